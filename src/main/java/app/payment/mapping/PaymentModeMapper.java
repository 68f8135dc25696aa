/*
 * Converts checkout settings between typed objects and JSON text so they can be stored and
 * rebuilt. serializeCheckoutPayment writes session id, order id, environment, mode names and three
 * theme colours under fixed keys, and parseCheckoutPayment reads those same keys back, so the two
 * must change together. map translates UI modes into gateway modes by enum name. The string-list
 * pair does the same round trip for a JSON array of strings. All methods are static and keep no
 * state.
 */
package app.payment.mapping;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps UI payment modes to gateway modes, and stores checkout data as JSON text.
 */
public final class PaymentModeMapper {

    /**
     * Returns a new set, in the same order, with each mode mapped by name.
     */
    public static LinkedHashSet<CFPaymentModes> map(LinkedHashSet<CFPaymentComponent.CFPaymentModes> modes) {
        final LinkedHashSet<CFPaymentModes> mapped = new LinkedHashSet<>();
        for (CFPaymentComponent.CFPaymentModes mode : modes) {
            // valueOf throws IllegalArgumentException when no gateway mode has exactly the same
            // name; there is no other mapping table.
            mapped.add(CFPaymentModes.valueOf(mode.name()));
        }
        return mapped;
    }

    /**
     * Returns null for null or unreadable text.
     */
    public static CFDropCheckoutPayment parseCheckoutPayment(String json) {
        if (json == null) {
            return null;
        }
        try {
            final JSONObject object = new JSONObject(json);
            final CFSession session = new CFSession(object.getString("paymentSessionId"),
                    object.getString("orderId"),
                    CFSession.Environment.valueOf(object.getString("environment")));
            final LinkedHashSet<CFPaymentComponent.CFPaymentModes> modes = new LinkedHashSet<>();
            final JSONArray modesArray = object.getJSONArray("enabledModes");
            for (int i = 0; i < modesArray.length(); i++) {
                // A mode listed twice is kept once, at its first position.
                modes.add(CFPaymentComponent.CFPaymentModes.valueOf(modesArray.getString(i)));
            }
            final CFTheme theme = new CFTheme(object.getString("navigationBarBackgroundColor"),
                    object.getString("primaryTextColor"),
                    object.getString("backgroundColor"));
            return new CFDropCheckoutPayment(session, new CFPaymentComponent(modes), theme);
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public static String serializeCheckoutPayment(CFDropCheckoutPayment payment) {
        final CFSession session = payment.getCfSession();
        final CFTheme theme = payment.getTheme();
        final JSONArray modes = new JSONArray();
        for (CFPaymentComponent.CFPaymentModes mode : payment.getCfuiPaymentModes().getEnabledPaymentModes()) {
            // Stored by enum name so that parseCheckoutPayment can rebuild each mode with valueOf.
            modes.put(mode.name());
        }
        final JSONObject object = new JSONObject();
        try {
            object.put("paymentSessionId", session.getPaymentSessionId());
            object.put("orderId", session.getOrderId());
            object.put("environment", session.getEnvironment().name());
            object.put("enabledModes", modes);
            object.put("navigationBarBackgroundColor", theme.getNavigationBarBackgroundColor());
            object.put("primaryTextColor", theme.getPrimaryTextColor());
            object.put("backgroundColor", theme.getBackgroundColor());
        } catch (JSONException e) {
            // Any failure to put a value gives null instead of a partial object.
            return null;
        }
        return object.toString();
    }

    /**
     * Always returns a new, mutable list; it is empty for null or unreadable text.
     */
    public static List<String> parseStringList(String json) {
        final List<String> list = new ArrayList<>();
        if (json == null) {
            return list;
        }
        try {
            final JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // Entries added before a failure are dropped, so the caller gets either the whole
            // array or an empty list.
            list.clear();
        }
        return list;
    }

    public static String serializeStringList(List<String> list) {
        // Each element becomes a JSON string, e.g. [a, b] gives ["a","b"].
        return new JSONArray(list).toString();
    }
}
