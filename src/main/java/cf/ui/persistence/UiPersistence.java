/*
 * Stores UI session data in one shared key-value file through a process-wide instance that init
 * creates. The payment mode mapper turns checkout payment and UPI app lists into strings and back.
 * Quick checkout data is kept as JSON, under one key for production and another for every other
 * environment. init must run before getInstance is used, since the instance field is assigned only
 * there.
 */
package cf.ui.persistence;

import android.content.Context;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;

import app.checkout.QuickCheckoutStore;
import app.core.logging.AppLogger;
import pay.core.storage.KeyValueStorage;
import app.payment.mapping.PaymentModeMapper;

import java.util.List;

import org.json.JSONObject;

public class UiPersistence {

    public static UiPersistence instance;

    public final KeyValueStorage storage;

    public UiPersistence(Context context, String fileName) {
        storage = new KeyValueStorage(context, fileName);
    }

    /**
     * Each call replaces the shared instance with a new one over the same file name, so instances
     * fetched earlier keep working on their own storage object.
     */
    public synchronized static void init(Context context) {
        instance = new UiPersistence(context, "cf_ui_session");
    }

    public static UiPersistence getInstance() {
        return instance;
    }


    public CFDropCheckoutPayment getCheckoutPayment() {
        return PaymentModeMapper.parseCheckoutPayment(storage.get( "checkout_payment"));
    }

    /**
     * Boolean.parseBoolean gives true only for the text true in any letter case, so an absent or
     * different value reads as false.
     */
    public boolean isQuickCheckoutShown() {
        final String shown = storage.get("quick_checkout_shown");
        try {
            return Boolean.parseBoolean(shown);
        } catch (final Exception e) {
            return false;
        }
    }

    public List<String> getUpiList() {
        return PaymentModeMapper.parseStringList(storage.get( "upi_list"));
    }

    public void setVerbose(boolean verbose) {
    }

    public void saveCheckoutPayment(CFDropCheckoutPayment cfCheckoutPayment) {
        storage.put("checkout_payment", PaymentModeMapper.serializeCheckoutPayment(cfCheckoutPayment));
    }

    public void saveUpiList(List<String> upiList) {
        storage.put("upi_list", PaymentModeMapper.serializeStringList(upiList));
    }


    /**
     * If reading or parsing the stored JSON fails, the message is logged and the new store is
     * returned without stored data.
     */
    public QuickCheckoutStore getQuickCheckoutData(CFSession.Environment environment) {

        QuickCheckoutStore quickCheckoutStore = new QuickCheckoutStore();

        try {
            if (environment == CFSession.Environment.PRODUCTION) {
                quickCheckoutStore.fromJSONObject(new JSONObject(storage.get(
                        "quick_checkout_data_production")));
            } else {
                quickCheckoutStore.fromJSONObject(new JSONObject(storage.get(
                        "quick_checkout_data_sandbox")));
            }
        } catch (final Exception e) {
            AppLogger.getInstance().log("CFUIPersistence", e.getMessage());
        }

        return quickCheckoutStore;
    }

    public void saveQuickCheckoutData(QuickCheckoutStore quickCheckoutStore, CFSession.Environment environment) {
        if (environment == CFSession.Environment.PRODUCTION) {
            storage.put("quick_checkout_data_production",
                    quickCheckoutStore.toJSON().toString());
        } else {
            storage.put("quick_checkout_data_sandbox",
                    quickCheckoutStore.toJSON().toString());
        }
    }

    /**
     * Only these five keys are removed; both quick checkout data keys stay in place.
     */
    public void clearAll() {
        storage.remove(new String[] {
                "config_data",
                "checkout_payment",
                "upi_list",
                "payment_initiation_data",
                "quick_checkout_shown"
        });
    }
}
