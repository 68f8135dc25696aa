/*
 * A JSON request to the gateway, built on NetworkRequest. The constructor fixes the content type
 * and attaches the network checks and the listener, so execute can be called right after
 * construction. sessionUrl picks the production or sandbox host from the session's environment and
 * appends the payment session id. doPayment then adds "/pay".
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.CFSession;

import app.network.BaseApi;
import app.network.ContentType;
import app.network.NetworkChecks;
import app.network.NetworkRequest;
import app.network.ResponseListener;

import java.util.concurrent.ExecutorService;

/**
 * One JSON call to the gateway for a session; the repos and the payment service each own one.
 */
public class GatewayRequest extends NetworkRequest {

    public GatewayRequest(String identifier, BaseApi api, ExecutorService executor,
                          NetworkChecks networkChecks, ResponseListener listener) {
        super(identifier, ContentType.APPLICATION_JSON, api, executor);
        setNetworkChecks(networkChecks);
        setResponseListener(listener);
    }

    /**
     * The session's URL on the gateway: production or sandbox host by the session's environment.
     */
    public static String sessionUrl(CFSession session) {
        // Any environment other than PRODUCTION, SANDBOX included, gets the sandbox host.
        return (session.getEnvironment() == CFSession.Environment.PRODUCTION
                ? "https://api.gateway.example/pg/sessions/"
                : "https://sandbox.gateway.example/pg/sessions/") + session.getPaymentSessionId();
    }

    @Override
    public String getDescription() {
        return identifier;
    }
}
