package app.network;

import app.core.ApiRequest;
import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An abstract class used to define a contract for network requests.
 */
public abstract class NetworkRequest implements ApiRequest {

    public final ExecutorService executorService;
    public final String identifier;
    public final ContentType contentType;
    public final BaseApi api;
    /**
     * The task reads both fields when it runs, not at submission. Both must be non-null by then,
     * because performRequest uses them without null checks.
     */
    public ResponseListener responseListener;
    public NetworkChecks networkChecks;

    public NetworkRequest(final String identifier, final ContentType contentType,
                          final BaseApi api, final ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    @Override
    public void cancel() {

        // Runs on a fresh thread so the disconnect does not wait in a queue behind the request on
        // executorService. The thread ends once the cancel has run.
        final ExecutorService canceller = Executors.newSingleThreadExecutor();
        canceller.execute(() -> {
            if (api != null) {
                api.cancelRequest();
            }
        });
        canceller.shutdown();
    }

    public void execute(final String url, final RequestParams requestParams) {
        // An empty map rather than null, because PostApi iterates the headers without a null
        // check.
        execute(url, requestParams, Collections.emptyMap());
    }

    public void execute(final String url, final RequestParams requestParams,
                        final Map<String, String> headersMap) {

        // Reset at submission, so that one instance can run again after an earlier cancel while a
        // cancel that comes before the task starts still stops it.
        api.cancelled = false;
        // Catches only failures to submit the task, such as a rejected execution. Failures inside
        // the request reach the listener instead.
        try {
            executorService.execute(() -> api.performRequest(url, contentType, headersMap, requestParams,
                    networkChecks, responseListener));

        } catch (Exception e) {
            AppLogger.getInstance().error("NetworkRequest", "Failed to execute network request for : " + getDescription());
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public NetworkChecks getNetworkChecks() {
        return networkChecks;
    }

    public ResponseListener getResponseListener() {
        return responseListener;
    }

    public void setNetworkChecks(final NetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public void setResponseListener(final ResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
