/*
 * Fixed map from bank nick to short display name, filled once when the class loads; as a HashMap
 * it does not keep insertion order.
 */
package app.payment.mapping;

import java.util.HashMap;
import java.util.Map;

/**
 * Short names of well-known banks, by nick. These banks are listed first.
 */
public final class NetBankingNames {

    public static final Map<String, String> names = new HashMap<>();

    static {
        names.put("SBIN", "SBI");
        names.put("HDFC", "HDFC");
        names.put("ICIC", "ICICI");
        names.put("UTIB", "Axis");
        names.put("KKBK", "Kotak");
    }
}
