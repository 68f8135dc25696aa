/*
 * Works like the config fetch, but reads /static-config and produces a StaticConfigResponse. The
 * checkout reads the priority and excluded UPI app lists from that response.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.GatewayResponseListener;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;

import app.network.NetworkChecks;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class StaticConfigRepo extends GatewayRepo {

    public StaticConfigRepo(ExecutorService executor, NetworkChecks networkChecks) {
        super(executor, networkChecks);
    }

    public void getStaticConfigData(CFSession session, IStaticConfigResponseListener listener) {
        get(session, "/static-config", new GatewayResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                // A new object is made for each reply and fully parsed before the listener runs.
                StaticConfigResponse response = new StaticConfigResponse();
                response.fromJSONObject(json);
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(CFErrorResponse error) {
                // Errors pass through as they are; the checkout still goes on when this fetch
                // fails.
                listener.onFailure(error);
            }
        });
    }
}
