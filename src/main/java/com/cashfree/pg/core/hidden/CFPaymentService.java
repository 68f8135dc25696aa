/*
 * Shared service that starts a payment and holds two plain flags about where the payment came
 * from. doPayment builds a GatewayRequest named PaymentRequest and posts the PaymentInitiationData
 * to the session URL with "/pay" appended. It reports through a ResultCallback: null when the
 * gateway accepted the payment, or the CFErrorResponse that GatewayResponseListener built.
 */
package com.cashfree.pg.core.hidden;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.GatewayRequest;
import com.cashfree.pg.core.hidden.network.GatewayResponseListener;

import app.core.ResultCallback;
import app.network.NetworkChecks;
import app.network.PostApi;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * Starts payments. fromUI and seamlessUI tell whether a payment comes from the checkout screens
 * and from the UPI-only sheet; the response handler resets both when a result is delivered.
 */
public class CFPaymentService {

    public static final CFPaymentService instance = new CFPaymentService();

    public boolean fromUI;
    public boolean seamlessUI;

    public static CFPaymentService getInstance() {
        return instance;
    }

    public void setFromUI(boolean fromUI) {
        this.fromUI = fromUI;
    }

    public void setSeamlessUI(boolean seamlessUI) {
        this.seamlessUI = seamlessUI;
    }

    /**
     * Posts the payment for the session. The callback gets null once the gateway has taken it,
     * or the error; it runs on the executor's thread.
     */
    public void doPayment(CFSession session, PaymentInitiationData data, ExecutorService executor,
                          NetworkChecks networkChecks, ResultCallback<CFErrorResponse> callback) {
        // GatewayResponseListener turns a missing connection, exhausted retries, cancellation, an
        // unreadable body and a server error body into onFailure, so each of these reaches the
        // callback as an error.
        new GatewayRequest("PaymentRequest", new PostApi(), executor, networkChecks, new GatewayResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The response body is ignored; only the acceptance is reported.
                callback.onResult(null);
            }

            @Override
            public void onFailure(CFErrorResponse error) {
                callback.onResult(error);
            }
        }).execute(GatewayRequest.sessionUrl(session) + "/pay", data);
    }
}
