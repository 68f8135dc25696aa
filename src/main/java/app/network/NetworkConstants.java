/*
 * Ten second connect and read timeouts, and five attempts two seconds apart, for the HTTPS calls.
 */
package app.network;

/**
 * Network constants.
 */
public final class NetworkConstants {

    public final static Integer CONNECT_TIMEOUT_MS = 10_000;
    public final static Integer READ_TIMEOUT_MS = CONNECT_TIMEOUT_MS;
    public final static Integer MAX_ATTEMPTS = 5;
    public final static Integer RETRY_INTERVAL_MS = 2_000;
}
