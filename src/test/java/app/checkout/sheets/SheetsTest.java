/*
 * Robolectric UI tests for the checkout dialogs, sheets and payment-mode sections. Each test
 * builds real views on a set-up AppCompatActivity, drives them with clicks, and checks both the
 * visible text and the payloads the callbacks receive. setUp parses one ConfigResponse from JSON,
 * with seven net banking banks, one pay later option and an EMI plan for one bank. The tests share
 * its payment modes and order details. Callbacks append their arguments to got, so each index into
 * got follows the order in which callbacks fired within a test. idle flushes posted work so that
 * texts reads a fully bound view tree.
 */
package app.checkout.sheets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import app.checkout.QuickCheckoutStore;
import app.res.ids.DrawableIds;
import app.res.ids.ResIds;
import app.res.ids.UpiPriorityIds;
import cf.ui.persistence.UiPersistence;
import cf.upi.sheet.UpiBottomSheetDialog;
import image.cache.ImageCache;
import ui.paymentmode.EmiPaymentModeView;
import ui.paymentmode.NetBankingViewHolder;
import ui.paymentmode.PayLaterViewHolder;

@RunWith(RobolectricTestRunner.class)
public class SheetsTest {

    final CFTheme theme = new CFTheme("#6A3FD3", "#11385B", "#FFFFFF");
    /**
     * Holds every callback argument in firing order. It starts empty in each test because JUnit
     * creates a new instance of the test class per test.
     */
    final List<Object> got = new ArrayList<>();
    /**
     * Kept so the EMI test can recreate the activity and look its sheet up again afterwards.
     */
    ActivityController<AppCompatActivity> controller;
    AppCompatActivity activity;
    ConfigResponse config = new ConfigResponse();
    PaymentModes modes;
    OrderDetails order;

    @Before
    public void setUp() throws Exception {
        UiPersistence.init(RuntimeEnvironment.getApplication());
        ImageCache.init(RuntimeEnvironment.getApplication(), () -> true, Executors.newSingleThreadExecutor());
        // setup() drives the activity through to resumed, so dialogs and fragments can attach to a
        // live window.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        // Builds seven banks with codes 3001 to 3007, display names "Bank 1" to "Bank 7" and nicks
        // B1 to B7. That is one more bank than the net banking section shows before its show-more
        // link.
        StringBuilder banks = new StringBuilder();
        for (int i = 1; i <= 7; i++) {
            banks.append(i > 1 ? "," : "").append("{\"code\":300").append(i)
                    .append(",\"display\":\"Bank ").append(i).append("\",\"nick\":\"B").append(i).append("\",\"active\":true}");
        }
        // Only code 3002, which is Bank 2, has an EMI option, with one plan of 3 months at 13.0.
        // The order is INR 10.5 with customer phone 9999999999; these values later appear as the
        // pay labels and the prefilled phone.
        config.fromJSONObject(new JSONObject("{\"paymentSettings\":{\"paymentModes\":{\"netBanking\":[" + banks
                + "],\"payLater\":[{\"code\":5001,\"display\":\"Simpl PL\",\"nick\":\"SIMPL\",\"active\":true}]}},"
                + "\"orderDetails\":{\"orderId\":\"order_7\",\"orderCurrency\":\"INR\",\"orderAmount\":10.5,\"customerPhone\":\"9999999999\"},"
                + "\"merchantInfo\":{\"merchantName\":\"Example Store\"},"
                + "\"emiDetails\":{\"emiOptions\":[{\"paymentCode\":3002,\"plans\":[{\"months\":3,\"rate\":13.0}]}]}}"));
        modes = config.getPaymentSettings().getPaymentModes();
        order = config.getOrderDetails();
        // Sanitised names are set by hand because the views display them: each bank shows its
        // display name, and the pay later option shows as Simpl.
        for (PaymentOption o : modes.getNetBanking()) o.setSanitizedName(o.getDisplay());
        modes.getPayLater().get(0).setSanitizedName("Simpl");
    }

    /**
     * Runs every task queued on the paused main looper, so adapters and posted layout work have
     * bound their rows before texts reads them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects non-empty text depth-first in child order. A view that is not VISIBLE hides its
     * whole subtree, so collapsed sections never contribute. Buttons are TextViews, so their
     * labels are collected too.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Each id constant must resolve to the resource with the same entry name, and each drawable
     * must load. The UPI priority array must hold more than one package.
     */
    @Test
    public void pinnedIdsResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int[] ids = {DrawableIds.cf_ic_bank_placeholder, DrawableIds.cf_ic_pay_later, DrawableIds.cf_ic_upi,
                DrawableIds.cf_ic_wallet, DrawableIds.cf_quick_checkout_divider};
        String[] names = {"cf_ic_bank_placeholder", "cf_ic_pay_later", "cf_ic_upi", "cf_ic_wallet", "cf_quick_checkout_divider"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(names[i], res.getResourceEntryName(ids[i]));
            assertNotNull(names[i], res.getDrawable(ids[i], null));
        }
        assertEquals("cf_upi_priority_apps", res.getResourceEntryName(UpiPriorityIds.cf_upi_priority_apps));
        assertTrue(res.getStringArray(UpiPriorityIds.cf_upi_priority_apps).length > 1);
    }

    @Test
    public void dialogsShowTheirData() {
        // Clicking yes must run the callback exactly once and dismiss the dialog.
        ExitDialog exit = new ExitDialog(activity, theme, () -> got.add("exit"));
        exit.show();
        exit.yesButton.performClick();
        assertEquals(List.of("exit"), got);
        assertFalse(exit.isShowing());

        QuickCheckoutStore store = new QuickCheckoutStore();
        QuickCheckoutStore.QuickCheckoutItem collect = new QuickCheckoutStore.QuickCheckoutItem();
        collect.setPaymentMode(PaymentMode.UPI_COLLECT);
        collect.setId("abcdefghijklmn@bank");
        QuickCheckoutStore.QuickCheckoutItem nb = new QuickCheckoutStore.QuickCheckoutItem();
        nb.setPaymentMode(PaymentMode.NET_BANKING);
        nb.setName("Axis Bank");
        nb.setCode(3003);
        // The items go straight into the list rather than through addItem, so the order is exactly
        // net banking first, then UPI collect.
        store.getItems().addAll(List.of(nb, collect));
        QuickCheckoutDialog quick = new QuickCheckoutDialog(activity, store, order, theme, got::add);
        quick.show();
        idle();
        List<String> shown = texts(quick.getWindow().getDecorView());
        // The collect id is masked for display: "abcdefghijklmn" keeps its first four and last
        // four letters as "abcd...klmn", and "@bank" follows unchanged.
        assertTrue(shown.toString(), shown.containsAll(List.of("Axis Bank", "Net Banking", "UPI", "abcd...klmn@bank")));
        // The first row starts selected, so pay is enabled at once and its tag already carries
        // that row's code, 3003.
        assertTrue(quick.payButton.isEnabled());
        assertEquals(3003, ((PaymentInitiationData) quick.payButton.getTag()).getCode());
        // The user's pick stands when row 0 is bound again.
        QuickCheckoutDialog.QuickCheckoutHolder first = (QuickCheckoutDialog.QuickCheckoutHolder)
                quick.recyclerView.findViewHolderForAdapterPosition(0);
        // Row 1 is picked, then row 0 is rebound by hand; the check mark must follow the current
        // pick rather than return to the first row.
        quick.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(ResIds.quick_checkout_app).performClick();
        ((QuickCheckoutDialog.QuickCheckoutAdapter) quick.recyclerView.getAdapter()).onBindViewHolder(first, 0);
        assertFalse(first.radioButton.isChecked());
        // Pay sends the unmasked id. Because got already holds "exit", this payload is at index 1.
        // Paying also dismisses the dialog.
        quick.payButton.performClick();
        PaymentInitiationData paid = (PaymentInitiationData) got.get(1);
        assertEquals(PaymentMode.UPI_COLLECT, paid.getPaymentMode());
        assertEquals("abcdefghijklmn@bank", paid.getId());
        assertFalse(quick.isShowing());

        // The pay label is built from orderCurrency and orderAmount, with 10.5 printed to two
        // decimals as "Pay INR 10.50".
        UpiAppDialog upi = new UpiAppDialog(activity, new ArrayList<>(List.of(new CFUPIApp("pkg.alpha", "Alpha UPI", ""),
                new CFUPIApp("pkg.beta", "Beta UPI", ""))), order, theme, got::add);
        upi.show();
        idle();
        assertTrue(texts(upi.getWindow().getDecorView()).containsAll(List.of("Alpha UPI", "Beta UPI", "Pay INR 10.50")));
    }

    @Test
    public void seamlessUpiSheetOrdersAppsByThePriorityArray() {
        List<CFUPIApp> apps = new ArrayList<>();
        // Four apps in mixed order; one of them is passed as excluded below.
        for (String pkg : new String[]{"x.other", "in.org.npci.upiapp", "x.excluded", "com.phonepe.app"}) {
            apps.add(new CFUPIApp(pkg, "App " + pkg, ""));
        }
        // The header must show the merchant name, the order id and the amount as "₹10.50".
        UpiBottomSheetDialog sheet = new UpiBottomSheetDialog(activity, new ArrayList<>(apps), null,
                new String[]{"x.excluded"}, order, config.getMerchantInfo(), theme, got::add);
        sheet.show();
        idle();
        List<String> shown = texts(sheet.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Example Store", "order_7", "₹10.50")));
        List<String> appNames = new ArrayList<>();
        for (String s : shown) if (s.startsWith("App ")) appNames.add(s);
        // The two packages that appear in the resource priority array come first, in that array's
        // order. x.other, which is absent from the array, comes last, and x.excluded never
        // appears.
        assertEquals(List.of("App com.phonepe.app", "App in.org.npci.upiapp", "App x.other"), appNames);
    }

    @Test
    public void emiBankSheetListsBanksWithPlansAndOpensOne() {
        // Records either the chosen plan or the option list passed to showOptions, so got shows
        // which path a click took.
        EmiPaymentModeView.EmiListener listener = new EmiPaymentModeView.EmiListener() {
            public void onEmiOptionSelected(EmiPaymentModeView.SelectedEmiPlan option) { got.add(option); }
            public void showOptions(List<PaymentOption> o, OrderDetails d, EmiDetails e) { got.add(o); }
        };
        List<PaymentOption> banks = modes.getNetBanking();
        EmiBankSheet sheet = new EmiBankSheet(activity, banks, config.getEmiDetails(), order, theme, listener);
        sheet.show(activity.getSupportFragmentManager(), "emi");
        idle();
        View root = sheet.getDialog().getWindow().getDecorView();
        // Only Bank 2 is listed, because emiDetails has options for code 3002 alone. No plan text
        // appears until a bank is picked.
        assertEquals(List.of("EMI", "Bank 2"), texts(root));
        // Selecting index 0 opens Bank 2's plans, written as the months, a middle dot, then the
        // rate with one decimal followed by "p.a.".
        sheet.onIndexSelected(0);
        idle();
        assertEquals(List.of("EMI", "Bank 2", "3 months \u00B7 13.0% p.a."), texts(root));

        LinearLayout parent = new LinearLayout(activity);
        EmiPaymentModeView row = new EmiPaymentModeView(parent, banks, order, config.getEmiDetails(), theme, listener);
        // Clicking the section row hands the very same bank list to showOptions, hence assertSame.
        // It is got's first entry in this test.
        row.root.performClick();
        assertSame(banks, got.get(0));

        // The system can recreate the shown sheet, as after a rotation.
        controller.recreate();
        idle();
        // The sheet restored after recreation is found under the same tag and is still an
        // EmiBankSheet.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("emi") instanceof EmiBankSheet);
    }

    @Test
    public void paymentSectionsShowTheirOptions() {
        LinearLayout nbParent = new LinearLayout(activity);
        NetBankingViewHolder nb = new NetBankingViewHolder(nbParent, modes.getNetBanking(),
                order, theme, new NetBankingViewHolder.NetBankingListener() {
                    public void showMoreOptions(List<PaymentOption> options, OrderDetails orderDetails) { }
                    public void onPay(PaymentInitiationData data) { }
                    public void onExpand(PaymentMode mode) { got.add(mode); }
                    public void onCollapse(PaymentMode mode) { }
                });
        // Clicking the header expands net banking and reports NET_BANKING through onExpand.
        nb.header.performClick();
        assertEquals(List.of(PaymentMode.NET_BANKING), got);
        List<String> shown = texts(nbParent);
        // Only Bank 1 to Bank 6 are shown. Bank 7 is left behind the show-more link, which must be
        // visible.
        assertTrue(shown.containsAll(List.of("Bank 1", "Bank 6")));
        assertFalse(shown.contains("Bank 7"));
        assertEquals(View.VISIBLE, nb.showMoreText.getVisibility());

        LinearLayout plParent = new LinearLayout(activity);
        PayLaterViewHolder pl = new PayLaterViewHolder(plParent, modes.getPayLater(),
                order, theme, new PayLaterViewHolder.PayLaterListener() {
                    public void onPay(PaymentInitiationData data) { got.add(data); }
                    public void onExpand(PaymentMode mode) { }
                    public void onCollapse(PaymentMode mode) { }
                });
        // After expand, the option's sanitised name is shown and the phone field is prefilled from
        // the order's customerPhone.
        pl.expand();
        assertTrue(texts(plParent).contains("Simpl"));
        assertEquals("9999999999", pl.phoneInput.getText().toString());
        // Selecting the only option and paying yields PAY_LATER with the prefilled phone. The
        // payload is got's second entry, after the NET_BANKING expand event.
        pl.optionCards.get(0).performClick();
        pl.payButton.performClick();
        PaymentInitiationData data = (PaymentInitiationData) got.get(1);
        assertEquals(PaymentMode.PAY_LATER, data.getPaymentMode());
        assertEquals("9999999999", data.getPhoneNo());
    }
}
