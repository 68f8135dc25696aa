/*
 * Builds the collapsible pay later panel, which pairs a grid of provider cards with a phone number
 * field. The constructor inflates the layout, prefills the phone from the order, styles the views,
 * adds a card for every option and then binds listeners. Picking a card outlines it and tags the
 * pay button with that PaymentOption. Both the card listener and the text watcher enable pay only
 * when an option is tagged and the phone text has exactly 10 characters. Pay logs an analytics
 * event and sends a PaymentInitiationData carrying the phone to onPay. Header clicks toggle the
 * body and report through onExpand and onCollapse.
 */
package ui.paymentmode;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ids.DrawableIds;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.payment.sdk.common.utils.StringUtils;
import com.gateway.sdk.checkout.internal.screens.ui.ArrowRotator;
import app.payment.sdk.ui.feature.checkout.helpers.ButtonStyler;
import app.payment.mapping.NetBankingIconUrl;

import java.util.ArrayList;
import java.util.List;

public class PayLaterViewHolder extends PaymentModeViewHolder {

    public final CFTheme theme;
    public final View itemView;
    public final TextView titleText;
    public final AppCompatImageView icon;
    public final LinearLayoutCompat iconContainer;
    public final RelativeLayout headerRow;
    public final LinearLayoutCompat body;
    public final GridLayout grid;
    public final ArrowRotator arrow;
    public final MaterialCheckBox saveCheckBox;

    public MaterialButton payButton;
    public TextInputEditText phoneInput;
    public TextInputLayout phoneLayout;

    public final List<PaymentOption> options;

    public PayLaterListener listener;
    /**
     * Mirrors the save checkbox and is read when pay is clicked.
     */
    public boolean saveMethod = true;
    public boolean expanded = false;

    /**
     * Cards from populateOptions, each tagged with its PaymentOption itself.
     */
    public final ArrayList<MaterialCardView> optionCards = new ArrayList<>();
    public final View.OnClickListener payClickListener = view -> {

        // The tag is set by optionSelectListener, and pay is enabled only after a card click has
        // set it.
        PaymentOption paymentOption = (PaymentOption) view.getTag();

        // The event is logged before the phone check, so it is recorded even when the error branch
        // runs.
        AnalyticsUtil.addEvent(UserEvents.cfevent_payment_method_select, new PayLaterParams(PayLaterViewHolder.this, paymentOption));

        if (phoneInput.getText() != null) {
            final String phone = phoneInput.getText().toString();
            // The icon URL is rebuilt from the nick rather than read back from the card.
            final String imageUrl = NetBankingIconUrl.getUrl(paymentOption.getNick());
            PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.PAY_LATER);

            // id carries the nick while code carries the option code; both come from the same
            // PaymentOption.
            paymentInitiationData.setId(paymentOption.getNick());
            paymentInitiationData.setName(paymentOption.getSanitizedName());
            paymentInitiationData.setPhoneNo(phone);
            paymentInitiationData.setCode(paymentOption.getCode());
            paymentInitiationData.setImageURL(imageUrl);
            paymentInitiationData.setSaveMethod(saveMethod);

            listener.onPay(paymentInitiationData);
        } else {
            // Shown under the phone field; the next text change or card pick clears it.
            phoneLayout.setError("Please Enter a valid phone no.");
            phoneLayout.setErrorEnabled(true);
        }
    };

    public final View.OnClickListener headerClickListener = view -> {
        deselectAll();
        if(expanded) {
            closePanel();
            listener.onCollapse(PaymentMode.PAY_LATER);
        } else {
            openPanel();
        }
    };

    public final View.OnClickListener optionSelectListener = view -> {
        // Runs before the outline and tag change, so only the tapped card ends up outlined.
        deselectOthers((PaymentOption) view.getTag());
        selectCard((MaterialCardView) view);
        // A new pick clears any ineligibility or phone error.
        phoneLayout.setErrorEnabled(false);
        payButton.setTag(view.getTag());

        if(phoneInput.getText() != null) {
            String phone = phoneInput.getText().toString();
            // Length is the only check made here: any 10 characters enable pay.
            payButton.setEnabled(phone.length() == 10);
        } else {
            payButton.setEnabled(false);
        }
    };

    public PayLaterViewHolder(ViewGroup parent,
                              List<PaymentOption> options,
                              OrderDetails orderDetails,
                              CFTheme theme,
                              PayLaterListener listener) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(ResLayouts.cf_item_payment_mode_paylater, parent);

        this.itemView = itemView;
        this.theme = theme;
        this.options = options;
        this.listener = listener;

        this.iconContainer = itemView.findViewById(ResIds.view_paylater_ic);
        this.icon = itemView.findViewById(ResIds.iv_paylater_ic);
        this.titleText = itemView.findViewById(ResIds.tv_paylater);
        this.headerRow = itemView.findViewById(ResIds.rl_paylater_payment_mode);
        this.body = itemView.findViewById(ResIds.ll_paylater_body);
        this.grid = itemView.findViewById(ResIds.gl_cf_paylater_apps);
        this.phoneInput = itemView.findViewById(ResIds.tie_paylater_phone);
        this.phoneLayout = itemView.findViewById(ResIds.til_paylater_phone);
        this.arrow = new ArrowRotator(itemView.findViewById(ResIds.iv_paylater_arrow), theme);
        this.payButton = itemView.findViewById(ResIds.btn_paylater);
        this.saveCheckBox = itemView.findViewById(ResIds.cb_pay_later_save);

        // The prefill happens before bindListeners adds the text watcher, so this text is not
        // normalized or filtered. A phone that StringUtils.isEmpty reports as empty leaves the
        // field blank.
        String phone = orderDetails.getCustomerPhone();
        if(!StringUtils.isEmpty(phone)){ phoneInput.setText(phone); }

        ButtonStyler.apply(payButton, orderDetails, theme);

        // Order matters: populateOptions disables pay before the listeners that can enable it are
        // bound.
        applyTheme();
        populateOptions();
        bindListeners();
    }

    public final void bindListeners() {
        headerRow.setOnClickListener(headerClickListener);
        payButton.setOnClickListener(payClickListener);

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // At 10 characters, LengthFilter(10) blocks further typing. Any other length
                // removes all filters, including one set earlier.
                if (charSequence.length() == 10) {
                    InputFilter[] array = new InputFilter[]{
                            new InputFilter.LengthFilter(10)
                    };
                    phoneInput.setFilters(array);
                } else {
                    phoneInput.setFilters(new InputFilter[]{});
                }

                phoneLayout.setError("");
                phoneLayout.setErrorEnabled(false);
                // Pay needs both a full-length number and a picked option. deselectOthers(null)
                // clears the tag, so after a header click this stays disabled until a new pick.
                payButton.setEnabled(charSequence.length() == 10 && payButton.getTag() != null);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText re-enters this watcher, and normalizePhone returns null at 10 characters
                // or fewer, which ends the recursion. For example, "+91" plus 11 digits (14 chars)
                // becomes 11 digits, and on the next pass those are cut to 10 unless they start
                // with "0".
                String phoneNumber = normalizePhone(editable.toString());
                if (phoneNumber != null){
                    phoneInput.setText(phoneNumber);
                }
            }
        });

        // The listener is attached before setChecked(true), so a state change from the layout
        // default also reaches saveMethod.
        saveCheckBox.setOnCheckedChangeListener((checkBox, isChecked) -> saveMethod = isChecked);
        saveCheckBox.setChecked(true);
    }


    public final void deselectAll() {
        // Null matches no card tag, so every card loses its outline and the pay tag is cleared.
        deselectOthers(null);
    }

    @SuppressLint("RestrictedApi")
    public final void applyTheme() {
        int color = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int textColor = Color.parseColor(theme.getPrimaryTextColor());

        ViewCompat.setBackgroundTintList(iconContainer, ColorStateList.valueOf(color));
        icon.setSupportImageTintList(ColorStateList.valueOf(color));

        // The hint takes the theme colour while the field is enabled and gray when it is disabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_enabled}
                },
                new int[]{
                        color,
                        Color.GRAY
                }
        );

        titleText.setTextColor(textColor);
        phoneLayout.setBoxStrokeColor(color);
        phoneLayout.setHintTextColor(colorStateList);
    }

    public final void populateOptions() {
        // Only the column count is fixed, so rows grow with the options. For example, 7 options
        // fill three rows of 3, 3 and 1.
        grid.setColumnCount(3);
        payButton.setEnabled(false);
        optionCards.clear();
        final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());

        // Every option gets a card here; there is no six-card cap and no show-more link.
        for(PaymentOption option: options) {
            // Inflated without a parent, so grid layout params are set by hand before addView.
            final View optionView = inflater.inflate(ResLayouts.cf_item_paylater_option, null);
            final MaterialCardView card = optionView.findViewById(ResIds.cv_app);

            // The PaymentOption itself is the tag, so the selection, the pay tag and the reference
            // comparison all use the same object.
            card.setTag(option);
            card.setOnClickListener(optionSelectListener);

            final CFNetworkImageView icon = optionView.findViewById(ResIds.iv_cf_paylater_app);
            final String url = NetBankingIconUrl.getUrl(option.getNick());

            icon.loadUrl(url, DrawableIds.cf_ic_pay_later);

            final TextView nameText = optionView.findViewById(ResIds.tv_name);
            nameText.setText(option.getSanitizedName());

            optionCards.add(card);


            final GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            params.setGravity(Gravity.CENTER);
            // LayoutParams margins are raw pixels, so this is 8 px at every screen density.
            params.topMargin = 8;

            // Automatic placement with weight 1 shares spare width evenly across the three
            // columns.
            params.columnSpec = GridLayout.spec(
                    GridLayout.UNDEFINED,
                    GridLayout.FILL,
                    1f);

            optionView.setLayoutParams(params);
            grid.addView(optionView);
        }
    }

    public final void openPanel() {
        body.setVisibility(View.VISIBLE);
        expanded = true;
        arrow.expand();
        // Reports the expansion only after the body is visible and the flag is set.
        listener.onExpand(PaymentMode.PAY_LATER);
    }

    public final void closePanel() {
        body.setVisibility(View.GONE);
        expanded = false;
        arrow.collapse();
    }

    /**
     * Public entry for reporting an ineligible number; only a text edit or a card pick clears the
     * message.
     */
    public void showIneligibleError() {
        phoneLayout.setError("Phone number given not eligible for payment method");
        phoneLayout.setErrorEnabled(true);
    }

    // Strips a "+91" or leading "0" prefix, or cuts the number to 10 digits; null when nothing to change.
    public final String normalizePhone(String number) {
        // Only text longer than 10 characters is changed, and "+91" is checked before "0". For
        // example, "0" plus ten digits (11 chars) returns the ten digits, and twelve digits with
        // neither prefix return the first ten.
        if (number.length() > 10) {
            if (number.startsWith("+91")) {
                return number.substring(3);
            }

            if (number.startsWith("0")) {
                return number.substring(1);
            }

            return number.substring(0, 10);
        }

        return null;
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

    @Override
    public void expand() {
        openPanel();
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    public final void selectCard(MaterialCardView card) {
        card.setStrokeColor(Color.parseColor(theme.getNavigationBarBackgroundColor()));
    }

    /**
     * Tags are compared by reference. Null deselects every card, disables pay and clears the
     * stored option, so the text watcher cannot enable pay again without a new pick.
     */
    public final void deselectOthers(PaymentOption optionSelected) {
        for(MaterialCardView card: optionCards) {
            if(card.getTag() != optionSelected) {
                deselectCard(card);
            }
        }

        if(optionSelected == null) {
            payButton.setEnabled(false);
            payButton.setTag(null);
        }
    }

    public final void deselectCard(MaterialCardView card) {
        card.setStrokeColor(
                ContextCompat.getColor(card.getContext(), android.R.color.transparent)
        );
    }

    /**
     * Adds the pay callback to the inherited expand and collapse pair.
     */
    public interface PayLaterListener extends PaymentModeListener {
        void onPay(PaymentInitiationData config);
    }

}
