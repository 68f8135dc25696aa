/*
 * Encodes a request as an HTML form body and returns a new header map on each call, so callers may
 * change it.
 */
package app.network;

import app.core.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the params' toMap entries as key=value pairs joined by "&", URL-encoded in UTF-8.
 */
public final class FormUrlEncodedBodyEncoder implements BodyEncoder {

    @Override
    public HashMap<String, String> getHeaders() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        return headers;
    }

    @Override
    public byte[] encode(RequestParams params) throws UnsupportedEncodingException {
        final StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.toMap().entrySet()) {
            // The separator goes before every pair except the first, so {a=1, b=2} becomes
            // a=1&b=2; an empty map gives an empty body. Pair order follows toMap's iteration
            // order.
            if (body.length() > 0) {
                body.append('&');
            }
            // URLEncoder turns a space into + and & into %26, so key "a b" with value "x&y" gives
            // a+b=x%26y.
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                    .append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return body.toString().getBytes("UTF-8");
    }
}
