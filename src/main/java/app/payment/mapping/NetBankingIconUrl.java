/*
 * Builds a pay-later icon URL by appending the nick and ".png" to BASE_URL.
 */
package app.payment.mapping;

/**
 * Icon URL of a pay-later option, by its nick.
 */
public final class NetBankingIconUrl {

    public static final String BASE_URL = "https://icons.gateway.example/paylater/";

    public static String getUrl(String nick) {
        return BASE_URL + nick + ".png";
    }
}
