/*
 * Robolectric tests for QuickCheckoutStore and its persistence through UiPersistence. They check
 * how addItem orders, replaces and caps the list of recent payments, and how a saved store reads
 * back separately for each environment. They also check that reading skips stored entries that
 * cannot be mapped to a PaymentMode. UiPersistence is initialised against the Robolectric
 * application before each test.
 */
package app.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cashfree.pg.core.api.CFSession.Environment;
import com.cashfree.pg.core.api.state.PaymentMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cf.ui.persistence.UiPersistence;

@RunWith(RobolectricTestRunner.class)
public class QuickCheckoutStoreTest {

    /**
     * Sets only the mode and the name; every other field keeps the item's default value.
     */
    static QuickCheckoutStore.QuickCheckoutItem item(PaymentMode mode, String name) {
        QuickCheckoutStore.QuickCheckoutItem item = new QuickCheckoutStore.QuickCheckoutItem();
        item.setPaymentMode(mode);
        item.setName(name);
        return item;
    }

    /**
     * Renders each item as MODE:name in the order getItems returns them, so a single assertEquals
     * checks both the entries and their order.
     */
    static List<String> names(QuickCheckoutStore store) {
        List<String> names = new ArrayList<>();
        for (QuickCheckoutStore.QuickCheckoutItem i : store.getItems()) names.add(i.getPaymentMode() + ":" + i.getName());
        return names;
    }

    @Before
    public void setUp() {
        UiPersistence.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Trace: the null item is ignored. WALLET:Axis is kept beside NET_BANKING:Axis because a match
     * needs both mode and name to agree. The third add pushes NET_BANKING:Axis out, because only
     * two items are kept. Re-adding WALLET:Axis moves it to the front in place of the older copy,
     * and the copy kept is the new one, carrying code 4001.
     */
    @Test
    public void addItemPutsNewestFirstDropsSameModeAndNameAndKeepsTwo() {
        QuickCheckoutStore store = new QuickCheckoutStore();
        store.addItem(null);
        assertTrue(store.getItems().isEmpty());
        store.addItem(item(PaymentMode.NET_BANKING, "Axis"));
        store.addItem(item(PaymentMode.WALLET, "Axis"));
        store.addItem(item(PaymentMode.UPI_INTENT, "GPay"));
        assertEquals(List.of("UPI_INTENT:GPay", "WALLET:Axis"), names(store));
        QuickCheckoutStore.QuickCheckoutItem again = item(PaymentMode.WALLET, "Axis");
        again.setCode(4001);
        store.addItem(again);
        assertEquals(List.of("WALLET:Axis", "UPI_INTENT:GPay"), names(store));
        assertEquals(4001, store.getItems().get(0).getCode());
        // A third distinct entry drops the oldest remaining item, UPI_INTENT:GPay.
        store.addItem(item(PaymentMode.PAY_LATER, "Simpl"));
        assertEquals(List.of("PAY_LATER:Simpl", "WALLET:Axis"), names(store));
    }

    @Test
    public void savedStoreReadsBackPerEnvironment() {
        UiPersistence persistence = UiPersistence.getInstance();
        QuickCheckoutStore store = new QuickCheckoutStore();
        QuickCheckoutStore.QuickCheckoutItem saved = item(PaymentMode.PAY_LATER, "Simpl");
        saved.setIconUrl("simpl.png");
        saved.setId("SIMPL");
        saved.setCode(5001);
        saved.setPhone("9999999999");
        store.addItem(saved);
        // Saved under SANDBOX only, so PRODUCTION must read back empty, and every field set above,
        // including the phone, must survive the round trip.
        persistence.saveQuickCheckoutData(store, Environment.SANDBOX);

        assertTrue(persistence.getQuickCheckoutData(Environment.PRODUCTION).getItems().isEmpty());
        QuickCheckoutStore.QuickCheckoutItem read = persistence.getQuickCheckoutData(Environment.SANDBOX).getItems().get(0);
        assertEquals(PaymentMode.PAY_LATER, read.getPaymentMode());
        assertEquals("Simpl", read.getName());
        assertEquals("simpl.png", read.getIconUrl());
        assertEquals("SIMPL", read.getId());
        assertEquals(5001, read.getCode());
        assertEquals("9999999999", read.getPhone());

        // Saving PRODUCTION afterwards must leave the SANDBOX copy untouched, so each environment
        // keeps its own stored list.
        QuickCheckoutStore production = new QuickCheckoutStore();
        production.addItem(item(PaymentMode.NET_BANKING, "Axis"));
        persistence.saveQuickCheckoutData(production, Environment.PRODUCTION);
        assertEquals(List.of("NET_BANKING:Axis"), names(persistence.getQuickCheckoutData(Environment.PRODUCTION)));
        assertEquals(List.of("PAY_LATER:Simpl"), names(persistence.getQuickCheckoutData(Environment.SANDBOX)));
    }

    @Test
    public void itemWithUnknownModeIsSkippedOnRead() {
        // Writes raw text straight into storage under the sandbox key. One entry has paymentMode
        // CHEQUE and another has no paymentMode at all. Reading must skip both instead of failing,
        // and keep only the NET_BANKING entry.
        UiPersistence.getInstance().storage.put("quick_checkout_data_sandbox",
                "{\"quickCheckout\":[{\"name\":\"Old\",\"paymentMode\":\"CHEQUE\"},"
                        + "{\"name\":\"NoMode\"},{\"name\":\"Axis\",\"code\":3003,\"paymentMode\":\"NET_BANKING\"}]}");
        QuickCheckoutStore read = UiPersistence.getInstance().getQuickCheckoutData(Environment.SANDBOX);
        assertEquals(List.of("NET_BANKING:Axis"), names(read));
    }
}
