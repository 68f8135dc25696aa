/*
 * Joins base URL, size path and nick with no separators, so sizePath must end in a slash.
 */
package app.payment.mapping;

/**
 * Net banking icon URLs, e.g. build("UTIB", "32/") gives ".../banks/32/UTIB.png".
 */
public final class IconPathBuilder {

    public static final String BASE_URL = "https://icons.gateway.example/banks/";

    public static String build(String nick, String sizePath) {
        return BASE_URL + sizePath + nick + ".png";
    }
}
