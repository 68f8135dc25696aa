/*
 * Fetches the session's /config resource through the shared get in GatewayRepo and turns the
 * returned JSON into a ConfigResponse for the listener. Failures go to the listener untouched.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.GatewayResponseListener;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;

import app.network.NetworkChecks;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ConfigRepo extends GatewayRepo {

    public ConfigRepo(ExecutorService executor, NetworkChecks networkChecks) {
        super(executor, networkChecks);
    }

    public void getConfigData(CFSession session, IConfigResponseListener listener) {
        get(session, "/config", new GatewayResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // A new response is made for each reply and filled in place by fromJSONObject
                // before the listener sees it, so earlier results are never overwritten.
                ConfigResponse response = new ConfigResponse();
                response.fromJSONObject(json);
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(CFErrorResponse error) {
                // The error is passed on unchanged, and nothing here retries the request.
                listener.onFailure(error);
            }
        });
    }
}
