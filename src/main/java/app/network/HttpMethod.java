package app.network;

/**
 * List of supported HTTP methods.
 */
public enum HttpMethod {

    /**
     * Names are passed straight to setRequestMethod and into logs, so they must be valid HTTP
     * method names.
     */
    POST,
    GET
}
