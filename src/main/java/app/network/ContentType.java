/*
 * Pairs each supported content type with one encoder instance, shared by every request of that
 * type.
 */
package app.network;

/**
 * Supported content type.
 */
public enum ContentType {

    APPLICATION_JSON(new JsonBodyEncoder()),
    FORM_URL_ENCODED(new FormUrlEncodedBodyEncoder());

    public final BodyEncoder encoder;

    ContentType(final BodyEncoder encoder) {
        this.encoder = encoder;
    }

    public BodyEncoder getEncoder() {
        return encoder;
    }
}
