/*
 * Tests the payment-option builder's two jobs under Robolectric. The first job filters a stored
 * quick-checkout list against the current checkout config and the installed UPI apps. The second
 * saves the method of a finished payment. The filter test builds its config from a JSON literal
 * through modes() and its saved entries through item(), then checks which entries survive and how
 * their names, icons and subtitles are refreshed. The save test sets the payment status held by
 * the persistence singleton, and tearDown resets that status so it cannot leak into other tests.
 */
package app.payment.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.core.api.CFSession.Environment;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.Executors;

import app.checkout.QuickCheckoutStore;
import app.checkout.QuickCheckoutStore.QuickCheckoutItem;
import cf.ui.persistence.UiPersistence;

@RunWith(RobolectricTestRunner.class)
public class PaymentOptionBuilderTest {

    /**
     * Both tests share this one builder, which gets its own single-thread executor.
     */
    final PaymentOptionBuilder builder = new PaymentOptionBuilder(Executors.newSingleThreadExecutor());

    /**
     * Parses a fresh config on every call, so changes made to one result never reach the next. Net
     * banking and wallet each have one active and one inactive entry; pay later has one active
     * entry.
     */
    static PaymentModes modes() throws Exception {
        ConfigResponse config = new ConfigResponse();
        config.fromJSONObject(new JSONObject("{\"paymentSettings\":{\"paymentModes\":{"
                + "\"netBanking\":[{\"code\":3003,\"display\":\"Axis Bank\",\"nick\":\"UTIB\",\"active\":true},"
                + "{\"code\":3044,\"display\":\"Old Bank\",\"nick\":\"OLDB\",\"active\":false}],"
                + "\"wallet\":[{\"code\":4001,\"display\":\"PhonePe Wallet\",\"nick\":\"PHONEPE\",\"active\":true},"
                + "{\"code\":4002,\"display\":\"Gone Wallet\",\"nick\":\"GONE\",\"active\":false}],"
                + "\"payLater\":[{\"code\":5001,\"display\":\"Simpl Pay Later\",\"nick\":\"SIMPL\",\"active\":true}]}}}"));
        PaymentModes modes = config.getPaymentSettings().getPaymentModes();
        // The sanitized name differs from the display name, so the filter test can show that a
        // kept pay-later entry takes this name rather than the display one.
        modes.getPayLater().get(0).setSanitizedName("Simpl");
        return modes;
    }

    /**
     * Sets only the four fields the filter matches on or rewrites. Card and UPI entries pass 0 as
     * code, and pay-later entries pass the nick as id.
     */
    static QuickCheckoutItem item(PaymentMode mode, String name, int code, String id) {
        QuickCheckoutItem item = new QuickCheckoutItem();
        item.setPaymentMode(mode);
        item.setName(name);
        item.setCode(code);
        item.setId(id);
        return item;
    }

    @After
    public void tearDown() {
        // The status lives in a process-wide singleton, so clearing it keeps the SUCCESS left by
        // the save test from deciding other tests.
        CFPersistence.getInstance().setStatus(null);
    }

    @Test
    public void filterItemsDropsStaleOptionsAndRefreshesKeptOnes() throws Exception {
        // The saved entries cover each outcome. Active bank and wallet codes are kept. Codes
        // marked inactive (3044, 4002) or absent from the config (3999, 5002) are dropped. There
        // is also one installed and one uninstalled UPI package, and a card.
        QuickCheckoutStore saved = new QuickCheckoutStore();
        QuickCheckoutItem card = item(PaymentMode.CARD, "Visa", 0, "4111");
        card.setIconUrl("saved-icon");
        List<QuickCheckoutItem> items = saved.getItems();
        items.add(item(PaymentMode.NET_BANKING, "Axis old", 3003, null));
        items.add(item(PaymentMode.NET_BANKING, "Old Bank", 3044, null));
        items.add(item(PaymentMode.NET_BANKING, "Closed", 3999, null));
        items.add(item(PaymentMode.WALLET, "PhonePe", 4001, null));
        items.add(item(PaymentMode.WALLET, "Gone", 4002, null));
        items.add(item(PaymentMode.PAY_LATER, "Simpl Pay Later", 5001, "SIMPL"));
        items.add(item(PaymentMode.PAY_LATER, "Lazy", 5002, "LAZY"));
        items.add(item(PaymentMode.UPI_INTENT, "Alpha", 0, "pkg.alpha"));
        items.add(item(PaymentMode.UPI_INTENT, "Removed", 0, "pkg.removed"));
        items.add(card);
        // Only pkg.alpha is installed; its third argument is the icon string that the kept UPI
        // entry must carry as its subtitle.
        List<CFUPIApp> apps = List.of(new CFUPIApp("pkg.alpha", "Alpha", "aWNvbg=="));
        List<CFPaymentModes> all = List.of(CFPaymentModes.NB, CFPaymentModes.WALLET,
                CFPaymentModes.PAY_LATER, CFPaymentModes.UPI, CFPaymentModes.CARD);

        // Surviving entries keep their saved order: five of the ten remain.
        List<QuickCheckoutItem> kept = builder.filterItems(saved, all, modes(), apps).getItems();

        List<String> names = new ArrayList<>();
        for (QuickCheckoutItem i : kept) names.add(i.getName());
        // Names come from the config, not from the saved entry: the 3003 entry takes its config
        // display name, and the pay-later entry takes its sanitized name.
        assertEquals(List.of("Axis Bank", "PhonePe Wallet", "Simpl", "Alpha", "Visa"), names);
        // Icon URLs are rebuilt from each entry's nick under a per-mode path: banks with size 32,
        // wallets and pay later without a size.
        assertEquals("https://icons.gateway.example/banks/32/UTIB.png", kept.get(0).getIconUrl());
        assertEquals("https://icons.gateway.example/wallets/PHONEPE.png", kept.get(1).getIconUrl());
        assertEquals("https://icons.gateway.example/paylater/SIMPL.png", kept.get(2).getIconUrl());
        assertEquals("aWNvbg==", kept.get(3).getSubtitle());
        // The card entry is neither copied nor rewritten: the same object comes back with its
        // saved icon.
        assertSame(card, kept.get(4));
        assertEquals("saved-icon", card.getIconUrl());

        // A mode the checkout no longer offers drops every item of it.
        assertEquals(List.of(kept.get(3)), builder.filterItems(saved, List.of(CFPaymentModes.UPI), modes(), apps).getItems());
    }

    @Test
    public void saveSelectedMethodSavesOnlyChosenSuccessfulNonCardPayments() {
        UiPersistence.init(RuntimeEnvironment.getApplication());
        PaymentInitiationData payLater = new PaymentInitiationData(PaymentMode.PAY_LATER);
        payLater.setName("Simpl");
        payLater.setCode(5001);
        payLater.setId("SIMPL");
        payLater.setPhoneNo("9999999999");
        payLater.setImageURL("simpl.png");
        PaymentInitiationData notSaved = new PaymentInitiationData(PaymentMode.NET_BANKING);
        notSaved.setName("Axis");
        notSaved.setSaveMethod(false);

        CFPersistence.getInstance().setStatus(TxnState.FAILED);
        builder.saveSelectedMethod(payLater, Environment.SANDBOX);
        // A FAILED status saves nothing, even for an otherwise savable pay-later payment.
        assertTrue(UiPersistence.getInstance().getQuickCheckoutData(Environment.SANDBOX).getItems().isEmpty());

        CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
        builder.saveSelectedMethod(payLater, Environment.SANDBOX);
        // setSaveMethod(false) opts the net-banking payment out, so only the pay-later one is
        // stored.
        builder.saveSelectedMethod(notSaved, Environment.SANDBOX);

        List<QuickCheckoutItem> items = UiPersistence.getInstance().getQuickCheckoutData(Environment.SANDBOX).getItems();
        assertEquals(1, items.size());
        QuickCheckoutItem item = items.get(0);
        assertEquals(PaymentMode.PAY_LATER, item.getPaymentMode());
        assertEquals("Simpl", item.getName());
        assertEquals(5001, item.getCode());
        assertEquals("SIMPL", item.getId());
        // The payment's phone and image URL land in the item's phone and icon fields.
        assertEquals("9999999999", item.getPhone());
        assertEquals("simpl.png", item.getIconUrl());

        // Every mode once, newest first: only UPI, net banking, wallet and pay later are kept.
        for (PaymentMode mode : PaymentMode.values()) {
            PaymentInitiationData data = new PaymentInitiationData(mode);
            data.setName(mode.name());
            // PRODUCTION keeps its own list, so the sandbox entry saved above does not affect this
            // check; the status is still SUCCESS.
            builder.saveSelectedMethod(data, Environment.PRODUCTION);
            List<QuickCheckoutItem> now = UiPersistence.getInstance().getQuickCheckoutData(Environment.PRODUCTION).getItems();
            // A saved mode lands at the head of the list. An unsaved one leaves either the
            // previous head, which is another mode, or an empty list, so the check reads false.
            // For example, CARD after an earlier saved mode leaves that mode first.
            boolean savedNow = !now.isEmpty() && now.get(0).getPaymentMode() == mode;
            assertEquals(mode.name(), !EnumSet.of(PaymentMode.CARD, PaymentMode.EMI_CARD, PaymentMode.QR_CODE).contains(mode), savedNow);
        }
    }
}
