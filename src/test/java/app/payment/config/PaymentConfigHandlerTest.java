package app.payment.config;

import static org.junit.Assert.*;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cf.ui.persistence.UiPersistence;
import stubs.GatewayStandIn;

@RunWith(RobolectricTestRunner.class)
public class PaymentConfigHandlerTest {

    /**
     * Three sessions keyed by id: full, emptied and none. There is no "missing" entry, so fetching
     * that id takes the not-found path.
     */
    static final String ORDERS = """
        {"full": {"order_id": "o1", "tx_status": "PENDING", "static_config": {"priorityApps": ["pkg.a"], "excludedApps": ["pkg.c"]},
          "config": {"paymentSettings": {"enabledModes": ["WALLET", "NB", "PAY_LATER", "UPI", "EMI"], "paymentModes": {
            "netBanking": [{"display": "zeta Bank", "nick": "ZETA", "active": true}, {"display": "Yes Bank", "nick": "YESB", "active": true},
              {"display": "HDFC Bank", "nick": "HDFC", "active": true}, {"display": "Bank", "nick": "BNK", "active": true},
              {"display": "Bank of Baroda", "nick": "BARB", "active": false}],
            "payLater": [{"display": "Quokka PayLater", "nick": "q"}, {"display": "Drowsy Pay Later", "nick": "d"},
              {"display": "eLater Credit", "nick": "epaylater"}, {"display": "PayLater", "nick": "p"}],
            "upiOption": {"active": false}}}}},
         "emptied": {"order_id": "o2", "tx_status": "PENDING", "static_config": {},
          "config": {"paymentSettings": {"enabledModes": ["NB", "PAY_LATER", "UPI"], "paymentModes": {
            "netBanking": [{"display": "Yes Bank", "nick": "YESB", "active": false}],
            "payLater": [{"display": "eLater", "nick": "epaylater"}], "upiOption": {"active": true}}}}},
         "none": {"order_id": "o3", "tx_status": "PENDING", "static_config": {},
          "config": {"paymentSettings": {"enabledModes": ["EMI"], "paymentModes": {}}}}}""";

    /**
     * These fields are written on pool threads and read only after the latch, which makes the
     * writes visible. Each test starts with them null, because JUnit creates a new instance per
     * test.
     */
    ConfigResponse config;
    List<CFPaymentModes> modes;
    StaticConfigResponse staticConfig;
    CFErrorResponse error;

    void fetch(String sessionId) throws Exception {
        File orders = File.createTempFile("orders", ".json");
        Files.writeString(orders.toPath(), ORDERS);
        GatewayStandIn standIn = GatewayStandIn.start(orders, orders.getParentFile());
        try {
            CFSession session = new CFSession(sessionId, "order", CFSession.Environment.SANDBOX);
            AnalyticsUtil.init(RuntimeEnvironment.getApplication(), session);
            UiPersistence.init(RuntimeEnvironment.getApplication());
            // Requests UPI, CARD, PAY_LATER, NB and WALLET; the server's enabledModes and option
            // lists then narrow this set.
            CFDropCheckoutPayment payment = new CFDropCheckoutPayment(session, new CFPaymentComponent(new LinkedHashSet<>(
                    Arrays.asList(CFPaymentComponent.CFPaymentModes.UPI, CFPaymentComponent.CFPaymentModes.CARD,
                            CFPaymentComponent.CFPaymentModes.PAY_LATER, CFPaymentComponent.CFPaymentModes.NB,
                            CFPaymentComponent.CFPaymentModes.WALLET))), new CFTheme("#000000", "#000000", "#FFFFFF"));
            UiPersistence.getInstance().saveCheckoutPayment(payment);
            // Counts down once from the config callback and once from the static config callback,
            // on success or failure alike. The await fails the test if either callback does not
            // fire within 20 s.
            CountDownLatch done = new CountDownLatch(2);
            new PaymentConfigHandler(Executors.newFixedThreadPool(2), () -> true).fetchConfigs(payment,
                    new PaymentConfigHandler.ConfigCallback() {
                        public void onConfigReceived(ConfigResponse response, List<CFPaymentModes> paymentModes) {
                            config = response;
                            modes = paymentModes;
                            done.countDown();
                        }

                        public void onFailure(CFErrorResponse e) {
                            error = e;
                            done.countDown();
                        }
                    }, new PaymentConfigHandler.StaticConfigCallback() {
                        public void onSuccess(StaticConfigResponse response) {
                            staticConfig = response;
                            done.countDown();
                        }

                        public void onFailure(CFErrorResponse e) {
                            done.countDown();
                        }
                    });
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } finally {
            standIn.stop();
        }
    }

    /**
     * Lists sanitised names in list order, so the assertions check the names and their order after
     * sanitising.
     */
    static List<String> names(ArrayList<PaymentOption> options) {
        List<String> names = new ArrayList<>();
        for (PaymentOption option : options) {
            names.add(option.getSanitizedName());
        }
        return names;
    }

    @Test
    public void reducesModesAndSanitisesNames() throws Exception {
        fetch("full");
        // CARD is not enabled by the server, WALLET has no options, UPI's option is inactive.
        assertEquals(Arrays.asList(CFPaymentModes.PAY_LATER, CFPaymentModes.NB), modes);
        // Bank of Baroda is dropped because it is inactive. Names lose a trailing " Bank", so
        // "zeta Bank" becomes zeta while the bare "Bank" stays, and the expected order is HDFC,
        // Bank, Yes, zeta.
        assertEquals(Arrays.asList("HDFC", "Bank", "Yes", "zeta"),
                names(config.getPaymentSettings().getPaymentModes().getNetBanking()));
        // "Quokka PayLater" and "Drowsy Pay Later" lose their pay later suffix, the bare
        // "PayLater" stays, and the epaylater option is dropped. The rest keep their input order.
        assertEquals(Arrays.asList("Quokka", "Drowsy", "PayLater"),
                names(config.getPaymentSettings().getPaymentModes().getPayLater()));
        assertArrayEquals(new String[]{"pkg.a"}, staticConfig.getPriorityApps());
        assertArrayEquals(new String[]{"pkg.c"}, staticConfig.getExcludedApps());
    }

    @Test
    public void dropsModesLeftEmptyBySanitising() throws Exception {
        fetch("emptied");
        // NB's only bank is inactive, and PAY_LATER's only option is the epaylater one, so both
        // modes end up empty and drop out. UPI stays because its option is active.
        assertEquals(Arrays.asList(CFPaymentModes.UPI), modes);
    }

    @Test
    public void reportsUnknownSessionAndNoEnabledModes() throws Exception {
        // The config callback must get session_not_found, and a cfevent_payment_initiation_error
        // analytics event must carry that code in its extras.
        fetch("missing");
        assertEquals("session_not_found", error.getCode());
        assertTrue(AnalyticsUtil.events.stream().anyMatch(e -> e.getName().equals("cfevent_payment_initiation_error")
                && e.getExtras().contains("\"error_code\":\"session_not_found\"")));
        // Reset so the assertion below sees only the error from the next fetch.
        error = null;
        fetch("none");
        // enabledModes lists only EMI, which is not among the requested components, and
        // paymentModes is empty. No mode remains, so modes stays null and onFailure reports the
        // no-modes message.
        assertNull(modes);
        assertEquals("no payment_modes are enabled.", error.getMessage());
    }
}
