/*
 * Sends one encoded logging payload and reduces the outcome to a boolean. It owns a LoggingRequest
 * and registers itself as that request's response listener. It reports true to the ResultCallback
 * on a response and false on error, no network, cancellation or exhausted retries. onStart and
 * onFinish do nothing.
 */
package logging.callback;

import logging.network.LoggingRequest;
import logging.network.request.EncodedLoggingRequest;
import app.core.ResultCallback;
import app.network.NetworkChecks;
import app.network.ResponseListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class LogSender implements ResponseListener {

    public final EncodedLoggingRequest body;
    public final LoggingRequest request;
    public final NetworkChecks networkChecks;
    public final ResultCallback<Boolean> resultCallback;

    /**
     * The request is built here on the given executor and reused by every sendPaymentSession call
     * on this sender.
     */
    public LogSender(EncodedLoggingRequest body, ExecutorService executor, NetworkChecks networkChecks,
                      ResultCallback<Boolean> resultCallback) {
        this.request = new LoggingRequest(executor);
        this.body = body;
        this.networkChecks = networkChecks;
        this.resultCallback = resultCallback;
    }

    public static LogSender create(EncodedLoggingRequest body, ExecutorService executor, NetworkChecks networkChecks,
                                   ResultCallback<Boolean> resultCallback) {
        return new LogSender(body, executor, networkChecks, resultCallback);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onResponse(byte[] bytes) {
        resultCallback.onResult(true);
    }

    @Override
    public void onError(byte[] bytes) {
        resultCallback.onResult(false);
    }

    @Override
    public void onNetworkNotConnected() {
        resultCallback.onResult(false);
    }

    @Override
    public void onRequestCancelled() {
        resultCallback.onResult(false);
    }

    @Override
    public void onErrorAfterRetry() {
        resultCallback.onResult(false);
    }

    /**
     * The id goes under payment_session_id with no orderToken key, so LoggingRequest chooses its
     * session URL. The result arrives later through the callbacks above.
     */
    public void sendPaymentSession(String paymentSessionId) {
        Map<String, String> map = new HashMap<>();
        map.put("payment_session_id", paymentSessionId);
        request.send(body, map, this, networkChecks);
    }

}
