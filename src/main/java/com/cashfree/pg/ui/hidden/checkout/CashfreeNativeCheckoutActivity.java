/*
 * Runs the whole drop-in checkout as one activity. onCreate sets up an executor, a connectivity
 * check and a lifecycle bus, then asks the config handler for two configs. Each callback moves to
 * the UI thread and calls showWhenLoaded, which builds the screen only after both configs have
 * answered. Every section, dialog and sheet sends its choice into pay, which posts the payment,
 * reads the order status through ReconRepo and ends in finishWith. finishWith is the single exit:
 * it flushes analytics, clears UI persistence, publishes one event to PaymentResponseHandler and
 * closes the activity.
 */
package com.cashfree.pg.ui.hidden.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.IReconResponseListener;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentModes;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.utils.CFPaymentModes;
import com.cashfree.pg.ui.api.CFDropCheckoutPayment;
import com.gateway.sdk.checkout.internal.images.DefaultImageOptions;

import app.checkout.BackClickParams;
import app.checkout.sheets.EmiBankSheet;
import app.checkout.sheets.ExitDialog;
import app.checkout.sheets.QuickCheckoutDialog;
import app.checkout.sheets.UpiAppDialog;
import app.lifecycle.LifecycleEvent;
import app.lifecycle.LifecycleEventTransformer;
import app.network.NetworkChecks;
import app.payment.PaymentEventType;
import app.payment.PaymentResponseHandler;
import app.payment.PaymentResponseHandler.PaymentEvent;
import app.payment.config.PaymentConfigHandler;
import app.payment.config.PaymentOptionBuilder;
import app.payment.mapping.IconPathBuilder;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.state.SessionState;
import cf.ui.persistence.UiPersistence;
import cf.upi.sheet.UpiBottomSheetDialog;
import image.cache.ImageCache;
import ui.paymentmode.EmiPaymentModeView;
import ui.paymentmode.NetBankingViewHolder;
import ui.paymentmode.PayLaterViewHolder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The checkout: loads the session's config, shows a section per enabled payment mode, and takes
 * every payment through {@link #pay} to one result for the caller's callback.
 */
public class CashfreeNativeCheckoutActivity extends AppCompatActivity implements
        NetBankingViewHolder.NetBankingListener, PayLaterViewHolder.PayLaterListener, EmiPaymentModeView.EmiListener {

    public ExecutorService executor;
    public NetworkChecks networkChecks;
    public LifecycleEventTransformer lifecycle;
    public PaymentConfigHandler configHandler;
    public PaymentOptionBuilder optionBuilder;
    public CFSession session;
    public CFTheme theme;
    public LinearLayout sections;
    public View upiRow;
    public NetBankingViewHolder netBanking;
    public PayLaterViewHolder payLater;
    /**
     * Set by showOptions and dismissed in onEmiOptionSelected, so it must be set before a plan can
     * be chosen.
     */
    public EmiBankSheet emiSheet;
    /**
     * Null until the config callback runs, and showWhenLoaded waits on it.
     */
    public ConfigResponse config;
    /**
     * The modes in the order the handler returned them; sections and the UPI row are placed in
     * this order.
     */
    public List<CFPaymentModes> modes;
    public StaticConfigResponse staticConfig;
    /**
     * Becomes true whichever way the static fetch ends, while staticConfig stays null if the fetch
     * failed.
     */
    public boolean staticConfigDone;

    /**
     * The caller's entry. The callback is held weakly: the caller keeps it reachable.
     */
    public static void start(Context context, CFDropCheckoutPayment payment, CFCheckoutResponseCallback callback) {
        // The handler, the callback and the saved payment are all set before the activity
        // launches, so they are in place when onCreate runs.
        PaymentResponseHandler.initialize(Executors.newSingleThreadExecutor());
        PaymentResponseHandler.getInstance().setCfPaymentCallback(callback);
        UiPersistence.init(context);
        UiPersistence.getInstance().saveCheckoutPayment(payment);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as an application
        // context, start this screen.
        context.startActivity(new Intent(context, CashfreeNativeCheckoutActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayouts.cf_activity_checkout);
        sections = findViewById(ResIds.ll_sections);
        upiRow = findViewById(ResIds.rl_upi_row);

        // One cached pool is shared by the config handler, the option builder, the lifecycle bus,
        // the payment call and the analytics flush.
        executor = Executors.newCachedThreadPool();
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        // The active network is read each time the check runs rather than once here, so every
        // request sees the current connectivity.
        networkChecks = () -> {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        };
        // The disk cache's work runs in order on one thread, as DiskImageCache expects.
        ImageCache.init(this, networkChecks, Executors.newSingleThreadExecutor());
        configHandler = new PaymentConfigHandler(executor, networkChecks);
        optionBuilder = new PaymentOptionBuilder(executor);
        lifecycle = new LifecycleEventTransformer(executor);
        // Cancelling the config requests on onDestroy keeps their callbacks from acting on a
        // destroyed activity.
        lifecycle.subscribe(event -> {
            if (event == LifecycleEvent.onDestroy) {
                configHandler.cancelRequests();
            }
        });

        CFDropCheckoutPayment payment = configHandler.getCheckoutPayment();
        session = payment.getCfSession();
        theme = payment.getTheme();
        // The session goes into the shared SessionState before any fetch or payment starts.
        SessionState.getInstance().session = session;
        AnalyticsUtil.init(this, session);
        CFPaymentService.getInstance().setFromUI(true);

        configHandler.fetchConfigs(payment, new PaymentConfigHandler.ConfigCallback() {
            @Override
            public void onConfigReceived(ConfigResponse response, List<CFPaymentModes> paymentModes) {
                // Both config callbacks move to the UI thread, so config, modes and the
                // static-config fields are written and read only there, and the two arrivals
                // cannot race inside showWhenLoaded.
                ThreadUtil.runOnUIThread(() -> {
                    config = response;
                    modes = paymentModes;
                    showWhenLoaded();
                });
            }

            @Override
            public void onFailure(CFErrorResponse error) {
                // A config failure ends the checkout at once. finishWith runs here on the
                // callback's thread, which is why it posts finish to the UI thread.
                finishWith(new PaymentEvent(PaymentEventType.onFailure, session.getOrderId(), error));
            }
        }, new PaymentConfigHandler.StaticConfigCallback() {
            @Override
            public void onSuccess(StaticConfigResponse response) {
                ThreadUtil.runOnUIThread(() -> {
                    staticConfig = response;
                    staticConfigDone = true;
                    showWhenLoaded();
                });
            }

            // Without the static config the UPI apps keep the default priority.
            @Override
            public void onFailure(CFErrorResponse error) {
                ThreadUtil.runOnUIThread(() -> {
                    // The static fetch is marked done without a response, so showWhenLoaded passes
                    // null for the priority and excluded lists.
                    staticConfigDone = true;
                    showWhenLoaded();
                });
            }
        });
        // Subscribers receive onCreate only after both fetches have been started.
        lifecycle.publishEvent(LifecycleEvent.onCreate);
    }

    /**
     * Shows the checkout once both configs have answered.
     */
    public final void showWhenLoaded() {
        // Both callbacks call this, and whichever runs second finds everything ready. For example,
        // if the static config arrives first, staticConfigDone is set but config is still null, so
        // the call returns; the later config callback then passes the check. Nothing is built once
        // the activity is finishing.
        if (config == null || !staticConfigDone || isFinishing()) {
            return;
        }
        OrderDetails order = config.getOrderDetails();
        PaymentModes paymentModes = config.getPaymentSettings().getPaymentModes();
        // The installed UPI apps are gathered once and shared by the UPI sheet, the UPI row and
        // quick checkout.
        ArrayList<CFUPIApp> upiApps = getInstalledUpiApps();
        // Only when UPI is the sole mode does the checkout skip the sections and open the UPI
        // sheet directly. For example, modes [UPI] opens the sheet, while [UPI, NB] builds both
        // sections.
        if (modes.size() == 1 && modes.get(0) == CFPaymentModes.UPI) {
            CFPaymentService.getInstance().setSeamlessUI(true);
            UpiBottomSheetDialog sheet = new UpiBottomSheetDialog(this, upiApps,
                    staticConfig == null ? null : staticConfig.getPriorityApps(),
                    staticConfig == null ? null : staticConfig.getExcludedApps(),
                    order, config.getMerchantInfo(), theme, this::pay);
            // Cancelling the sheet leaves through exitCheckout, the same path the exit dialog is
            // given.
            sheet.setOnCancelListener(dialog -> exitCheckout());
            sheet.show();
            return;
        }
        for (CFPaymentModes mode : modes) {
            switch (mode) {
                case NB:
                    netBanking = new NetBankingViewHolder(sections, paymentModes.getNetBanking(), order, theme, this);
                    break;
                case PAY_LATER:
                    payLater = new PayLaterViewHolder(sections, paymentModes.getPayLater(), order, theme, this);
                    break;
                case CARD:
                    // The EMI view is created only when the config lists EMI options. It receives
                    // the net-banking option list along with the EMI details, and it is not kept
                    // in a field.
                    EmiDetails emiDetails = config.getEmiDetails();
                    if (!emiDetails.getEmiOptions().isEmpty()) {
                        new EmiPaymentModeView(sections, paymentModes.getNetBanking(), order, emiDetails, theme, this);
                    }
                    break;
                case UPI:
                    // Removing and re-adding the row moves it to the end of sections, after
                    // whatever earlier modes added, so its position follows the order of modes.
                    sections.removeView(upiRow);
                    sections.addView(upiRow);
                    upiRow.setVisibility(View.VISIBLE);
                    upiRow.setOnClickListener(view ->
                            new UpiAppDialog(this, new ArrayList<>(upiApps), order, theme, this::pay).show());
                    break;
                default:
                    // Wallets have no section of their own; saved wallets come back in quick checkout.
                    break;
            }
        }
        // Quick checkout options are built in the background, and only when the persisted flag
        // says the dialog has not been shown yet.
        if (!UiPersistence.getInstance().isQuickCheckoutShown()) {
            optionBuilder.buildOptions(modes, paymentModes, order, upiApps, (store, orderDetails, apps) ->
                    ThreadUtil.runOnUIThread(() -> {
                        // The dialog opens only if the built store has items and the activity is
                        // still alive, and the shown flag is stored first.
                        if (!store.getItems().isEmpty() && !isFinishing()) {
                            UiPersistence.getInstance().storage.put("quick_checkout_shown", "true");
                            new QuickCheckoutDialog(this, store, orderDetails, theme, this::pay).show();
                        }
                    }), session.getEnvironment());
        }
    }

    /**
     * The apps on this device that handle upi://pay, with their icons as base64 PNG.
     */
    public final ArrayList<CFUPIApp> getInstalledUpiApps() {
        PackageManager packageManager = getPackageManager();
        ArrayList<CFUPIApp> apps = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            Drawable icon = info.loadIcon(packageManager);
            // Every icon is drawn onto a 96x96 ARGB bitmap, so all apps get the same size whatever
            // their drawable's own size.
            Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
            icon.setBounds(0, 0, 96, 96);
            icon.draw(new Canvas(bitmap));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument has no effect. NO_WRAP keeps each base64
            // string on one line.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            apps.add(new CFUPIApp(info.activityInfo.packageName, info.loadLabel(packageManager).toString(),
                    Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        }
        return apps;
    }

    /**
     * Every payment path ends here: post, read the order's state, save a successful method, and
     * hand the result to the caller.
     */
    public void pay(PaymentInitiationData data) {
        // While the shared flag is set, further calls return at once, so taps from several
        // sections post only one payment.
        if (SessionState.getInstance().paymentInProgress) {
            return;
        }
        SessionState.getInstance().paymentInProgress = true;
        // A non-null error from doPayment ends the checkout at once. Only a null error goes on to
        // the status read, which decides the outcome.
        CFPaymentService.getInstance().doPayment(session, data, executor, networkChecks, error -> {
            if (error != null) {
                finishWith(new PaymentEvent(PaymentEventType.onFailure, session.getOrderId(), error));
                return;
            }
            configHandler.reconRepo.getReconStatus(session, new IReconResponseListener() {
                @Override
                public void onSuccess(TxnState state, String orderId) {
                    // The state is persisted whatever it is, before success or failure is chosen.
                    CFPersistence.getInstance().setStatus(state);
                    if (state != TxnState.SUCCESS) {
                        // Any state other than SUCCESS becomes an onFailure event whose message
                        // and code come from the state's name. For a state named PENDING, the
                        // message would be "payment pending" and the code "payment_pending".
                        finishWith(new PaymentEvent(PaymentEventType.onFailure, orderId, new CFErrorResponse(
                                "FAILED", "payment " + state.name().toLowerCase(), "payment_" + state.name().toLowerCase(), "payment_error")));
                        return;
                    }
                    // Only a SUCCESS state reaches the saving steps below.
                    optionBuilder.saveSelectedMethod(data, session.getEnvironment());
                    if (data.getPaymentMode() == PaymentMode.UPI_INTENT) {
                        List<String> upiList = UiPersistence.getInstance().getUpiList();
                        // Removing the id and then inserting it at index 0 moves the used app to
                        // the front and keeps it only once. For example, [a, b, c] paid with c
                        // becomes [c, a, b].
                        upiList.remove(data.getId());
                        upiList.add(0, data.getId());
                        UiPersistence.getInstance().saveUpiList(upiList);
                    }
                    // Success is reported as onVerify with the order id from the status response
                    // and no error.
                    finishWith(new PaymentEvent(PaymentEventType.onVerify, orderId, null));
                }

                @Override
                public void onFailure(CFErrorResponse reconError) {
                    // A status read that fails is reported with the session's order id, because
                    // the response gave none.
                    finishWith(new PaymentEvent(PaymentEventType.onFailure, session.getOrderId(), reconError));
                }
            });
        });
    }

    /**
     * The single exit for every outcome. It may run off the UI thread, so finish is posted to the
     * UI thread. The analytics flush is asynchronous and its result is ignored.
     */
    public final void finishWith(PaymentEvent event) {
        // Cleared before the result goes out: a caller may start the next checkout from its callback.
        AnalyticsUtil.sendEvents(executor, networkChecks, sent -> { });
        UiPersistence.getInstance().clearAll();
        PaymentResponseHandler.getInstance().publishEvent(event);
        runOnUiThread(this::finish);
    }

    /**
     * Used by the exit dialog and by the UPI sheet's cancel. It logs a back-click event, then
     * fails the checkout with action_cancelled, a code that marks a user exit apart from a payment
     * failure.
     */
    public final void exitCheckout() {
        AnalyticsUtil.addEvent(UserEvents.cfevent_checkout_back_clicked, new BackClickParams(this));
        finishWith(new PaymentEvent(PaymentEventType.onFailure, session.getOrderId(), new CFErrorResponse(
                "FAILED", "payment cancelled by the user", "action_cancelled", "request_failed")));
    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly; it only opens the exit dialog, which is handed
        // exitCheckout to run.
        new ExitDialog(this, theme, this::exitCheckout).show();
    }

    @Override
    public void onExpand(PaymentMode paymentMode) {
        // Keeps only one section open at a time by collapsing every other holder. A null holder
        // means that mode had no section, and the EMI view is not tracked here.
        if (paymentMode != PaymentMode.NET_BANKING && netBanking != null) {
            netBanking.collapseIfExpanded();
        }
        if (paymentMode != PaymentMode.PAY_LATER && payLater != null) {
            payLater.collapseIfExpanded();
        }
    }

    // A section closing by itself leaves the others as they are.
    @Override
    public void onCollapse(PaymentMode paymentMode) {
    }

    @Override
    public void showMoreOptions(List<PaymentOption> options, OrderDetails orderDetails) {
        // The dialog lists each option's sanitizedName, which is null unless it was set. Entries
        // keep the options' order, so which indexes straight back into options.
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = options.get(i).getSanitizedName();
        }
        new AlertDialog.Builder(this).setItems(names, (dialog, which) -> {
            PaymentOption option = options.get(which);
            // A bank picked from this list always pays by net banking. Its icon URL is built from
            // nick and the default size path.
            PaymentInitiationData data = new PaymentInitiationData(PaymentMode.NET_BANKING);
            data.setCode(option.getCode());
            data.setName(option.getSanitizedName());
            data.setImageURL(IconPathBuilder.build(option.getNick(), DefaultImageOptions.get()));
            pay(data);
        }).show();
    }

    @Override
    public void onPay(PaymentInitiationData data) {
        pay(data);
    }

    @Override
    public void showOptions(List<PaymentOption> options, OrderDetails orderDetails, EmiDetails emiDetails) {
        emiSheet = new EmiBankSheet(this, options, emiDetails, orderDetails, theme, this);
        emiSheet.show(getSupportFragmentManager(), "emi_banks");
    }

    @Override
    public void onEmiOptionSelected(EmiPaymentModeView.SelectedEmiPlan option) {
        // Dismissing the sheet here relies on showOptions having set emiSheet.
        emiSheet.dismiss();
        PaymentInitiationData data = new PaymentInitiationData(PaymentMode.EMI_CARD);
        // The bank code arrives as a string and is parsed to an int, so a non-numeric code throws
        // NumberFormatException. The tenure is carried in the id field.
        data.setCode(Integer.parseInt(option.getBankCode()));
        data.setName(option.getDisplayName());
        data.setId(option.getTenure());
        data.setImageURL(option.getIconUrl());
        pay(data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override publishes its event after the super call, in the order Android
        // calls them.
        lifecycle.publishEvent(LifecycleEvent.onStart);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycle.publishEvent(LifecycleEvent.onRestart);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycle.publishEvent(LifecycleEvent.onResume);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        lifecycle.publishEvent(LifecycleEvent.onAttachedToWindow);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lifecycle.publishEvent(LifecycleEvent.onDetachedFromWindow);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.publishEvent(LifecycleEvent.onPause);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.publishEvent(LifecycleEvent.onStop);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This event runs the config cancel subscribed in onCreate.
        lifecycle.publishEvent(LifecycleEvent.onDestroy);
    }
}
