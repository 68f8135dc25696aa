package app.network;

/**
 * Provides information about the network state for network requests.
 */
public interface NetworkChecks {

    /**
     * Checked once before the first attempt; false ends the request without connecting.
     */
    boolean isNetworkConnected();
}
