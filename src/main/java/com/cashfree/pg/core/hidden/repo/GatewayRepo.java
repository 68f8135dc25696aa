/*
 * Base for the repos. Each subclass calls get with a path, which is appended to the session URL.
 * The request built for that call is kept so that cancel can stop it.
 */
package com.cashfree.pg.core.hidden.repo;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.hidden.network.GatewayRequest;
import com.cashfree.pg.core.hidden.network.GatewayResponseListener;

import app.network.GetApi;
import app.network.NetworkChecks;

import java.util.concurrent.ExecutorService;

/**
 * GETs one of the session's gateway resources. Listeners are called on the executor's thread.
 */
public abstract class GatewayRepo {
    public final ExecutorService executor;
    public final NetworkChecks networkChecks;
    /**
     * This field is replaced on every get, so cancel only reaches the most recent request, and
     * earlier ones keep running.
     */
    public GatewayRequest request;

    public GatewayRepo(ExecutorService executor, NetworkChecks networkChecks) {
        this.executor = executor;
        this.networkChecks = networkChecks;
    }

    public final void get(CFSession session, String path, GatewayResponseListener listener) {
        // The subclass's simple name labels the request; for a ConfigRepo instance the label is
        // "ConfigRepo".
        request = new GatewayRequest(getClass().getSimpleName(), new GetApi(), executor, networkChecks, listener);
        request.execute(GatewayRequest.sessionUrl(session) + path, null);
    }

    public void cancel() {
        // Before the first get there is no request, so cancel does nothing.
        if (request != null) {
            request.cancel();
        }
    }
}
