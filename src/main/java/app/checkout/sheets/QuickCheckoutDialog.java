/*
 * Shows a bottom sheet of saved quick checkout choices from a store, each row a radio item, with a
 * pay button and a show-others text that just closes the sheet. Picking a row, or the automatic
 * pick of the first row, turns that item into PaymentInitiationData. That data is stored as the
 * pay button's tag, and the button is enabled. Tapping pay reads the tag back, passes it to the
 * PayClickListener and closes the sheet. The adapter keeps every bound holder so a tap can uncheck
 * the rest, and each holder fills its row from the item's mode, phone, id, name and icon.
 */
package app.checkout.sheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.view.CFNetworkImageView;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.payment.sdk.common.utils.StringUtils;
import app.res.ids.DrawableIds;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.res.ids.ResStrings;
import app.payment.sdk.ui.ResStyles;
import app.checkout.QuickCheckoutStore;
import app.payment.sdk.ui.feature.checkout.helpers.ButtonStyler;
import cf.ui.persistence.UiPersistence;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class QuickCheckoutDialog extends BottomSheetDialog {

    /**
     * Source of the rows; the adapter reads its item list once, when it is built.
     */
    public final QuickCheckoutStore modes;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final PayClickListener listener;
    public RecyclerView recyclerView;
    public TextView showOthersView, titleView,  messageView;
    /**
     * Its tag carries the chosen PaymentInitiationData from the selection callback to the click
     * handler.
     */
    public MaterialButton payButton;

    public QuickCheckoutDialog(Context context,
                               QuickCheckoutStore modes,
                               OrderDetails orderDetails,
                               CFTheme theme,
                               PayClickListener listener) {
        super(context, ResStyles.CFBottomSheetDialog);
        this.modes = modes;
        this.orderDetails = orderDetails;
        this.theme = theme;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiPersistence.getInstance().setVerbose(true);

        setContentView(ResLayouts.cf_dialog_quick_checkout);

        recyclerView = findViewById(ResIds.rv_quick_checkout);
        showOthersView = findViewById(ResIds.tv_show_others);
        payButton = findViewById(ResIds.btn_pay);
        titleView = findViewById(ResIds.tv_quick_title);
        messageView = findViewById(ResIds.tv_quick_message);

        // Disabled until a row is picked, so a pay click always finds a tag; with no items at all
        // it stays disabled.
        payButton.setEnabled(false);

        QuickCheckoutAdapter adapter = new QuickCheckoutAdapter(
                theme,
                modes,
                (data) -> {
                    // The tag is set before enabling, so the button never becomes clickable
                    // without data behind it.
                    payButton.setTag(data);
                    payButton.setEnabled(true);
                }
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Auto select is switched on right after this, before the first layout pass. The first
        // bind of row 0 therefore already sees it, and switches it off.
        recyclerView.setAdapter(adapter);
        adapter.enableAutoSelect();

        setTheme();
        // Both calls use the views found above, so they must come after setContentView and the
        // lookups.
        setListeners();
    }

    public final void setListeners(){
        // Only closes the sheet; nothing is reported to the listener.
        showOthersView.setOnClickListener(v ->  dismiss());
        payButton.setOnClickListener(v -> {
            // The cast matches what the selection callback in onCreate stores.
            PaymentInitiationData data = (PaymentInitiationData) payButton.getTag();
            listener.onPayClicked(data);
            dismiss();
        });
    }

    public final void setTheme(){
        ButtonStyler.apply(payButton, orderDetails, theme);

        // Both colors are parsed from theme strings, and an unparseable value throws
        // IllegalArgumentException.
        int paymentBtnTextColor = Color.parseColor(theme.getPrimaryTextColor());
        int othersTextColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
        int offColor = Color.GRAY;
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_enabled}, // enabled
                new int[] {-android.R.attr.state_enabled}, // disabled
        };
        int[] paymentBtnColors = new int[] {
                paymentBtnTextColor,
                offColor
        };

        int[] otherBtnColors = new int[] {
                othersTextColor,
                offColor,
        };

        ColorStateList paymentColors = new ColorStateList(states, paymentBtnColors);
        ColorStateList otherColors = new ColorStateList(states, otherBtnColors);

        showOthersView.setTextColor(otherColors);
        // Text views are enabled by default, so title and message normally show the primary text
        // color.
        titleView.setTextColor(paymentColors);
        messageView.setTextColor(paymentColors);

        Drawable dividerDrawable = ResourcesCompat.getDrawable(getContext().getResources(), DrawableIds.cf_quick_checkout_divider, getContext().getTheme());
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        // If the divider drawable can't be loaded, the decoration keeps its default divider.
        if (dividerDrawable != null) {
            itemDecoration.setDrawable(dividerDrawable);
        }
        recyclerView.addItemDecoration(itemDecoration);
    }

    public static class QuickCheckoutAdapter extends
            RecyclerView.Adapter<QuickCheckoutHolder>{

        /**
         * Every holder bound so far, so a tap can uncheck the others; being a set, a holder bound
         * again is stored once.
         */
        public final HashSet<ModeSelectable> holders = new HashSet<>();
        public final CFTheme theme;
        public final List<QuickCheckoutStore.QuickCheckoutItem> modeItems;
        public final ModeSelectListener modeListener;
        public boolean autoSelect = false;

        public QuickCheckoutAdapter(CFTheme theme, QuickCheckoutStore store, ModeSelectListener listener) {
            this.theme = theme;
            this.modeItems = store.getItems();
            this.modeListener = listener;
        }

        @NonNull
        @Override
        @SuppressLint("InflateParams")
        public QuickCheckoutHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating without the parent drops the row root's layout_ attributes, and the
            // RecyclerView gives the row its layout manager's default params instead.
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(ResLayouts.cf_dialog_item_quick_payment_mode,
                            null);
            return new QuickCheckoutHolder(view, theme);
        }

        @Override
        public void onBindViewHolder(@NonNull QuickCheckoutHolder holder, int position) {
            holder.bind(modeItems.get(position));

            // With auto select on, the first bind of row 0 checks it and reports it. This enables
            // the pay button without a tap; a later bind of row 0 leaves the user's pick alone.
            if(autoSelect && position == 0) {
                autoSelect = false;
                holder.selectItem();
                modeListener.onSelected(toPaymentData(modeItems.get(position)));
            }

            // The click captures the position of this bind. A tap checks this row, unchecks every
            // other known holder and then reports the row's data.
            holder.appContainer.setOnClickListener(v -> {
                holder.selectItem();
                deselectOthers(holder);
                modeListener.onSelected(toPaymentData(modeItems.get(position)));
            });
            holders.add(holder);
        }

        @Override
        public int getItemCount() {
            return modeItems.size();
        }

        public void enableAutoSelect(){
            autoSelect = true;
        }

        @Override
        public void onViewRecycled(@NonNull QuickCheckoutHolder holder) {
            holder.reset();
            super.onViewRecycled(holder);
        }

        public final void deselectOthers(ModeSelectable current){
            for (ModeSelectable holder: holders){
                if(holder != current){
                    holder.deselect();
                }
            }
        }

        /**
         * Builds a new PaymentInitiationData on each call from the item's mode, name, code, phone
         * and id.
         */
        public final PaymentInitiationData toPaymentData(QuickCheckoutStore.QuickCheckoutItem item){
            PaymentInitiationData paymentInitiationData = new PaymentInitiationData(item.getPaymentMode());
            paymentInitiationData.setName(item.getName());
            paymentInitiationData.setCode(item.getCode());
            paymentInitiationData.setPhoneNo(item.getPhone());
            paymentInitiationData.setId(item.getId());
            return paymentInitiationData;
        }

        public interface ModeSelectListener{
            void onSelected(PaymentInitiationData data);
        }
    }

    /**
     * Finds its row views and applies theme colors once at creation, so bind only sets content and
     * visibility.
     */
    public static class QuickCheckoutHolder extends RecyclerView.ViewHolder implements ModeSelectable{
        public final RelativeLayout appContainer;
        public final AppCompatRadioButton radioButton;
        public final CFNetworkImageView appImage;
        public final TextView appNameView, paymentNoView, appModeView;
        public final CFTheme theme;

        public QuickCheckoutHolder(@NonNull View itemView, CFTheme theme) {
            super(itemView);
            appContainer = itemView.findViewById(ResIds.quick_checkout_app);
            appImage = itemView.findViewById(ResIds.app_img);
            appNameView = itemView.findViewById(ResIds.app_name);
            paymentNoView = itemView.findViewById(ResIds.tv_payment_no);
            appModeView = itemView.findViewById(ResIds.app_mode);
            radioButton = itemView.findViewById(ResIds.rb_quick_checkout);
            this.theme = theme;
            applyThemeColors();
        }

        @SuppressLint("RestrictedApi")
        public final void applyThemeColors() {
            // Checked radio buttons take the navigation bar color and unchecked ones gray; all
            // three text views use the primary text color.
            int selectionColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            int textColor = Color.parseColor(theme.getPrimaryTextColor());
            int offColor = Color.GRAY;

            int[][] states = new int[][] {
                    new int[] { android.R.attr.state_checked }, // selected
                    new int[] { -android.R.attr.state_checked }, // not selected
            };

            int[] colors = new int[] {
                    selectionColor,
                    offColor
            };

            appNameView.setTextColor(textColor);
            paymentNoView.setTextColor(textColor);
            appModeView.setTextColor(textColor);
            radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
        }

        public void bind(QuickCheckoutStore.QuickCheckoutItem item){
            // setting phone no
            if(!StringUtils.isEmpty(item.getPhone())){
                paymentNoView.setText(maskPhone(item.getPhone()));
                paymentNoView.setVisibility(View.VISIBLE);
            } else if(item.getPaymentMode() == PaymentMode.UPI_COLLECT ){
                paymentNoView.setText(shortenUpiId(item.getId()));
                paymentNoView.setVisibility(View.VISIBLE);
            } else {
                paymentNoView.setVisibility(View.GONE);
            }

            // UPI collect rows show the mode title as the name and hide the mode label; other
            // modes show their own name, with the mode title in the mode label.
            if(item.getPaymentMode() == PaymentMode.UPI_COLLECT){
                appModeView.setVisibility(View.GONE);
                appNameView.setText(getModeTitle(item.getPaymentMode()));
            } else {
                appModeView.setVisibility(View.VISIBLE);
                appModeView.setText(getModeTitle(item.getPaymentMode()));
                appNameView.setText(item.getName());
            }

            // UPI intent rows carry their icon as base64 in the subtitle and decode it here; with
            // a null subtitle the image view is left as it was. Other modes load the icon URL,
            // with the tinted mode drawable passed alongside.
            if(item.getPaymentMode() == PaymentMode.UPI_INTENT){
                if(item.getSubtitle() != null){
                    byte[] bytes = Base64.decode(item.getSubtitle(), Base64.NO_WRAP);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    appImage.setImageBitmap(bitmap);
                }
            } else {
                appImage.loadUrl(item.getIconUrl(), getTintedIcon(getModeIcon(item.getPaymentMode())));
            }
        }

        /**
         * Any mode without a case, UPI_INTENT included, falls back to the UPI icon.
         */
        public final int getModeIcon(PaymentMode mode){
            switch (mode){
                case UPI_COLLECT:
                    return DrawableIds.cf_ic_upi;
                case NET_BANKING:
                    return DrawableIds.cf_ic_bank_placeholder;
                case WALLET:
                    return DrawableIds.cf_ic_wallet;
                case PAY_LATER:
                    return DrawableIds.cf_ic_pay_later;
            }
            return DrawableIds.cf_ic_upi;
        }

        public final String getModeTitle(PaymentMode mode){
            switch (mode){
                case UPI_COLLECT:
                case UPI_INTENT:
                    // Upper-cased with Locale.ROOT so the result does not depend on the device
                    // language; modes not listed get this same title.
                    return itemView.getResources().getString(ResStrings.cf_title_upi).toUpperCase(Locale.ROOT);
                case NET_BANKING:
                    return itemView.getResources().getString(ResStrings.cf_title_nb);
                case WALLET:
                    return itemView.getResources().getString(ResStrings.cf_title_wallet);
                case PAY_LATER:
                    return itemView.getResources().getString(ResStrings.cf_title_pay_later);
            }
            return itemView.getResources().getString(ResStrings.cf_title_upi).toUpperCase(Locale.ROOT);
        }

        public final Drawable getTintedIcon(int res){
            Drawable drawable = ResourcesCompat.getDrawable(itemView.getResources(), res, null);
            int tintColor = Color.parseColor(theme.getNavigationBarBackgroundColor());
            // ResourcesCompat.getDrawable can return null, and then null is returned without
            // tinting.
            if (drawable != null) {
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(tintColor));
            }
            return drawable;
        }


        /**
         * Keeps characters 0 to 1 and 7 to 9 and puts five X's in place of 2 to 6, so a
         * ten-character number keeps its length: 1234567890 becomes 12XXXXX890. The input needs at
         * least ten characters or substring throws StringIndexOutOfBoundsException, and anything
         * past the tenth is dropped.
         */
        public final String maskPhone(String phone){
            return phone.substring(0, 2)
                    + "XXXXX"
                    + phone.substring(7, 10);
        }

        /**
         * Shortens the part before the first @ only when it is over 11 characters long, keeping
         * its first and last four: abcdefghijkl@bank becomes abcd...ijkl@bank, while abcd@bank is
         * unchanged. Only the text between the first and second @ is kept after it, and an id of
         * just @ splits into no parts and is returned as is.
         */
        public final String shortenUpiId(String id){
            String suffix = "...";
            String modified = id;
            String[] values = id.split("@");
            if(values.length != 0){

                if(values[0].length() > 11){
                    modified = values[0].substring(0, 4) + suffix + values[0].substring(values[0].length() - 4);
                } else {
                    modified = values[0];
                }

                if(values.length > 1){
                    modified += "@"+values[1];
                }
            }
            return modified;
        }

        /**
         * Checks only this row; unchecking the others is left to the adapter's deselectOthers.
         */
        public void selectItem() {
            radioButton.setChecked(true);
        }

        @Override
        public void deselect() {
            radioButton.setChecked(false);
        }

        public void reset() {}
    }

    /**
     * Lets the adapter's holder set uncheck rows through this one method.
     */
    public interface ModeSelectable{
        void deselect();
    }

    public interface PayClickListener{
        void onPayClicked(PaymentInitiationData data);
    }
}
