/*
 * Binds EmiPaymentOption objects to rows showing the bank icon, its display name in the theme's
 * text colour and, below that, one tappable line per EMI plan. The adapter keeps no selection or
 * expansion state of its own. Each row's plan list is shown or hidden from the option's
 * isEmiPlanViewExpanded flag at bind time, and header taps only report the row index to
 * indexListener. A plan tap builds a SelectedEmiPlan from the bank and plan and passes it to
 * emiListener. After release, the list is empty and taps are ignored.
 */
package app.payment.sdk.ui.feature.checkout.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.cashfree.pg.core.hidden.network.response.models.config.emi.EmiPaymentOption;

import app.payment.mapping.IconPathBuilder;
import app.res.ids.DrawableIds;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import com.gateway.sdk.checkout.internal.images.DefaultImageOptions;
import ui.paymentmode.EmiPaymentModeView;

import java.util.List;
import java.util.Locale;

/**
 * One row per EMI bank. A tap on the header reports the row's index; an expanded row lists the
 * bank's plans, and a tap on a plan hands it to the EMI listener.
 */
public class EmiBankAdapter extends RecyclerView.Adapter<EmiBankAdapter.EmiBankHolder> {

    public final CFTheme theme;
    public final OrderDetails orderDetails;
    /**
     * Not final, because release sets it to null, after which getItemCount reports 0.
     */
    public List<EmiPaymentOption> options;
    public EmiPaymentModeView.EmiListener emiListener;
    public EmiPaymentModeView.EmiListener.OptionIndexListener indexListener;

    public EmiBankAdapter(CFTheme theme,
                          OrderDetails orderDetails,
                          List<EmiPaymentOption> options,
                          EmiPaymentModeView.EmiListener emiListener,
                          EmiPaymentModeView.EmiListener.OptionIndexListener indexListener) {
        this.theme = theme;
        this.orderDetails = orderDetails;
        this.options = options;
        this.emiListener = emiListener;
        this.indexListener = indexListener;
    }

    @NonNull
    @Override
    public EmiBankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(ResLayouts.cf_item_emi_bank, parent, false);
        return new EmiBankHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmiBankHolder holder, int position) {
        final EmiPaymentOption option = options.get(position);
        final PaymentOption paymentOption = option.getPaymentOption();
        // Built once per bind and reused both by the image load and by any plan picked in this
        // row.
        final String iconUrl = IconPathBuilder.build(paymentOption.getNick(), DefaultImageOptions.get());
        // parseColor throws IllegalArgumentException if the theme's colour is not a valid colour
        // string.
        final int textColor = Color.parseColor(theme.getPrimaryTextColor());

        holder.icon.loadUrl(iconUrl, DrawableIds.cf_ic_bank_placeholder);
        holder.name.setText(paymentOption.getDisplay());
        holder.name.setTextColor(textColor);
        holder.header.setOnClickListener(view -> {
            // The position is read at tap time, not captured at bind, so it stays correct after
            // rows move; NO_POSITION, seen while a row is being removed, is ignored.
            final int index = holder.getAdapterPosition();
            if (indexListener != null && index != RecyclerView.NO_POSITION) {
                indexListener.onIndexSelected(index);
            }
        });

        // The plan rows are rebuilt on every bind, so a recycled row never shows another bank's
        // plans.
        holder.plans.removeAllViews();
        for (EmiOption.Plan plan : option.getEmiOption().getPlans()) {
            final TextView planView = new TextView(holder.itemView.getContext());
            // Locale.ROOT keeps a dot as the decimal separator, so 12 months at rate 13 gives "12
            // months · 13.0% p.a.".
            planView.setText(String.format(Locale.ROOT, "%d months \u00B7 %.1f%% p.a.",
                    plan.getMonths(), plan.getRate()));
            planView.setTextColor(textColor);
            // Padding is in pixels.
            planView.setPadding(0, 16, 0, 16);
            planView.setOnClickListener(view -> {
                if (emiListener != null) {
                    // Each plan line captures its own plan and bank from this bind, so a tap
                    // reports exactly what that line shows.
                    emiListener.onEmiOptionSelected(new EmiPaymentModeView.SelectedEmiPlan(
                            paymentOption.getNick(),
                            paymentOption.getDisplay(),
                            String.valueOf(paymentOption.getCode()),
                            iconUrl,
                            String.valueOf(plan.getMonths()),
                            String.valueOf(plan.getRate()),
                            plan.getMonths()));
                }
            });
            holder.plans.addView(planView);
        }
        // Nothing here changes the expanded flag; after it changes, refreshItem rebinds the row so
        // the plans are shown or hidden.
        holder.plans.setVisibility(option.isEmiPlanViewExpanded() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return options == null ? 0 : options.size();
    }

    public void refreshItem(int position) {
        // Rebinding runs onBindViewHolder again, which rebuilds the plan lines and reapplies their
        // visibility.
        notifyItemChanged(position);
    }

    /**
     * Drops the listeners and the list; the adapter shows nothing afterwards.
     */
    public void release() {
        // Rows already bound keep their click handlers, but the null checks inside them turn later
        // taps into no-ops.
        emiListener = null;
        indexListener = null;
        options = null;
    }

    public static class EmiBankHolder extends RecyclerView.ViewHolder {
        public final View header;
        public final CFNetworkImageView icon;
        public final TextView name;
        public final ViewGroup plans;

        public EmiBankHolder(@NonNull View itemView) {
            super(itemView);
            header = itemView.findViewById(ResIds.rl_emi_bank);
            icon = itemView.findViewById(ResIds.iv_emi_bank);
            name = itemView.findViewById(ResIds.tv_emi_bank_name);
            plans = itemView.findViewById(ResIds.ll_emi_plans);
        }
    }
}
