/*
 * Declares one method that returns a text description of a request for logging.
 */
package sdk.payment.core.common;

/**
 * A request that can describe itself for logging.
 */
public interface ApiRequest {
    String getDescription();
}
