/*
 * Builds a wallet icon URL as BASE_URL plus nick plus ".png", without encoding the nick.
 */
package app.payment.mapping;

/**
 * Icon URL of a wallet, by its nick.
 */
public final class WalletIconUrl {

    public static final String BASE_URL = "https://icons.gateway.example/wallets/";

    public static String getUrl(String nick) {
        return BASE_URL + nick + ".png";
    }
}
