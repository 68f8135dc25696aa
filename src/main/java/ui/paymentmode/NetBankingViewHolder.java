/*
 * Builds the collapsible net banking panel. The constructor inflates the layout, styles the pay
 * button and theme colours, lays out the first six banks as selectable cards, and then binds the
 * header, show-more, pay and save-checkbox listeners. Clicking a card outlines it, clears the
 * others, records an analytics event and tags the pay button with that bank. The pay listener
 * reads that tag to build the PaymentInitiationData sent to onPay. The listeners share the
 * expanded flag, the card list and saveMethod, and header clicks toggle the body and report
 * through onExpand and onCollapse.
 */
package ui.paymentmode;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.gridlayout.widget.GridLayout;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.ids.DrawableIds;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import com.gateway.sdk.checkout.internal.screens.ui.ArrowRotator;
import app.payment.sdk.ui.feature.checkout.helpers.ButtonStyler;
import com.gateway.sdk.checkout.internal.images.DefaultImageOptions;
import app.payment.mapping.IconPathBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NetBankingViewHolder extends PaymentModeViewHolder {

    public final TextView titleText;
    public final LinearLayoutCompat iconContainer;
    public final AppCompatImageView icon;
    public final RelativeLayout header;
    public final LinearLayoutCompat body;
    public final GridLayout appGrid;
    public final ArrowRotator arrow;
    public final TextView showMoreText;
    public final MaterialButton payButton;
    public final MaterialCheckBox saveCheckBox;

    public final CFTheme theme;

    public final View itemView;

    public NetBankingListener listener;

    /**
     * Mirrors the save checkbox and is read when pay is clicked, so the value at click time is the
     * one sent.
     */
    public boolean saveMethod = true;
    public boolean expanded = false;
    /**
     * Cards from the last populateOptions call, each tagged with its NetBankingOption; the
     * deselect loop walks this list.
     */
    public final ArrayList<MaterialCardView> optionCards = new ArrayList<>();

    public final View.OnClickListener payClickListener = view -> {
        // The tag is the NetBankingOption a card click stored. Pay starts disabled and only a card
        // click enables it, after setting this tag.
        NetBankingOption nbOption = (NetBankingOption) view.getTag();

        PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.NET_BANKING);
        paymentInitiationData.setCode(nbOption.getCode());
        paymentInitiationData.setImageURL(nbOption.getImageUrl());
        paymentInitiationData.setName(nbOption.getName());
        paymentInitiationData.setSaveMethod(saveMethod);

        listener.onPay(paymentInitiationData);
    };
    /**
     * Not final: the show-more listener reads these at click time, while the cards reflect the
     * list as it was when populateOptions ran.
     */
    public List<PaymentOption> options;
    public OrderDetails orderDetails;

    public final View.OnClickListener moreClickListener = view -> {
        // Sorts a copy of the full list, including banks beyond the first six, so options keeps
        // its order. String.compareTo is case-sensitive, so "Zeta" sorts before "axis".
        List<PaymentOption> sortedOptions = new ArrayList<>(options);
        Collections.sort(sortedOptions, (lhs, rhs) ->
                lhs.getSanitizedName().compareTo(rhs.getSanitizedName()) );

        listener.showMoreOptions(sortedOptions, orderDetails);
    };

    public final View.OnClickListener headerClickListener = view -> {
        // Deselect all selected items whenever
        // the header is clicked
        deselectAll();

        // Closing reports onCollapse here, while opening reports onExpand from inside openPanel.
        if(expanded) {
            closePanel();
            listener.onCollapse(PaymentMode.NET_BANKING);
        } else {
            openPanel();
        }
    };

    public NetBankingViewHolder(ViewGroup parent,
                                List<PaymentOption> options,
                                OrderDetails orderDetails,
                                CFTheme theme,
                                NetBankingListener listener) {

        // Inflating with a parent attaches the layout and returns the parent, which is kept as
        // itemView and used for the option inflater's context.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(ResLayouts.cf_item_payment_mode_nb, parent);

        this.itemView = view;
        this.theme = theme;
        this.options = options;
        this.listener = listener;
        this.orderDetails = orderDetails;

        titleText = view.findViewById(ResIds.tv_nb);
        iconContainer = view.findViewById(ResIds.view_nb_ic);
        icon = view.findViewById(ResIds.iv_nb_ic);
        header = view.findViewById(ResIds.rl_nb_payment_mode);
        body = view.findViewById(ResIds.ll_nb_body);
        appGrid = view.findViewById(ResIds.gl_cf_nb_apps);
        AppCompatImageView arrowImage = view.findViewById(ResIds.iv_nb_arrow);
        arrow = new ArrowRotator(arrowImage, theme);
        showMoreText = view.findViewById(ResIds.tv_show_more_nb);
        payButton = view.findViewById(ResIds.btn_nb);
        saveCheckBox = view.findViewById(ResIds.cb_nb_save);

        ButtonStyler.apply(payButton, orderDetails, theme);

        // Order matters: applyTheme needs the looked-up views, and populateOptions disables pay
        // before bindListeners wires it, so pay starts disabled.
        applyTheme();
        populateOptions();
        bindListeners();
    }

    @SuppressLint("RestrictedApi")
    public final void applyTheme() {
        int iconColor = Color.parseColor(
                theme.getNavigationBarBackgroundColor());
        int textColor = Color.parseColor(
                theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(iconContainer, ColorStateList.valueOf(iconColor));
        icon.setSupportImageTintList(ColorStateList.valueOf(iconColor));

        showMoreText.setTextColor(iconColor);
        titleText.setTextColor(textColor);
    }

    public final void populateOptions() {
        // Three columns by two rows fits exactly the six cards added below. Each card, added with
        // no row or column, takes the next free cell.
        appGrid.setColumnCount(3);
        appGrid.setRowCount(2);
        payButton.setEnabled(false);
        // Clearing first keeps the deselect loop away from cards of an earlier call.
        optionCards.clear();

        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

        // Populate with up to first 6 options
        List<PaymentOption> shownOptions = options.subList(0, Math.min(options.size(), 6));

        // For example, 9 banks give cards for the first 6 and make showMoreText visible below,
        // while 4 banks give 4 cards and no link.
        for(PaymentOption option: shownOptions) {
            // Inflated without a parent, so the grid layout params are set by hand below before
            // addView.
            final View nbOptionView = inflater.inflate(ResLayouts.cf_item_nb_option, null);
            final MaterialCardView card = nbOptionView.findViewById(ResIds.cv_app);

            final String imageUrl = IconPathBuilder.build(option.getNick(), DefaultImageOptions.get());
            final TextView name = nbOptionView.findViewById(ResIds.tv_name);
            final CFNetworkImageView icon = nbOptionView.findViewById(ResIds.iv_cf_nb_app);

            final String optionName = option.getSanitizedName();

            // This entry carries code, icon URL and display name to the card tag and, after a
            // click, to the pay button tag.
            final NetBankingOption nbOption = new NetBankingOption(option.getCode(), imageUrl, optionName);

            // Attach the nbOption as tag and click listener
            card.setTag(nbOption);
            card.setOnClickListener(view -> {
                // Other cards lose their outline before this one gains it. Cards are compared by
                // code, so a card sharing this code keeps its outline.
                deselectOthers(nbOption.getCode());
                selectCard(card);
                // Logs one event per card click, including repeated clicks on the same card.
                AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new NetBankingParams(NetBankingViewHolder.this, option));
                // The tag is set before pay is enabled, so an enabled pay button always has a bank
                // entry to read.
                payButton.setTag(nbOption);
                payButton.setEnabled(true);
            });

            name.setText(optionName);

            optionCards.add(card);

            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            params.setGravity(Gravity.CENTER);
            // LayoutParams margins are raw pixels, so this is 8 px at every screen density.
            params.topMargin = 8;

            // An UNDEFINED start lets the grid place each card in the next free cell, and weight 1
            // shares spare width evenly across the three columns.
            params.columnSpec = GridLayout.spec(
                    GridLayout.UNDEFINED,
                    GridLayout.FILL,
                    1f);

            nbOptionView.setLayoutParams(params);

            appGrid.addView(nbOptionView);
            // The placeholder drawable is passed along with the URL built above.
            icon.loadUrl(imageUrl, DrawableIds.cf_ic_bank_placeholder);
        }

        // Exactly six banks shows no link, since all of them fit in the grid.
        if(options.size() > 6) {
            showMoreText.setVisibility(View.VISIBLE);
        } else {
            showMoreText.setVisibility(View.GONE);
        }
    }

    public final void bindListeners() {
        header.setOnClickListener(headerClickListener);
        showMoreText.setOnClickListener(moreClickListener);
        payButton.setOnClickListener(payClickListener);

        // The listener is attached before setChecked(true), so a change from the layout's default
        // also reaches saveMethod. If the box is already checked, nothing fires and saveMethod
        // keeps its initial true.
        saveCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> saveMethod = isChecked);
        saveCheckBox.setChecked(true);
    }

    public final void deselectOthers(int optionSelectedCode) {
        for(MaterialCardView card: optionCards) {

            NetBankingOption nbOption = (NetBankingOption) card.getTag();

            if(optionSelectedCode != nbOption.getCode()) {
                deselectCard(card);
            }
        }

        // -1 is the deselect-all sentinel. It disables pay but leaves the old tag in place, and
        // the next card click replaces that tag.
        if(optionSelectedCode == -1) {
            payButton.setEnabled(false);
        }
    }

    public final void deselectCard(MaterialCardView card) {
        card.setStrokeColor(
                ContextCompat.getColor(card.getContext(), android.R.color.transparent)
        );
    }

    public final void selectCard(MaterialCardView card) {
        // Uses the same navigation bar colour as the icon, parsed again on each selection.
        card.setStrokeColor(Color.parseColor(theme.getNavigationBarBackgroundColor()));
    }

    public final void openPanel() {
        body.setVisibility(View.VISIBLE);
        expanded = true;
        arrow.expand();
        // Reports the expansion only after the body is visible and the flag is set.
        listener.onExpand(PaymentMode.NET_BANKING);
    }

    public final void closePanel() {
        body.setVisibility(View.GONE);
        expanded = false;
        arrow.collapse();
    }

    /**
     * Clears any pick and closes without calling onCollapse. Nothing happens when the panel is
     * already collapsed.
     */
    public void collapseIfExpanded() {
        if(expanded) {
            deselectAll();
            closePanel();
        }
    }

    public final void deselectAll() {
        deselectOthers(-1);
    }

    @Override
    public void expand() {
        openPanel();
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Bank entry attached to each card and to the pay button as a view tag.
     */
    public static class NetBankingOption {
        public final int code;
        public final String imageUrl;
        public final String name;

        public NetBankingOption(int code, String imageUrl, String name) {
            this.code = code;
            this.imageUrl = imageUrl;
            this.name = name;
        }

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    /**
     * Adds the show-more and pay callbacks to the expand and collapse pair it inherits.
     */
    public interface NetBankingListener extends PaymentModeListener {
        void showMoreOptions(List<PaymentOption> options, OrderDetails orderDetails);
        void onPay(PaymentInitiationData paymentInitiationData);
    }

}
