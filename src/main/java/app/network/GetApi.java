/*
 * Sends an HTTPS GET, with optional parameters turned into a query string, retrying attempts that
 * throw under a RetryPolicy. Each attempt opens a new connection, sets headers, logs, reads the
 * response code and hands the body to the listener. The connection sits in a volatile field so
 * cancelRequest, run from another thread, can disconnect the attempt in progress.
 */
package app.network;

import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Implementation of GETApi.
 */
public class GetApi extends BaseApi {

    public volatile HttpsURLConnection httpsURLConnection = null;

    @Override
    public void performRequest(final String urlString,
                               final ContentType contentType,
                               final Map<String, String> customHeaders,
                               final RequestParams params,
                               final NetworkChecks networkChecks,
                               final ResponseListener responseListener) {

        responseListener.onStart();

        if (checkNetwork(networkChecks, responseListener)) {
            return;
        }

        final RetryPolicy retryPolicy = new RetryPolicy();
        while (retryPolicy.hasAttemptsLeft()) {
            // The flag is checked before every attempt, so a cancel stops further attempts,
            // including one that would follow a retry wait.
            if (cancelled) {
                responseListener.onRequestCancelled();
                break;
            }
            try {

                final URL url = params != null ? buildUrl(urlString, params.toMap()) : new URL(urlString);

                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setRequestMethod(HttpMethod.GET.name());
                httpsURLConnection.setDoInput(true);
                httpsURLConnection.setConnectTimeout(connectTimeoutMs);
                httpsURLConnection.setReadTimeout(readTimeoutMs);

                final Map<String, String> headers = contentType.getEncoder().getHeaders();

                for (final String key : headers.keySet()) {
                    httpsURLConnection.setRequestProperty(key, headers.get(key));
                }

                // Custom headers are set after the encoder's, so a custom header with the same
                // name replaces the encoder's value.
                if (customHeaders != null) {
                    for (final String key : customHeaders.keySet()) {
                        httpsURLConnection.setRequestProperty(key, customHeaders.get(key));
                    }
                }

                logRequest(httpsURLConnection.getURL().toString(), contentType, params, httpsURLConnection, HttpMethod.GET);

                final int responseCode = httpsURLConnection.getResponseCode();
                final byte[] byteArray;

                // Codes 200 to 206 count as success; any other code reads the error stream, goes
                // to onError and ends the loop without retrying.
                if (responseCode >= 200 && responseCode <= 206) {
                    byteArray = readStream(httpsURLConnection.getInputStream());
                    logResponse(httpsURLConnection.getURL().toString(), byteArray, responseCode, httpsURLConnection, HttpMethod.GET);
                    responseListener.onResponse(byteArray);
                    break;
                }

                byteArray = readStream(httpsURLConnection.getErrorStream());
                logResponse(httpsURLConnection.getURL().toString(), byteArray, responseCode, httpsURLConnection, HttpMethod.GET);
                responseListener.onError(byteArray);
                break;

            } catch (Exception ex) {
                try {
                    // Only exceptions lead to a retry. With the default policy five attempts are
                    // made with a two second wait between them; after the fifth failure retry
                    // throws and the listener gets onErrorAfterRetry, which also ends the loop
                    // because no attempts remain.
                    AppLogger.getInstance().error(getLogTag(), ex.getMessage());
                    retryPolicy.retry();
                } catch (final Exception exception) {
                    AppLogger.getInstance().error(getLogTag(), exception.getMessage());
                    responseListener.onErrorAfterRetry();
                }
            } finally {
                // The connection is closed after every attempt, once its stream has been read,
                // whether it succeeded or not.
                if (httpsURLConnection != null) {
                    httpsURLConnection.disconnect();
                }
            }
        }
        responseListener.onFinish();
    }

    public final URL buildUrl(final String baseUrl, final Map<String, String> paramsMap) throws URISyntaxException,
            UnsupportedEncodingException, MalformedURLException {
        final StringBuilder queryBuilder = new StringBuilder();
        boolean isFirstParam = true;

        for (final Map.Entry<String, String> entry : paramsMap.entrySet()) {
            if (entry.getValue() != null) {
                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    queryBuilder.append("&");
                }

                queryBuilder.append(entry.getKey())
                        .append("=")
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }

        final URI uri = new URI(baseUrl);
        // Any query or fragment already on baseUrl is replaced by the built query, which is
        // already encoded and so is appended as it is.
        final URI newUri = new URI(uri.getScheme(), uri.getAuthority(), uri.getPath(), null, null);

        return new URL(newUri + "?" + queryBuilder);
    }

    /**
     * Disconnecting can make the worker's pending call throw; it then waits out the retry interval
     * and sees the flag on its next pass.
     */
    @Override
    public void cancelRequest() {
        if (httpsURLConnection != null) {
            logCancelled(httpsURLConnection.getURL().toString(), HttpMethod.GET);
            httpsURLConnection.disconnect();
        }
        cancelled = true;
    }

    @Override
    public String getLogTag() {
        return "GETApi";
    }
}
