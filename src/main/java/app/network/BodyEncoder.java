package app.network;

import app.core.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * Implementation of this interface provides functionality to encode the
 * RequestParams in a given format.
 */
public interface BodyEncoder {

    /**
     * These headers are set on every request before the caller's headers, so the caller's headers
     * win on duplicate keys.
     */
    HashMap<String, String> getHeaders();
    byte[] encode(RequestParams params) throws UnsupportedEncodingException;
}
