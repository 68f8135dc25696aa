/*
 * Encodes a request as JSON and returns a fresh header map on each call, with both Content-Type
 * and Accept set to application/json.
 */
package app.network;

import app.core.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Sends the params' toJSON text as a UTF-8 body.
 */
public final class JsonBodyEncoder implements BodyEncoder {

    @Override
    public HashMap<String, String> getHeaders() {
        final HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("Accept", "application/json");
        return headers;
    }

    @Override
    public byte[] encode(RequestParams params) throws UnsupportedEncodingException {
        // The compact, single-line text from JSONObject.toString is sent as it is.
        return params.toJSON().toString().getBytes("UTF-8");
    }
}
