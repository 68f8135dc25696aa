/*
 * Holds the shared parts of the HTTPS request classes: timeouts, the cancel flag, the network
 * check, request and response logging, and reading a stream into bytes. Subclasses call
 * checkNetwork first, then logRequest before connecting, readStream on the response or error
 * stream, and logResponse afterwards. The cancelled flag is volatile because cancelRequest runs on
 * a separate thread while performRequest polls it on the worker thread.
 */
package app.network;

import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseApi {

    /* Milliseconds to wait for a response to be read */
    public final static int readTimeoutMs = NetworkConstants.READ_TIMEOUT_MS;

    /* Milliseconds to wait for a connection */
    public final static int connectTimeoutMs = NetworkConstants.CONNECT_TIMEOUT_MS;

    /* Boolean flag to indicate whether a Requests has been cancelled or not. */
    public volatile boolean cancelled = false;

    /* A public contract for all the Network Request to be implemented */
    public abstract void performRequest(final String url, final ContentType contentType,
                                        final Map<String, String> headers, final RequestParams params,
                                        final NetworkChecks networkChecks, final ResponseListener responseListener);
    public abstract void cancelRequest();
    public abstract String getLogTag();

    /**
     * Returns true when there is no connection, having already sent onNetworkNotConnected and
     * onFinish, so the caller must return at once without sending onFinish a second time.
     */
    public boolean checkNetwork(final NetworkChecks networkChecks, final ResponseListener responseListener) {
        if(!networkChecks.isNetworkConnected()) {
            responseListener.onNetworkNotConnected();
            responseListener.onFinish();
            return true;
        }
        return false;
    }

    /**
     * Must run before the connection connects, because getRequestProperties throws
     * IllegalStateException once connected; that is why the subclasses call it before writing a
     * body or reading the response code.
     */
    public void logRequest(final String url,
                           final ContentType contentType,
                           final RequestParams params,
                           final HttpsURLConnection connection,
                           final HttpMethod method) {

        AppLogger.getInstance().debug(getLogTag(), String.format("--> %s %s", method.name(), url));

        final Map<String, List<String>> headers = connection.getRequestProperties();

        for(final String key: headers.keySet()) {
            final List<String> values = headers.get(key);

            if(values.size() != 0) {
                // A header with several values prints them as one bracketed list, for example
                // Accept: [a, b].
                final String value = (values.size() > 1) ? Arrays.toString(values.toArray()) : values.get(0);
                AppLogger.getInstance().debug(getLogTag(), String.format("%s: %s", key, value));
            }
        }

        String body = null;
        try {
            // GET parameters are already in the URL, so only other methods encode and log a body.
            if(params != null && method != HttpMethod.GET) {
                body = new String(contentType.getEncoder().encode(params));
                AppLogger.getInstance().debug(getLogTag(), String.format("Body: %s", body));
            }

            logCurl(url, method, headers, body);

        } catch (final Exception exception) {
            AppLogger.getInstance().debug(getLogTag(), exception.getMessage());
            logCurl(url, method, headers, body);
        }
        AppLogger.getInstance().debug(getLogTag(), "--> END " + method.name());
    }

    public final void logCurl(final String url,
                              final HttpMethod method,
                              final Map<String, List<String>> headers,
                              final String body) {

        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("curl --location --request ")
                .append(method.name()).append(" '")
                .append(url).append("' ");

        for (final Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                stringBuilder.append("--header ")
                        .append("'")
                        .append(entry.getKey())
                        .append(":")
                        .append(entry.getValue().get(0))
                        .append("' ");
            }
        }

        if (body != null) {
            stringBuilder.append("--data-raw ").append("'").append(body).append("'");
        }

        AppLogger.getInstance().info(getLogTag(), stringBuilder.toString());
    }

    public void logResponse(final String url, final byte[] byteArray, final int responseCode,
                            final HttpsURLConnection connection,
                            final HttpMethod method) throws IOException {

        AppLogger.getInstance().debug(getLogTag(), String.format("<-- %s %s %s", responseCode, connection.getResponseMessage(), url));
        final Map<String, List<String>> headers = connection.getHeaderFields();

        for(final String key: headers.keySet()) {
            final List<String> values = headers.get(key);

            if(values.size() != 0) {
                final String value = (values.size() > 1) ? Arrays.toString(values.toArray()) : values.get(0);
                AppLogger.getInstance().debug(getLogTag(), String.format("%s: %s", key, value));
            }
        }

        // The body bytes are decoded with the platform default charset, whatever charset the
        // response declares.
        AppLogger.getInstance().debug(getLogTag(), String.format("Response Body: %s", new String(byteArray)));
        AppLogger.getInstance().debug(getLogTag(), "<-- END HTTP");
    }

    public void logCancelled(final String url, final HttpMethod method) {
        AppLogger.getInstance().debug(getLogTag(), "--> END " + method.name());
        AppLogger.getInstance().debug(getLogTag(), String.format("<-- %s %s", "Cancelled", url));
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1. A failure while reading is
     * logged and the bytes gathered so far are returned; a null stream fails on the first read and
     * gives an empty array. A non-null stream is closed afterwards, even after a failure.
     */
    public byte[] readStream(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        try {
            final byte[] buffer = new byte[1024];
            int len;

            while ((len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
        } catch (final Exception exception) {
            AppLogger.getInstance().error(getLogTag(), exception.getMessage());
        } finally {
            if(inputStream != null) {
                inputStream.close();
            }
            byteArrayOutputStream.close();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
