/*
 * GETs /status for the session and maps its tx_status string onto a TxnState. The listener then
 * receives that state together with an order id.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.GatewayResponseListener;
import com.cashfree.pg.core.hidden.network.IReconResponseListener;

import app.network.NetworkChecks;

import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the order's transaction state after a payment.
 */
public class ReconRepo extends GatewayRepo {

    public ReconRepo(ExecutorService executor, NetworkChecks networkChecks) {
        super(executor, networkChecks);
    }

    public void getReconStatus(CFSession session, IReconResponseListener listener) {
        get(session, "/status", new GatewayResponseListener() {
            @Override
            public void onSuccess(JSONObject json) throws JSONException {
                TxnState state;
                try {
                    // getString throws JSONException when tx_status is absent, and that exception
                    // leaves through the throws clause. An unmatched name makes valueOf throw
                    // IllegalArgumentException, which is routed to fail instead. valueOf needs the
                    // exact constant name, including case.
                    state = TxnState.valueOf(json.getString("tx_status"));
                } catch (IllegalArgumentException e) {
                    fail("unknown tx_status " + json.getString("tx_status"));
                    // Without this return the listener would receive onSuccess after the failure
                    // had already been reported.
                    return;
                }
                // The response's order_id is used when present; otherwise the session's own order
                // id is used.
                listener.onSuccess(state, json.optString("order_id", session.getOrderId()));
            }

            @Override
            public void onFailure(CFErrorResponse error) {
                listener.onFailure(error);
            }
        });
    }
}
