/*
 * Loads the checkout's two server configurations and narrows the payment modes to show.
 * fetchConfigs sends the static-config request and then the config request, using repos that share
 * one executor and network check. Each listener logs an analytics event on failure and passes the
 * result to its own callback. When the config arrives, the merchant's requested modes are
 * intersected with those the server enables. The bank, wallet and pay-later lists are then cleaned
 * and reordered in place inside the response, and modes left with nothing to show are dropped
 * before the ordered list is delivered.
 */
package app.payment.config;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.IConfigResponseListener;
import com.cashfree.pg.core.hidden.network.IStaticConfigResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.repo.ConfigRepo;
import com.cashfree.pg.core.hidden.repo.ReconRepo;
import com.cashfree.pg.core.hidden.repo.StaticConfigRepo;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import app.network.NetworkChecks;
import app.payment.mapping.NetBankingNames;
import app.payment.mapping.PaymentModeMapper;
import cf.ui.persistence.UiPersistence;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public class PaymentConfigHandler {
    /**
     * All three repos are cancelled together by cancelRequests.
     */
    public final ConfigRepo           configRepo;
    public final ReconRepo            reconRepo;
    public final StaticConfigRepo     staticConfigRepo;

    /**
     * The three repos share the given executor and network check.
     */
    public PaymentConfigHandler(ExecutorService executorService, NetworkChecks network) {
        this.configRepo = new ConfigRepo(executorService, network);
        this.reconRepo  = new ReconRepo(executorService, network);
        this.staticConfigRepo = new StaticConfigRepo(executorService, network);
    }

    public void fetchConfigs(CFDropCheckoutPayment checkoutPayment,
                             ConfigCallback configCallback,
                             StaticConfigCallback staticConfigCallback) {

        IConfigResponseListener configListener = new IConfigResponseListener() {
            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                // Code and message are added only when an error object exists. A null error still
                // logs the event, with an empty map, and is passed on as null.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new HashMap<String, String>() {{
                    if(errorResponse!=null){
                        put("error_code",errorResponse.getCode());
                        put("error_message",errorResponse.getMessage());
                    }
                }});
                configCallback.onFailure(errorResponse);
            }

            @Override
            public void onSuccess(ConfigResponse response) {
                // A config with no enabled modes is turned into a failure through this listener's
                // own onFailure. It is therefore logged and reaches configCallback.onFailure,
                // never onConfigReceived.
                if (response.getPaymentSettings().getEnabledModes().getPaymentModes().size() == 0) {
                    onFailure(CFUtil.getResponseFromError(CFUtil.getFailedResponse("no payment_modes are enabled.")));
                    return;
                }
                // The merchant's requested modes come from the payment stored in UiPersistence,
                // not from the checkoutPayment argument, so that payment must already be stored.
                LinkedHashSet<CFPaymentModes> enabledModes = filterEnabledModes(UiPersistence.getInstance().getCheckoutPayment().getCfuiPaymentModes().getEnabledPaymentModes(), response);
                // Sanitizing must run before removeEmptyModes. It strips inactive banks and the
                // epaylater option, so a list emptied by that step makes its mode disappear.
                sanitizeOptions(response, enabledModes);
                removeEmptyModes(enabledModes, response);
                // UPI is dropped whenever its option is inactive, even if both the merchant and
                // the server enabled it.
                if (!response.getPaymentSettings().getPaymentModes().getUpiOption().isActive()) {
                    enabledModes.remove(CFPaymentModes.UPI);
                }
                // The copied list keeps the merchant's order from filterEnabledModes.
                configCallback.onConfigReceived(response, new ArrayList<>(enabledModes));
            }
        };

        IStaticConfigResponseListener staticListener = new IStaticConfigResponseListener() {
            @Override
            public void onFailure(CFErrorResponse errorResponse) {
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_initiation_error, new HashMap<String, String>() {{
                    if(errorResponse!=null){
                        put("error_code",errorResponse.getCode());
                        put("error_message",errorResponse.getMessage());
                    }
                }});
                staticConfigCallback.onFailure(errorResponse);
            }

            @Override
            public void onSuccess(StaticConfigResponse response) {
                staticConfigCallback.onSuccess(response);
            }
        };

        // Both requests use the same session, and each result goes to its own callback
        // independently of the other.
        staticConfigRepo.getStaticConfigData(checkoutPayment.getCfSession(), staticListener);
        configRepo.getConfigData(checkoutPayment.getCfSession(), configListener);
    }

    /**
     * Wallet emptiness is judged on the raw list, because sanitizeWalletNames removes nothing.
     */
    public final void removeEmptyModes(LinkedHashSet<CFPaymentModes> enabledModes, ConfigResponse response) {
        if (enabledModes.contains(CFPaymentModes.NB) && response.getPaymentSettings().getPaymentModes().getNetBanking().isEmpty()) {
            enabledModes.remove(CFPaymentModes.NB);
        }
        if (enabledModes.contains(CFPaymentModes.WALLET) && response.getPaymentSettings().getPaymentModes().getWallet().isEmpty()) {
            enabledModes.remove(CFPaymentModes.WALLET);
        }
        if (enabledModes.contains(CFPaymentModes.PAY_LATER) && response.getPaymentSettings().getPaymentModes().getPayLater().isEmpty()) {
            enabledModes.remove(CFPaymentModes.PAY_LATER);
        }
    }

    /**
     * The result keeps the merchant's order as mapped by PaymentModeMapper. It holds only modes
     * the server lists as enabled that also convert to UI modes. For example, merchant order UPI,
     * CARD, NB with the server enabling NB and UPI gives UPI, NB.
     */
    public final LinkedHashSet<CFPaymentModes> filterEnabledModes(LinkedHashSet<CFPaymentComponent.CFPaymentModes> paymentModes, ConfigResponse response) {
        final LinkedHashSet<CFPaymentModes> configOrder = PaymentModeMapper.map(paymentModes);
        final HashSet<CFPaymentModes> supported = response
                .getPaymentSettings()
                .getEnabledModes()
                .getPaymentModes();
        supported.retainAll(response.getPaymentSettings().getEnabledModes().enabledModesToCFUIPaymentModes());
        configOrder.retainAll(supported);
        return configOrder;
    }

    // Wallet options are left as they are.
    public final void sanitizeWalletNames(ConfigResponse response) {}

    /**
     * Iterates the original list while removing from a copy, then writes the copy back into the
     * response's list. Options nicknamed epaylater are dropped. The others lose a trailing
     * PayLater or Pay Later: "Foo PayLater" and "Foo Pay Later" both become "Foo", while a bare
     * "PayLater" stays because at least one word must remain.
     */
    public final void sanitizePayLaterNames(ConfigResponse response) {
        final ArrayList<PaymentOption> options = response.getPaymentSettings().getPaymentModes().getPayLater();
        final ArrayList<PaymentOption> active = new ArrayList<>(options);
        for (final PaymentOption paymentOption : options) {
            if (paymentOption.getNick().equals("epaylater")) {
                active.remove(paymentOption);
                continue;
            }
            // The split is on single spaces, so a double space yields an empty word that is kept
            // when the name is rebuilt.
            final String[] fullDisplayName = paymentOption.getDisplay().split(" ");
            if (fullDisplayName.length > 1 && fullDisplayName[fullDisplayName.length - 1].equalsIgnoreCase("paylater")) {
                StringBuilder builder = new StringBuilder();
                for (int i=0;i<fullDisplayName.length - 1;i++) {
                    if (i != 0) builder.append(" ");
                    builder.append(fullDisplayName[i]);
                }
                paymentOption.setSanitizedName(builder.toString());
            } else if (fullDisplayName.length > 2 && fullDisplayName[fullDisplayName.length - 2].equalsIgnoreCase("pay") && fullDisplayName[fullDisplayName.length - 1].equalsIgnoreCase("later")) {
                StringBuilder builder = new StringBuilder();
                for (int i=0;i<fullDisplayName.length - 2;i++) {
                    if (i != 0) builder.append(" ");
                    builder.append(fullDisplayName[i]);
                }
                paymentOption.setSanitizedName(builder.toString());
            } else {
                paymentOption.setSanitizedName(paymentOption.getDisplay());
            }
        }
        options.clear();
        options.addAll(active);
    }

    /**
     * Each sanitizer runs only when its mode survived filterEnabledModes, so lists for modes that
     * will not be shown are left untouched.
     */
    public void sanitizeOptions(ConfigResponse response, LinkedHashSet<CFPaymentModes> enabledModes) {
        if (enabledModes.contains(CFPaymentModes.NB)) {
            sanitizeNetBankingNames(response);
        }
        if (enabledModes.contains(CFPaymentModes.WALLET)) {
            sanitizeWalletNames(response);
        }
        if (enabledModes.contains(CFPaymentModes.PAY_LATER)) {
            sanitizePayLaterNames(response);
        }
    }

    /**
     * Inactive banks are dropped. Banks whose nick is a key in NetBankingNames take the mapped
     * name and go to the front in their received order. Other banks lose a trailing word Bank, so
     * "Foo Bank" becomes "Foo", while a lone "Bank" is kept. The result replaces the response's
     * list in place.
     */
    public final void sanitizeNetBankingNames(ConfigResponse response) {
        final ArrayList<PaymentOption> options = response.getPaymentSettings().getPaymentModes().getNetBanking();
        final ArrayList<PaymentOption> active = new ArrayList<>(options);
        final Map<String, String> map = NetBankingNames.names;
        ArrayList<PaymentOption> importantOptions = new ArrayList<>();

        for (final PaymentOption nb : options) {
            if (!nb.isActive()) {
                active.remove(nb);
                continue;
            }
            if (!map.containsKey(nb.getNick())) {
                String[] fullDisplayName = nb.getDisplay().split(" ");
                if (fullDisplayName.length != 1 && fullDisplayName[fullDisplayName.length - 1].equalsIgnoreCase("bank")) {
                    StringBuilder builder = new StringBuilder();
                    for (int i=0;i<fullDisplayName.length - 1;i++) {
                        if (i != 0) builder.append(" ");
                        builder.append(fullDisplayName[i]);
                    }
                    nb.setSanitizedName(builder.toString());
                    continue;
                }
                nb.setSanitizedName(nb.getDisplay());
                continue;
            }
            nb.setSanitizedName(map.get(nb.getNick()));
            importantOptions.add(nb);
            active.remove(nb);
        }
        // Mapped banks come first, the rest follow sorted by name.
        Collections.sort(active, (obj1, obj2) -> obj1.getSanitizedName().compareTo(obj2.getSanitizedName()));
        // The sort above compares sanitized names case-sensitively, so a name starting in
        // uppercase comes before one starting in lowercase.
        importantOptions.addAll(active);
        options.clear();
        options.addAll(importantOptions);
    }
    /**
     * Reads the same stored payment that the config listener uses for the merchant's modes.
     */
    public CFDropCheckoutPayment getCheckoutPayment(){
        return UiPersistence.getInstance().getCheckoutPayment();
    }

    /**
     * Cancels requests on all three repos, including the recon repo, which fetchConfigs does not
     * use.
     */
    public void cancelRequests() {
        configRepo.cancel();
        reconRepo.cancel();
        staticConfigRepo.cancel();
    }

    /**
     * Receives the sanitized response with the final ordered mode list, or an error that may be
     * null.
     */
    public interface ConfigCallback {
        void onConfigReceived(ConfigResponse response, List<CFPaymentModes> paymentModes);
        void onFailure(CFErrorResponse error);
    }

    public interface StaticConfigCallback {
        void onSuccess(StaticConfigResponse response);
        void onFailure(CFErrorResponse error);
    }
}
