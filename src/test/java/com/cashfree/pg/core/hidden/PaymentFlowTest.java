/*
 * Runs one payment end to end against GatewayStandIn: the payment service posts a payment for a
 * session, then ReconRepo reads that order's state back. start() writes the orders file that
 * standIn serves, and tearDown stops standIn unconditionally, so each test must call start()
 * first. Results arrive on listener callbacks and are passed into CompletableFutures, which the
 * test thread waits on for at most 20 seconds.
 */
package com.cashfree.pg.core.hidden;

import static org.junit.Assert.*;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.IReconResponseListener;
import com.cashfree.pg.core.hidden.repo.ReconRepo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import stubs.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentFlowTest {

    final ExecutorService executor = Executors.newSingleThreadExecutor();
    GatewayStandIn standIn;

    @After
    public void tearDown() {
        standIn.stop();
    }

    void start() throws Exception {
        File orders = File.createTempFile("orders", ".json");
        // Session s1 is pending, so the first recon reads PENDING; session odd carries a status
        // the recon cannot map, for the failure path.
        Files.writeString(orders.toPath(), "{\"s1\": {\"order_id\": \"order_9\", \"tx_status\": \"PENDING\"},"
                + " \"odd\": {\"order_id\": \"order_8\", \"tx_status\": \"REFUNDED\"}}");
        standIn = GatewayStandIn.start(orders, orders.getParentFile());
    }

    /** The state, or the error's code, that the recon call reports. */
    Object recon(CFSession session) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        // The supplier always answers true. Success completes the future with "STATE orderId";
        // failure completes it with the error's message, not its code.
        new ReconRepo(executor, () -> true).getReconStatus(session, new IReconResponseListener() {
            public void onSuccess(TxnState state, String orderId) {
                result.complete(state + " " + orderId);
            }

            public void onFailure(CFErrorResponse error) {
                result.complete(error.getMessage());
            }
        });
        return result.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void postsPaymentThenReadsStatus() throws Exception {
        start();
        CFSession session = new CFSession("s1", "order_9", CFSession.Environment.SANDBOX);
        PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
        data.setCode(3003);
        data.setName("Axis");
        CompletableFuture<CFErrorResponse> posted = new CompletableFuture<>();
        CFPaymentService.getInstance().doPayment(session, data, executor, () -> true, posted::complete);
        // A null error means the post succeeded; standIn then holds exactly one payment with the
        // mode, code and name set above.
        assertNull(posted.get(20, TimeUnit.SECONDS));
        List<JSONObject> payments = standIn.payments("s1");
        assertEquals(1, payments.size());
        assertEquals("NET_BANKING", payments.get(0).getString("paymentMode"));
        assertEquals(3003, payments.get(0).getInt("code"));
        assertEquals("Axis", payments.get(0).getString("name"));

        assertEquals("PENDING order_9", recon(session));
        // markPaid changes the session's status, so the same recon call now reports SUCCESS.
        standIn.markPaid("s1");
        assertEquals("SUCCESS order_9", recon(session));
    }

    @Test
    public void reportsFailedPaymentAndUnknownStatus() throws Exception {
        start();
        CompletableFuture<CFErrorResponse> posted = new CompletableFuture<>();
        // "gone" is not in the orders file, so the post calls back with a session_not_found error
        // instead of null.
        CFPaymentService.getInstance().doPayment(new CFSession("gone", "o", CFSession.Environment.SANDBOX),
                new PaymentInitiationData(PaymentMode.UPI_INTENT), executor, () -> true, posted::complete);
        assertEquals("session_not_found", posted.get(20, TimeUnit.SECONDS).getCode());
        // REFUNDED is not a status the recon maps, so it fails with this message; the PRODUCTION
        // session is read from the same orders file.
        assertEquals("unknown tx_status REFUNDED",
                recon(new CFSession("odd", "order_8", CFSession.Environment.PRODUCTION)));
    }
}
