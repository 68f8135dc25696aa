/*
 * Drives the native checkout as a caller does: CashfreeNativeCheckoutActivity.start gets a
 * session, the requested modes and a theme, and Robolectric builds the activity from the intent
 * that was started. serve() writes the sessions that GatewayStandIn answers with, and checkout()
 * waits for both configs. The tests then click through sections, sheets and dialogs, and result()
 * reads what the callback reported. Every wait goes through await(), which advances both
 * background threads and the main looper. payment() confirms what was posted.
 */
package com.cashfree.pg.ui.hidden.checkout;

import static com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.CARD;
import static com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.NB;
import static com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.PAY_LATER;
import static com.cashfree.pg.ui.api.CFPaymentComponent.CFPaymentModes.UPI;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.cashfree.pg.ui.api.CFPaymentComponent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.checkout.sheets.ExitDialog;
import app.checkout.sheets.QuickCheckoutDialog;
import app.checkout.sheets.UpiAppDialog;
import app.payment.PaymentResponseHandler;
import app.res.ids.ResIds;
import cf.ui.persistence.UiPersistence;
import cf.upi.sheet.UpiBottomSheetDialog;
import stubs.GatewayStandIn;

/** The checkout as a caller starts it, against the gateway stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {

    /**
     * Two EMI banks: 3021 with 3- and 6-month plans, and 3022 with one 6-month plan. The string
     * uses single quotes, which serve() turns into double quotes.
     */
    static final String EMI = "[{'paymentCode':3021,'plans':[{'months':3,'rate':13.0},{'months':6,'rate':14.0}]},"
            + "{'paymentCode':3022,'plans':[{'months':6,'rate':12.5}]}]";
    /**
     * Every mode the component can request, in the order most tests pass them.
     */
    static final CFPaymentComponent.CFPaymentModes[] ALL = {NB, PAY_LATER, CARD, UPI};

    final Application app = RuntimeEnvironment.getApplication();
    final List<String> results = new ArrayList<>();
    /**
     * Set by the callback to whether the checkout's stored payment was already null when the
     * result arrived.
     */
    boolean clearedFirst;
    // Held here: the checkout keeps it only weakly.
    final CFCheckoutResponseCallback callback = new CFCheckoutResponseCallback() {
        @Override
        public void onPaymentVerify(String orderID) {
            clearedFirst = UiPersistence.getInstance().getCheckoutPayment() == null;
            results.add("verify " + orderID);
        }

        @Override
        public void onPaymentFailure(CFErrorResponse error, String orderID) {
            clearedFirst = UiPersistence.getInstance().getCheckoutPayment() == null;
            results.add("failure " + error.getCode() + " " + orderID);
        }
    };
    GatewayStandIn standIn;

    @After
    public void stopStandIn() {
        standIn.stop();
    }

    /** One session of the orders file: banks HDFC 3021 and ICICI 3022, one pay-later option. */
    static String session(String id, String modes, String emi, String priorityApps) {
        // Each session starts PENDING with order id "<id>_order". priorityApps is spliced in raw,
        // so "null" means none and "['b.upi']" lists one app; c.upi is always excluded.
        return "'" + id + "':{'order_id':'" + id + "_order','tx_status':'PENDING','config':{'paymentSettings':{"
                + "'enabledModes':" + modes + ",'paymentModes':{'netBanking':["
                + "{'code':3021,'display':'HDFC Bank','nick':'HDFC','active':true},"
                + "{'code':3022,'display':'ICICI Bank','nick':'ICIC','active':true}],'wallet':[],"
                + "'payLater':[{'code':4501,'display':'Quokka PayLater','nick':'quokka','active':true}],"
                + "'upiOption':{'active':true}}},'orderDetails':{'orderId':'" + id + "_order','orderCurrency':'INR',"
                + "'orderAmount':499.0,'customerPhone':'9876543210'},'merchantInfo':{'merchantName':'Shop'},"
                + "'emiDetails':{'emiOptions':" + emi + "}},'static_config':{'priorityApps':" + priorityApps
                + ",'excludedApps':['c.upi']}}";
    }

    void serve(String... sessions) throws Exception {
        File orders = File.createTempFile("orders", ".json");
        orders.deleteOnExit();
        // The sessions become one JSON object. Every single quote becomes a double quote, so no
        // value may contain an apostrophe.
        Files.write(orders.toPath(), ("{" + String.join(",", sessions) + "}").replace('\'', '"').getBytes());
        // Icons are served from stubs/icons under the working directory.
        standIn = GatewayStandIn.start(orders, new File("stubs/icons"));
    }

    void installUpiApps(String... packages) {
        for (String pkg : packages) {
            // Each package gets an activity that handles VIEW intents with the upi scheme and the
            // default category, which is what gets it listed as an installed UPI app.
            ComponentName component = new ComponentName(pkg, pkg + ".PayActivity");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addDataScheme("upi");
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
        }
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 5000 rounds. Each round sleeps 2 ms so executor threads can run, then
        // advances the main looper 2 ms so their posted callbacks can run: about ten seconds in
        // all. The closing assert fails the test if the condition never held.
        for (int i = 0; i < 5000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The caller's start, then the activity it asked for, once both configs have answered. */
    CashfreeNativeCheckoutActivity checkout(String id, CFCheckoutResponseCallback cb,
                                            CFPaymentComponent.CFPaymentModes... modes) throws Exception {
        // The modes go into a LinkedHashSet so the caller's order survives; the first test checks
        // that the sections follow it.
        CashfreeNativeCheckoutActivity.start(app, new CFDropCheckoutPayment(
                new CFSession(id, id + "_order", CFSession.Environment.SANDBOX),
                new CFPaymentComponent(new LinkedHashSet<>(Arrays.asList(modes))),
                new CFTheme("#6A3FD3", "#11385B", "#FFFFFF")), cb);
        // Robolectric records the start instead of launching it, and the recorded intent carries
        // the payment into the built activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        CashfreeNativeCheckoutActivity activity = Robolectric
                .buildActivity(CashfreeNativeCheckoutActivity.class, started).setup().get();
        // Tests may only click once both the order config and the static config have arrived.
        await(() -> activity.config != null && activity.staticConfigDone);
        return activity;
    }

    String result(CashfreeNativeCheckoutActivity activity) throws InterruptedException {
        // Waiting for isFinishing as well means the activity has closed itself, not just called
        // back. Removing the result lets a later checkout in the same test read its own.
        await(() -> !results.isEmpty() && activity.isFinishing());
        return results.remove(0);
    }

    JSONObject payment(String id) {
        List<JSONObject> payments = standIn.payments(id);
        // Exactly one payment per session is expected; a second post fails here.
        assertEquals(1, payments.size());
        return payments.get(0);
    }

    static List<String> sections(CashfreeNativeCheckoutActivity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < activity.sections.getChildCount(); i++) {
            View child = activity.sections.getChildAt(i);
            // Hidden sections are skipped, so a mode the server disables does not count.
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            // A section is named by the id it contains, the UPI row by its own id; anything else
            // reads "?".
            names.add(child.findViewById(ResIds.rl_nb_payment_mode) != null ? "NB"
                    : child.findViewById(ResIds.rl_paylater_payment_mode) != null ? "PAY_LATER"
                    : child.findViewById(ResIds.rl_emi_payment_mode) != null ? "EMI"
                    : child.getId() == ResIds.rl_upi_row ? "UPI" : "?");
        }
        return names;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) throws InterruptedException {
        // Rows are bound only after a layout pass, so the holder can be null until the looper
        // runs.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    void payNetBanking(CashfreeNativeCheckoutActivity activity) {
        // Opens the section, picks its first bank (3021) and pays.
        activity.netBanking.header.performClick();
        activity.netBanking.optionCards.get(0).performClick();
        activity.netBanking.payButton.performClick();
    }

    @Test
    public void showsSectionsOfEnabledModesInMerchantOrder() throws Exception {
        serve(session("all", "['NB','PAY_LATER','CARD','UPI']", EMI, "null"),
                session("some", "['NB','CARD','UPI']", "[]", "null"));
        // Sections follow the caller's order, not the server's enabled order. Card shows as EMI
        // because this session has EMI options.
        assertEquals(Arrays.asList("PAY_LATER", "UPI", "EMI", "NB"),
                sections(checkout("all", callback, PAY_LATER, UPI, CARD, NB)));
        // Pay later is not enabled by the server and card has no EMI options.
        assertEquals(Arrays.asList("NB", "UPI"), sections(checkout("some", callback, ALL)));
    }

    @Test
    public void netBankingPaysAndReportsTheOrderState() throws Exception {
        serve(session("paid", "['NB']", "[]", "null"), session("unpaid", "['NB']", "[]", "null"));
        // Marked paid before paying, so the state read after the payment is SUCCESS.
        standIn.markPaid("paid");
        CashfreeNativeCheckoutActivity activity = checkout("paid", callback, ALL);
        payNetBanking(activity);
        assertEquals("verify paid_order", result(activity));
        assertEquals("NET_BANKING", payment("paid").getString("paymentMode"));
        assertEquals(3021, payment("paid").getInt("code"));

        activity = checkout("unpaid", callback, ALL);
        payNetBanking(activity);
        // The unpaid session stays PENDING, which the checkout reports as a failure with code
        // payment_pending.
        assertEquals("failure payment_pending unpaid_order", result(activity));
    }

    @Test
    public void payLaterPaysOnlyWithTenDigitPhone() throws Exception {
        serve(session("s", "['PAY_LATER']", "[]", "null"));
        standIn.markPaid("s");
        CashfreeNativeCheckoutActivity activity = checkout("s", callback, ALL);
        activity.payLater.headerRow.performClick();
        // Nine digits: even after an option is picked, pay stays disabled.
        activity.payLater.phoneInput.setText("987654321");
        activity.payLater.optionCards.get(0).performClick();
        assertFalse(activity.payLater.payButton.isEnabled());
        // Closing and reopening the section clears the pick: ten digits alone don't enable pay.
        activity.payLater.headerRow.performClick();
        activity.payLater.headerRow.performClick();
        activity.payLater.phoneInput.setText("9123456780");
        assertFalse(activity.payLater.payButton.isEnabled());
        activity.payLater.optionCards.get(0).performClick();
        assertTrue(activity.payLater.payButton.isEnabled());
        activity.payLater.payButton.performClick();
        assertEquals("verify s_order", result(activity));
        assertEquals("PAY_LATER", payment("s").getString("paymentMode"));
        // The ten-digit number, not the earlier nine-digit one, is posted as phoneNo.
        assertEquals("9123456780", payment("s").getString("phoneNo"));
    }

    @Test
    public void emiSheetExpandsOneBankAndPaysAPlan() throws Exception {
        serve(session("s", "['CARD']", EMI, "null"));
        standIn.markPaid("s");
        CashfreeNativeCheckoutActivity activity = checkout("s", callback, ALL);
        // The EMI section opens a sheet whose bank list appears asynchronously, hence the wait.
        activity.sections.findViewById(ResIds.rl_emi_payment_mode).performClick();
        await(() -> activity.emiSheet != null && activity.emiSheet.emiBanksView != null);
        RecyclerView banks = activity.emiSheet.emiBanksView;
        row(banks, 0).itemView.findViewById(ResIds.rl_emi_bank).performClick();
        await(() -> plans(banks, 0).getVisibility() == View.VISIBLE);
        // Expanding bank 1 collapses bank 0, so only one bank is open at a time. Clicking an open
        // bank again closes it.
        row(banks, 1).itemView.findViewById(ResIds.rl_emi_bank).performClick();
        await(() -> plans(banks, 1).getVisibility() == View.VISIBLE && plans(banks, 0).getVisibility() == View.GONE);
        row(banks, 1).itemView.findViewById(ResIds.rl_emi_bank).performClick();
        await(() -> plans(banks, 1).getVisibility() == View.GONE);
        row(banks, 0).itemView.findViewById(ResIds.rl_emi_bank).performClick();
        await(() -> plans(banks, 0).getVisibility() == View.VISIBLE);
        // The second child of bank 3021's plans is its 6-month plan; it is posted as EMI_CARD with
        // the months as id.
        plans(banks, 0).getChildAt(1).performClick();
        assertEquals("verify s_order", result(activity));
        JSONObject posted = payment("s");
        assertEquals("EMI_CARD", posted.getString("paymentMode"));
        assertEquals(3021, posted.getInt("code"));
        assertEquals("6", posted.getString("id"));
    }

    static ViewGroup plans(RecyclerView banks, int position) {
        RecyclerView.ViewHolder holder = banks.findViewHolderForAdapterPosition(position);
        // An unbound row yields an empty FrameLayout instead of null, so the await lambdas can
        // call getVisibility and getChildAt without a null check.
        return holder == null ? new android.widget.FrameLayout(banks.getContext())
                : holder.itemView.findViewById(ResIds.ll_emi_plans);
    }

    @Test
    public void upiRowOffersInstalledAppsAndPays() throws Exception {
        installUpiApps("a.upi", "b.upi");
        serve(session("s", "['NB','UPI']", "[]", "null"));
        standIn.markPaid("s");
        CashfreeNativeCheckoutActivity activity = checkout("s", callback, ALL);
        // With NB also enabled, UPI is a row that opens an app picker rather than a sheet on
        // start.
        activity.upiRow.performClick();
        UpiAppDialog dialog = (UpiAppDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, dialog.upiApps.size());
        View secondApp = row(dialog.findViewById(ResIds.upi_rv), 1).itemView;
        // Pay stays disabled until an app is picked.
        assertFalse(dialog.payButton.isEnabled());
        secondApp.findViewById(ResIds.upi_app).performClick();
        dialog.payButton.performClick();
        assertEquals("verify s_order", result(activity));
        assertEquals("UPI_INTENT", payment("s").getString("paymentMode"));
        assertEquals("b.upi", payment("s").getString("id"));
    }

    @Test
    public void upiOnlyCheckoutOpensSheetInPriorityOrder() throws Exception {
        // c.upi is installed but excluded by the static config, and b.upi is a priority app, so
        // the sheet lists b.upi and then a.upi only.
        installUpiApps("a.upi", "b.upi", "c.upi");
        serve(session("s", "['UPI']", "[]", "['b.upi']"));
        standIn.markPaid("s");
        // With UPI the only enabled mode, the checkout opens the UPI sheet by itself.
        CashfreeNativeCheckoutActivity activity = checkout("s", callback, ALL);
        UpiBottomSheetDialog sheet = (UpiBottomSheetDialog) ShadowDialog.getLatestDialog();
        assertFalse(sheet.getWindow().isFloating());
        assertEquals(Arrays.asList("b.upi", "a.upi"), Arrays.asList(
                sheet.apps.get(0).getAppId(), sheet.apps.get(1).getAppId()));
        assertEquals(2, sheet.apps.size());
        // A tap on an app row pays at once, with no separate pay button.
        row(sheet.upiRecycler, 0).itemView.performClick();
        assertEquals("verify s_order", result(activity));
        assertEquals("b.upi", payment("s").getString("id"));
    }

    @Test
    public void successfulMethodIsOfferedOnNextCheckoutOnly() throws Exception {
        serve(session("paid", "['NB']", "[]", "null"), session("unpaid", "['NB']", "[]", "null"));
        // The unpaid payment ends in failure, so it is not saved as a quick-checkout method.
        payNetBanking(checkout("unpaid", callback, ALL));
        await(() -> !results.isEmpty());
        // The caller may start the next checkout from its callback: the old one's state is gone.
        assertTrue(clearedFirst);
        checkout("unpaid", callback, ALL);
        assertTrue(UiPersistence.getInstance().getQuickCheckoutData(CFSession.Environment.SANDBOX).getItems().isEmpty());
        // The quick-checkout dialog, when it shows, appears asynchronously, so the test waits and
        // drains the looper before asserting that it did not appear.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof QuickCheckoutDialog);

        standIn.markPaid("paid");
        payNetBanking(checkout("paid", callback, ALL));
        // The earlier failure is still in results, so two entries means the paid result has
        // arrived.
        await(() -> results.size() == 2);
        checkout("paid", callback, ALL);
        await(() -> ShadowDialog.getLatestDialog() instanceof QuickCheckoutDialog);
        QuickCheckoutDialog quick = (QuickCheckoutDialog) ShadowDialog.getLatestDialog();
        // Only the net-banking method that succeeded, bank 3021, is offered.
        assertEquals(1, quick.modes.getItems().size());
        assertEquals(3021, quick.modes.getItems().get(0).getCode());
    }

    @Test
    public void backConfirmedCancelsAndSendsTheBackEvent() throws Exception {
        serve(session("s", "['NB']", "[]", "null"));
        CashfreeNativeCheckoutActivity activity = checkout("s", callback, ALL);
        // Back shows the ExitDialog, and confirming it reports a cancel with code
        // action_cancelled.
        activity.onBackPressed();
        ((ExitDialog) ShadowDialog.getLatestDialog()).yesButton.performClick();
        assertEquals("failure action_cancelled s_order", result(activity));
        // The back click is also sent as an analytics event, which reaches standIn's reports
        // asynchronously.
        await(() -> standIn.reports().toString().contains("cfevent_checkout_back_clicked"));
    }

    @Test
    public void resultBeforeCallbackIsReplayed() throws Exception {
        serve(session("s", "['NB']", "[]", "null"));
        // No callback is registered, so the result has nowhere to go yet.
        CashfreeNativeCheckoutActivity activity = checkout("s", null, ALL);
        activity.exitCheckout();
        // While no callback is set, the handler keeps the result as pendingEvent.
        await(() -> PaymentResponseHandler.getInstance().pendingEvent != null && activity.isFinishing());
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        // Time passes and the looper is drained, yet nothing is delivered.
        assertTrue(results.isEmpty());
        // Registering the callback replays the held result and clears pendingEvent.
        PaymentResponseHandler.getInstance().setCfPaymentCallback(callback);
        assertEquals("failure action_cancelled s_order", result(activity));
        assertNull(PaymentResponseHandler.getInstance().pendingEvent);
    }
}
