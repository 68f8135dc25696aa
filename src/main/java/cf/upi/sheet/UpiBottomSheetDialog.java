/*
 * Shows a bottom sheet that lists UPI apps for paying an order, with the merchant name, order id
 * and amount in its header. The constructor filters and orders the app list, and onCreate builds
 * the views and hands the list to an UpiAppAdapter. Choosing an app builds a UPI intent payment
 * initiation record for the listener and dismisses the sheet. Back presses and the cancel button
 * open an exit dialog instead of closing the sheet, and SheetStateCallback holds the sheet
 * expanded. An info card can be faded in and out.
 */
package cf.upi.sheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.MerchantInfo;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.checkout.sheets.ExitDialog;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.res.ids.ResStrings;
import app.res.ids.UpiPriorityIds;

import cf.ui.persistence.UiPersistence;
import cf.upi.adapter.UpiAppAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class UpiBottomSheetDialog extends BottomSheetDialog {

    public final OnPaymentInitiatedListener listener;

    public final ArrayList<CFUPIApp> apps;

    public final OrderDetails orderDetails;
    public final MerchantInfo merchantInfo;
    /**
     * Holds the latest exit dialog so it can be dismissed on stop or before a new one opens.
     */
    public ExitDialog confirmDialog;

    public RecyclerView upiRecycler;

    public ImageView btnCancel;
    public ImageView btnInfo;
    public TextView tvHeader;
    public TextView tvMid;
    public TextView tvOrderId;
    public TextView tvAmount;
    public View cardView;

    public final CFTheme theme;

    public interface OnPaymentInitiatedListener {
        void onPaymentInitiated(PaymentInitiationData data);
    }

    public final void populateHeader() {
        tvMid.setText(merchantInfo.getMerchantName());
        tvOrderId.setText(orderDetails.getOrderId());
        SpannableStringBuilder ssb_amount = new SpannableStringBuilder();
        // Only exactly USD picks the USD text; any other currency, including null, uses the rupee
        // text.
        String amountStr = "USD"
                .equals(orderDetails.getOrderCurrency()) ? getContext()
                .getString(ResStrings.cf_usd_pay_text_toolbar) :
                getContext().getString(ResStrings.cf_rupee_pay_text_toolbar);
        ssb_amount.append(
                String.format(amountStr, orderDetails.getOrderAmount()));
        // The last two characters of the formatted amount are drawn at 80 percent size, so the
        // formatted text needs at least two characters.
        ssb_amount.setSpan(new RelativeSizeSpan(0.8f),
                ssb_amount.length() - 2,
                ssb_amount.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvAmount.setText(ssb_amount);
    }

    /**
     * Must run after setContentView, since every lookup reads the dialog's content layout; the
     * other setup methods use these fields.
     */
    public final void initUI() {
        btnCancel = findViewById(ResIds.btn_cancel);
        btnInfo = findViewById(ResIds.btn_info);
        tvHeader = findViewById(ResIds.tv_header);
        tvMid = findViewById(ResIds.tv_mid);
        tvOrderId = findViewById(ResIds.tv_order_id);
        upiRecycler = findViewById(ResIds.upi_rv);
        tvAmount = findViewById(ResIds.tv_amount);
        cardView = findViewById(ResIds.cardView);
    }

    @Override
    public void onBackPressed() {
        // Any exit dialog already showing is closed first, so repeated presses leave only one
        // open.
        dismissConfirmDialog();
        // The sheet's cancel method is passed in as the exit dialog's action.
        confirmDialog = new ExitDialog(getContext(), theme, this::cancel);
        confirmDialog.show();
    }

    public UpiBottomSheetDialog(Context context,
                                ArrayList<CFUPIApp> apps,
                                String[] priorApps,
                                String[] excludedApps,
                                OrderDetails orderDetails,
                                MerchantInfo merchantInfo,
                                CFTheme theme,
                                OnPaymentInitiatedListener listener) {

        super(context);

        // Excluded apps are removed in place from the caller's list through its iterator, and
        // this.apps is that same list.
        Iterator<CFUPIApp> it = apps.iterator();
        if (excludedApps != null) {
            List<String> excludedUpis = Arrays.asList(excludedApps);
            while (it.hasNext()) {
                if (excludedUpis.contains(it.next().getAppId())) { it.remove(); }
            }
        }
        this.apps = apps;
        List<String> priority;
        if (priorApps == null) {
            priority = Arrays.asList(
                    context.getResources().getStringArray(UpiPriorityIds.cf_upi_priority_apps));
        } else {
            priority = Arrays.asList(
                    priorApps);
        }
        // After reversal, earlier priority ids have higher indexes, and the comparator sorts by
        // descending index: with priority A, B, C reversed to C, B, A, A gets 2, B gets 1 and an
        // unlisted app gets -1, giving A, B, then unlisted apps last.
        Collections.reverse(priority);
        Collections.sort(this.apps,
                (app1, app2) -> Integer.compare(priority.indexOf(app2.getAppId()),
                        (priority.indexOf(app1.getAppId()))));
        // UiPersistence.init must have run before this dialog is built, and the stored list must
        // not be null.
        List<String> upiList = UiPersistence.getInstance()
                .getUpiList();
        if (!upiList.isEmpty()) {
            // The same descending-index ordering is applied by the saved UPI list;
            // Collections.sort is stable, so tied apps, such as all apps missing from that list at
            // -1, keep their priority order.
            Collections.reverse(upiList);
            Collections.sort(this.apps,
                    (app1, app2) -> Integer.compare(upiList.indexOf(app2.getAppId()),
                            (upiList.indexOf(app1.getAppId()))));
        }
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.merchantInfo = merchantInfo;
        this.theme = theme;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: content view first, then view lookup, then header and theme, which read
        // the looked-up views.
        setContentView(ResLayouts.cf_dialog_upi_seamless);
        initUI();
        populateHeader();
        setTheme();
        // Selecting an app reports a UPI intent record with the app's name, id and Base64 icon,
        // then dismisses the sheet.
        UpiAppAdapter adapter = new UpiAppAdapter(theme, (appId, base64Icon, displayName) -> {
            PaymentInitiationData data = new PaymentInitiationData(PaymentMode.UPI_INTENT);
            data.setName(displayName);
            data.setId(appId);
            data.setImageRawData(base64Icon);
            listener.onPaymentInitiated(data);
            dismiss();
        }, () -> {
            ViewGroup.LayoutParams layoutParams = upiRecycler.getLayoutParams();
            // When the list expands, the recycler gets the screen height minus 200 pixels, for
            // example 2200 on a display 2400 pixels high.
            layoutParams.height = getContext().getResources()
                    .getDisplayMetrics().heightPixels - 200;
            upiRecycler.setLayoutParams(layoutParams);
        });
        btnCancel.setOnClickListener(v -> onBackPressed());
        btnInfo.setOnClickListener(v -> toggleCardView());
        // Tapping the card hides it at once, without the fade.
        cardView.setOnClickListener(v -> cardView.setVisibility(View.GONE));
        cardView.setVisibility(View.GONE);
        adapter.setApps(apps);
        upiRecycler.setAdapter(adapter);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(dialog -> {
            BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
            // Once the sheet is shown, its container is found by the Material library's id, opened
            // fully and given SheetStateCallback to keep it open.
            FrameLayout frameLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(frameLayout).addBottomSheetCallback(new SheetStateCallback(this));
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any exit dialog still showing so it does not outlive the stopped sheet.
        dismissConfirmDialog();
    }

    public final void setTheme () {
        int primaryTextColor = Color.parseColor(theme.getPrimaryTextColor());
        int backgroundColor = Color.parseColor(theme.getBackgroundColor());
        tvHeader.setTextColor(primaryTextColor);
        findViewById(ResIds.pl_container).setBackgroundColor(backgroundColor);
        DrawableCompat.setTint(btnInfo.getDrawable(), primaryTextColor);
        DrawableCompat.setTint(btnCancel.getDrawable(), primaryTextColor);
    }

    public final void dismissConfirmDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    public final void toggleCardView() {
        // A visible card fades to transparent and becomes GONE; otherwise the card animates to
        // opaque and is made VISIBLE when the animation ends.
        if (cardView.getVisibility() == View.VISIBLE) {
            animateCardView(0f);
        } else {
            animateCardView(1f);
        }
    }

    public final void animateCardView(float alpha) {
        long shortAnimDuration = getContext().getResources()
                .getInteger(android.R.integer.config_shortAnimTime);
        cardView.animate().alpha(alpha).setDuration(shortAnimDuration).setListener(
                new AnimatorListenerAdapter() {
                    @Override public void onAnimationEnd(Animator animation) {
                        // Visibility is settled only at the end of the animation, based on the
                        // target alpha captured for this run.
                        if (alpha == 1f) {
                            cardView.setVisibility(View.VISIBLE);
                        } else {
                            cardView.setVisibility(View.GONE);
                        }
                        cardView.clearAnimation();
                    }
                });
    }
}
