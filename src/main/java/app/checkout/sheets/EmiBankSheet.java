/*
 * Shows a full-height bottom sheet listing the banks that offer EMI. Tapping a bank toggles its
 * plan view, and any other open bank closes. Once the view exists, each payment option is paired
 * with the EMI option that has the same payment code. The resulting list goes to an adapter, which
 * also receives this sheet. onIndexSelected, the index hook this sheet implements, logs the pick,
 * flips the tapped row and collapses the rest, so at most one bank stays expanded. The options
 * list and the adapter are shared by these methods and are torn down in onDestroy.
 */
package app.checkout.sheets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.payment.sdk.ui.feature.checkout.adapters.EmiBankAdapter;
import ui.paymentmode.EmiPaymentModeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EmiBankSheet extends BottomSheetDialogFragment implements
        EmiPaymentModeView.EmiListener.OptionIndexListener {

    /**
     * Created in setupAdapter and set to null in onDestroy; every row refresh goes through it.
     */
    public EmiBankAdapter emiBankAdapter;
    public final OrderDetails orderDetails;
    public final EmiDetails emiDetails;
    public final CFTheme theme;
    public final List<PaymentOption> paymentOptions;
    /**
     * Bound in initViews, and setupAdapter needs it bound before it runs.
     */
    public RecyclerView emiBanksView;
    /**
     * Built by buildEmiOptions, with positions matching adapter rows, so onIndexSelected and
     * collapseOthers index it directly.
     */
    public List<EmiPaymentOption> options;
    public EmiPaymentModeView.EmiListener listener;

    /**
     * The context argument is not stored; the sheet shows only what the lists, details and theme
     * given here provide.
     */
    public EmiBankSheet(Context context,
                        List<PaymentOption> paymentOptions,
                        EmiDetails emiDetails,
                        OrderDetails orderDetails,
                        CFTheme theme,
                        EmiPaymentModeView.EmiListener listener) {
        this.paymentOptions = paymentOptions;
        this.listener = listener;
        this.emiDetails = emiDetails;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    /**
     * The form the system calls when it recreates a shown sheet, as after a rotation. The banks
     * are not kept across that, so the recreated sheet lists none.
     */
    public EmiBankSheet() {
        this(null, new ArrayList<>(), null, null, null, null);
    }

    /**
     * Rebuilds options from scratch and installs a fresh adapter over them on every call.
     */
    public final void setupAdapter() {
        options = buildEmiOptions();
        emiBankAdapter = new EmiBankAdapter(theme, orderDetails, options, listener, this);
        emiBanksView.setAdapter(emiBankAdapter);
    }

    /**
     * Keeps the order of paymentOptions and drops any option whose code has no EMI entry. For
     * example, with codes 3, 7 and 9 and EMI entries only for 3 and 9, the result is two rows, 3
     * then 9.
     */
    public final List<EmiPaymentOption> buildEmiOptions(){
        List<EmiPaymentOption> options = new ArrayList<>();
        for (PaymentOption paymentOption: paymentOptions){
            final EmiOption emiOption = findEmiOption(paymentOption.getCode());
            if(emiOption != null){
                options.add(new EmiPaymentOption(paymentOption, emiOption,false));
            }
        }
        return options;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, which adds the view itself; a
        // view that already had a parent could not be added again.
        return inflater.inflate(ResLayouts.cf_dialog_emi, container, false);
    }

    public final void initViews(View view){

        // Lets the user cancel the sheet, for example with the back key.
        setCancelable(true);

        emiBanksView = view.findViewById(ResIds.emi_supported_bank_rv);

        setupAdapter();
    }

    /**
     * Flipping an expanded flag turns it off, so every open row except position ends collapsed,
     * and only rows that changed are refreshed. Example: with row 2 open and row 4 tapped,
     * onIndexSelected opens 4, then this loop closes 2 and refreshes row 2 alone.
     */
    public final void collapseOthers(int position){
        for(int i = 0; i < options.size(); i++){
           EmiPaymentOption option = options.get(i);
            if(option.isEmiPlanViewExpanded() && i != position){
                option.setEmiPlanViewExpanded(!option.isEmiPlanViewExpanded());
                emiBankAdapter.refreshItem(i);
            }
        }
    }

    /**
     * Linear search that returns the first EMI option with a matching payment code, or null. With
     * duplicate codes, later entries are never returned. emiDetails must be set whenever
     * paymentOptions is non-empty.
     */
    public final EmiOption findEmiOption(int paymentCode){
        for (EmiOption emiOption : emiDetails.getEmiOptions()){
            if(emiOption.getPaymentCode() == paymentCode){
                return emiOption;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Expansion waits for the show callback, when the dialog's content, including the frame
        // expandSheet looks up, is in place.
        dialog.setOnShowListener(shownDialog -> expandSheet((BottomSheetDialog) shownDialog));
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the adapter and clears the options. onIndexSelected must not run after this.
        emiBankAdapter.release();
        emiBankAdapter = null;
        listener = null;
        options.clear();
        options = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs the inflated view, so it runs here, after onCreateView has returned it.
        initViews(view);
    }

    /**
     * Stretching the frame to MATCH_PARENT makes the expanded state fill the screen instead of
     * wrapping the list, and STATE_EXPANDED skips the peek height. If the frame isn't found, the
     * sheet keeps its default size and state.
     */
    public final void expandSheet(BottomSheetDialog dialog ){
        FrameLayout bottomSheet = dialog.findViewById(ResIds.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.setLayoutParams(layoutParams);
            }
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onIndexSelected(int position) {
        // position must be a valid index into options; the row is read first so the event names
        // the bank that was tapped.
        final EmiPaymentOption emiOption = options.get(position);
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new HashMap<String, String>() {{
            put("payment_mode", PaymentMode.EMI_CARD.name());
            put("payment_method", emiOption.getPaymentOption().getDisplay());
        }});
        // The tapped row is toggled before the others are handled, so a second tap on an open bank
        // closes it; collapseOthers then skips this position.
        emiOption.setEmiPlanViewExpanded(!emiOption.isEmiPlanViewExpanded());
        emiBankAdapter.refreshItem(position);
        collapseOthers(position);
    }
}
