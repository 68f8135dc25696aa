/*
 * Turns saved quick-checkout items into the ones that can be offered now, and records a successful
 * payment as a new saved item. buildOptions loads the stored items for an environment on the
 * executor. filterItems keeps each item whose mode is still enabled and refreshes it through
 * applyMode from the current bank, wallet, pay-later and UPI app lists. The callback then receives
 * the new store. saveSelectedMethod works the other way, appending an item to the same stored
 * data.
 */
package app.payment.config;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;

import app.checkout.QuickCheckoutStore;
import app.payment.mapping.IconPathBuilder;
import app.payment.mapping.NetBankingIconUrl;
import app.payment.mapping.WalletIconUrl;
import cf.ui.persistence.UiPersistence;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class PaymentOptionBuilder {
    public final ExecutorService executor;

    public PaymentOptionBuilder(ExecutorService executor) {
        this.executor = executor;
    }

    /**
     * Returns a new store that leaves out dropped items. Kept items are the same objects as in the
     * input and are updated in place.
     */
    public QuickCheckoutStore filterItems(
            QuickCheckoutStore checkoutStore,
            List<CFPaymentModes> modes,
            PaymentModes paymentModes,
            List<CFUPIApp> upiApps) {
        QuickCheckoutStore filteredStore = new QuickCheckoutStore();
        for (QuickCheckoutStore.QuickCheckoutItem item : checkoutStore.getItems()) {
            QuickCheckoutStore.QuickCheckoutItem filteredItem = filterItem(item, modes, paymentModes, upiApps);
            if (filteredItem != null) {
                filteredStore.getItems().add(filteredItem);
            }
        }
        return filteredStore;
    }

    public final QuickCheckoutStore.QuickCheckoutItem filterItem(
            QuickCheckoutStore.QuickCheckoutItem item,
            List<CFPaymentModes> modes,
            PaymentModes paymentModes,
            List<CFUPIApp> upiApps) {
        // An item is dropped when its converted mode is not in modes. Unmapped modes convert to
        // null here.
        if (!modes.contains(toCFPaymentMode(item.getPaymentMode()))) return null;
        return applyMode(item, paymentModes, upiApps);
    }

    public final QuickCheckoutStore.QuickCheckoutItem applyMode(
            QuickCheckoutStore.QuickCheckoutItem item,
            PaymentModes paymentModes,
            List<CFUPIApp> upiApps) {
        // Modes other than these four pass through unchanged, so collect, QR, card and EMI items
        // are kept as saved.
        switch (item.getPaymentMode()) {
            case NET_BANKING: return applyNetBanking(item, paymentModes.getNetBanking());
            case WALLET: return applyWallet(item, paymentModes.getWallet());
            case PAY_LATER: return applyPayLater(item, paymentModes.getPayLater());
            case UPI_INTENT: return applyUpiIntent(item, upiApps);
            default: return item;
        }
    }

    public final QuickCheckoutStore.QuickCheckoutItem applyUpiIntent(
            QuickCheckoutStore.QuickCheckoutItem item,
            List<CFUPIApp> upiApps) {
        // A UPI intent item survives only if its id equals an app id in upiApps. That app's base64
        // icon is then stored as the item's subtitle.
        for (CFUPIApp app : upiApps) {
            if (app.getAppId().equals(item.getId())) {
                item.setSubtitle(app.getBase64Icon());
                return item;
            }
        }
        return null;
    }

    public final QuickCheckoutStore.QuickCheckoutItem applyNetBanking(
            QuickCheckoutStore.QuickCheckoutItem item,
            ArrayList<PaymentOption> options) {
        // The first option with the same code decides. Inactive drops the item, and active
        // refreshes its icon and display name. No match also drops the item.
        for (PaymentOption option : options) {
            if (option.getCode() == item.getCode()) {
                if (!option.isActive()) return null;
                item.setIconUrl(IconPathBuilder.build(option.getNick(), "32/"));
                item.setName(option.getDisplay());
                return item;
            }
        }
        return null;
    }

    public final QuickCheckoutStore.QuickCheckoutItem applyWallet(
            QuickCheckoutStore.QuickCheckoutItem item,
            ArrayList<PaymentOption> options) {
        for (PaymentOption option : options) {
            if (option.getCode() == item.getCode()) {
                if (!option.isActive()) return null;
                // Wallet icons come from WalletIconUrl by nick, not from the path builder used for
                // banks.
                item.setIconUrl(WalletIconUrl.getUrl(option.getNick()));
                item.setName(option.getDisplay());
                return item;
            }
        }
        return null;
    }

    public final QuickCheckoutStore.QuickCheckoutItem applyPayLater(
            QuickCheckoutStore.QuickCheckoutItem item,
            ArrayList<PaymentOption> options) {
        for (PaymentOption option : options) {
            if (option.getCode() == item.getCode()) {
                if (!option.isActive()) return null;
                // Pay-later icons use NetBankingIconUrl. The name is the sanitized one, which
                // PaymentConfigHandler.sanitizePayLaterNames sets when pay later is enabled.
                item.setIconUrl(NetBankingIconUrl.getUrl(option.getNick()));
                item.setName(option.getSanitizedName());
                return item;
            }
        }
        return null;
    }

    public void buildOptions(
            List<CFPaymentModes> modes,
            PaymentModes paymentModes,
            OrderDetails orderDetails,
            List<CFUPIApp> upiApps,
            OptionsCallback callback,
            CFSession.Environment environment) {
        // Loading, filtering and the callback all run as one task, so the callback runs on
        // whatever thread the executor uses.
        executor.execute(() -> {
            QuickCheckoutStore data = UiPersistence.getInstance().getQuickCheckoutData(environment);
            QuickCheckoutStore optionsData = filterItems(data, modes, paymentModes, upiApps);
            callback.onOptionsReady(optionsData, orderDetails, upiApps);
        });
    }

    /**
     * EMI cards count as cards and all three UPI flows count as UPI. Any other mode gives null.
     */
    public final CFPaymentModes toCFPaymentMode(PaymentMode mode) {
        switch (mode) {
            case NET_BANKING:
                return CFPaymentModes.NB;
            case WALLET:
                return CFPaymentModes.WALLET;
            case PAY_LATER:
                return CFPaymentModes.PAY_LATER;
            case QR_CODE:
            case UPI_COLLECT:
            case UPI_INTENT:
                return CFPaymentModes.UPI;
            case EMI_CARD:
            case CARD:
                return CFPaymentModes.CARD;
            default:
                return null;
        }
    }
    /**
     * Saves only when the payment asked to be saved, the stored state is SUCCESS, and the mode is
     * UPI intent, UPI collect, net banking, wallet or pay later. Card and QR payments are
     * therefore never saved. The store for the environment is read, appended to and written back.
     */
    public void saveSelectedMethod(PaymentInitiationData data, CFSession.Environment environment){
        if(data.isSaveMethod() && CFPersistence.getInstance().getStatus() == TxnState.SUCCESS && (data.getPaymentMode() == PaymentMode.UPI_INTENT || data.getPaymentMode() == PaymentMode.UPI_COLLECT || data.getPaymentMode() == PaymentMode.NET_BANKING || data.getPaymentMode() == PaymentMode.WALLET || data.getPaymentMode() == PaymentMode.PAY_LATER)) {
            QuickCheckoutStore.QuickCheckoutItem item = new QuickCheckoutStore.QuickCheckoutItem();
            item.setPaymentMode(data.getPaymentMode());
            item.setIconUrl(data.getImageURL());
            item.setCode(data.getCode());
            item.setId(data.getId());
            item.setPhone(data.getPhoneNo());
            item.setName(data.getName());
            QuickCheckoutStore quickCheckoutStore = UiPersistence.getInstance().getQuickCheckoutData(environment);
            quickCheckoutStore.addItem(item);
            UiPersistence.getInstance().saveQuickCheckoutData(quickCheckoutStore, environment);
        }
    }

    /**
     * Gets the filtered store plus the order details and UPI apps that were passed to
     * buildOptions.
     */
    public interface OptionsCallback {
        void onOptionsReady(
                QuickCheckoutStore store,
                OrderDetails orderDetails,
                List<CFUPIApp> upiApps);
    }
}
