/*
 * Immutable identity of one checkout: payment session id, order id and environment.
 * GatewayRequest.sessionUrl picks the host from the environment and appends the id. AnalyticsUtil
 * tags its report with both.
 */
package com.cashfree.pg.core.api;

public class CFSession {

    public enum Environment {
        SANDBOX, PRODUCTION
    }

    public final String paymentSessionId;
    public final String orderId;
    public final Environment environment;

    public CFSession(String paymentSessionId, String orderId, Environment environment) {
        this.paymentSessionId = paymentSessionId;
        this.orderId = orderId;
        this.environment = environment;
    }

    public String getPaymentSessionId() {
        return paymentSessionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public Environment getEnvironment() {
        return environment;
    }
}
