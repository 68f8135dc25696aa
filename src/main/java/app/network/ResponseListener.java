/*
 * GetApi and PostApi call onStart first and onFinish last, reporting the outcome in between.
 */
package app.network;

/**
 * Listen to Network Api request.
 */
public interface ResponseListener {
    void onStart();
    void onFinish();
    void onNetworkNotConnected();
    void onErrorAfterRetry();
    void onResponse(final byte[] data);
    void onError(final byte[] errordata);
    void onRequestCancelled();
}
