/*
 * Adapts ResponseListener's raw byte callbacks into JSON and CFErrorResponse. A success body is
 * decoded as UTF-8 and parsed before onSuccess is called. An error body is parsed into a
 * CFErrorResponse. A lost connection, exhausted retries and cancellation become a locally built
 * failure.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;

import app.network.ResponseListener;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a gateway response into its JSON body, and every failure into a CFErrorResponse.
 */
public abstract class GatewayResponseListener implements ResponseListener {

    public abstract void onSuccess(JSONObject response) throws JSONException;

    public abstract void onFailure(CFErrorResponse error);

    /**
     * Every failure that has no server body comes through here with status FAILED and code
     * request_failed.
     */
    public final void fail(String message) {
        onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse(message)));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNetworkNotConnected() {
        fail("no internet connection");
    }

    @Override
    public void onErrorAfterRetry() {
        fail("request failed after retries");
    }

    @Override
    public void onRequestCancelled() {
        fail("request cancelled");
    }

    @Override
    public void onResponse(byte[] data) {
        try {
            onSuccess(new JSONObject(new String(data, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            fail(e.getMessage());
        }
    }

    @Override
    public void onError(byte[] errorData) {
        try {
            onFailure(CFUtil.getResponseFromError(new JSONObject(new String(errorData, StandardCharsets.UTF_8))));
        } catch (JSONException e) {
            fail(e.getMessage());
        }
    }
}
