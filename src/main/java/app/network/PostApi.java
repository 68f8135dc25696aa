/*
 * Sends an HTTPS POST whose body is the request params encoded by the content type's encoder,
 * retrying attempts that throw under a RetryPolicy. The flow matches GetApi: check the network,
 * then per attempt open a connection, set headers, log, write the body, read the response code and
 * report to the listener, disconnecting afterwards.
 */
package app.network;

import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implementation of POST API.
 */
public class PostApi extends BaseApi {

    public volatile HttpsURLConnection httpsURLConnection = null;

    @Override
    public void performRequest(final String url,
                               final ContentType contentType,
                               final Map<String, String> headers,
                               final RequestParams params,
                               final NetworkChecks networkChecks,
                               final ResponseListener responseListener) {
        responseListener.onStart();

        if (checkNetwork(networkChecks, responseListener)) {
            return;
        }

        final RetryPolicy retryPolicy = new RetryPolicy();

        while (retryPolicy.hasAttemptsLeft()) {
            if (cancelled) {
                responseListener.onRequestCancelled();
                break;
            }
            try {
                httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
                httpsURLConnection.setRequestMethod(HttpMethod.POST.name());
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setDoOutput(true);
                httpsURLConnection.setConnectTimeout(connectTimeoutMs);
                httpsURLConnection.setReadTimeout(readTimeoutMs);

                final Map<String, String> requestHeaderMap = contentType.getEncoder().getHeaders();

                for (final String key : requestHeaderMap.keySet()) {
                    httpsURLConnection.setRequestProperty(key, requestHeaderMap.get(key));
                }

                // Custom headers go on after the encoder's, so one with the same name replaces the
                // encoder's value.
                for (final String key : headers.keySet()) {
                    httpsURLConnection.setRequestProperty(key, headers.get(key));
                }

                // Logged before getOutputStream connects, since request properties can no longer
                // be read once the connection is open. The params are encoded here once for the
                // log and again below for sending.
                logRequest(url, contentType, params, httpsURLConnection, HttpMethod.POST);

                // try-with-resources closes the output stream, finishing the body, before
                // getResponseCode waits for the reply.
                try (final OutputStream os = httpsURLConnection.getOutputStream()) {
                    final byte[] input = contentType.getEncoder().encode(params);
                    os.write(input, 0, input.length);
                }

                final int responseCode = httpsURLConnection.getResponseCode();
                final byte[] byteArray;

                // A code from 200 to 206 gives onResponse; any other code gives onError and no
                // retry, since only exceptions are retried.
                if (responseCode >= 200 && responseCode <= 206) {
                    byteArray = readStream(httpsURLConnection.getInputStream());
                    logResponse(url, byteArray, responseCode, httpsURLConnection, HttpMethod.POST);
                    responseListener.onResponse(byteArray);
                    break;
                }

                byteArray = readStream(httpsURLConnection.getErrorStream());
                logResponse(url, byteArray, responseCode, httpsURLConnection, HttpMethod.POST);
                responseListener.onError(byteArray);
                break;

            } catch (Exception ex) {
                try {
                    AppLogger.getInstance().error(getLogTag(), ex.getMessage());
                    // Failed attempts, including a failed write, wait the retry interval; when
                    // retry throws on the last one the listener gets onErrorAfterRetry and the
                    // loop ends with no attempts left.
                    retryPolicy.retry();
                } catch (final Exception exception) {
                    AppLogger.getInstance().error(getLogTag(), exception.getMessage());
                    responseListener.onErrorAfterRetry();
                }
            } finally {
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            }
        }
        responseListener.onFinish();
    }

    @Override
    public void cancelRequest() {
        // The flag is set after the disconnect, and the worker checks it only at the start of an
        // attempt.
        if (httpsURLConnection != null) {
            logCancelled(httpsURLConnection.getURL().toString(), HttpMethod.POST);
            httpsURLConnection.disconnect();
        }
        cancelled = true;
    }

    @Override
    public String getLogTag() {
        return "POSTApi";
    }
}
