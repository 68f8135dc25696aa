/*
 * Extends the common request type with a cancel call for in-flight requests.
 */
package app.core;

/**
 * A request that can also be cancelled while it runs.
 */
public interface ApiRequest extends sdk.payment.core.common.ApiRequest {
    void cancel();
}
