/*
 * Shows a bottom sheet of UPI apps as radio rows, with a pay button pinned to the bottom of the
 * sheet. The layout work happens when the dialog is shown. At that point the button bar is
 * inflated into the sheet container and the coordinator gets a bottom margin equal to the bar's
 * height. Then the list is filled and the sheet is expanded. Picking an app stores its id, icon
 * and name in an UpiPaymentTag on the pay button and enables the button. Tapping pay turns that
 * tag into UPI intent PaymentInitiationData, hands it to the UpiPaymentListener and closes the
 * dialog.
 */
package app.checkout.sheets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cashfree.pg.core.api.CFTheme;
import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.ui.PaymentInitiationData;
import com.cashfree.pg.core.api.utils.CFUPIApp;
import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import app.payment.sdk.common.utils.StringUtils;
import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.payment.sdk.ui.feature.checkout.helpers.ButtonStyler;
import ui.paymentmode.UpiPaymentResult;

import java.util.ArrayList;

public class UpiAppDialog
        extends BottomSheetDialog {

    public final UpiPaymentListener listener;
    public final OrderDetails orderDetails;
    public final CFTheme theme;
    public final ArrayList<CFUPIApp> upiApps;
    public MaterialButton payButton;

    public UpiAppDialog(Context context,
                        ArrayList<CFUPIApp> upiApps,
                        @NonNull OrderDetails orderDetails,
                        CFTheme theme,
                        UpiPaymentListener listener) {
        super(context);
        this.upiApps = upiApps;
        this.listener = listener;
        this.orderDetails = orderDetails;
        this.theme = theme;
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayouts.cf_dialog_upi);
        // Both the back key and a touch outside the sheet close the dialog.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Everything in this callback runs each time the dialog is shown, once the sheet's views
        // exist.
        setOnShowListener(dialogInterface -> {
            BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;

            CoordinatorLayout coordinatorLayout = dialog.findViewById(com.google.android.material.R.id.coordinator);

            FrameLayout container = findViewById(com.google.android.material.R.id.container);
            View buttonContainer = dialog.getLayoutInflater().inflate(ResLayouts.cf_dialog_layout_button, null);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Gravity BOTTOM pins the bar to the foot of the container frame, over the
            // coordinator's content.
            params.gravity = Gravity.BOTTOM;
            buttonContainer.setLayoutParams(params);

            container.addView(buttonContainer);

            // Posted so it runs after the bar is attached. The bar is measured unconstrained, and
            // its height becomes the coordinator's bottom margin, so the end of the list isn't
            // hidden under the bar. The margin is changed in place, and requestLayout makes it
            // take effect.
            buttonContainer.post(() -> {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) coordinatorLayout.getLayoutParams();
                int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                buttonContainer.measure(widthSpec, heightSpec);
                int height = buttonContainer.getMeasuredHeight();
                layoutParams.bottomMargin = height;
                container.requestLayout();
            });

            payButton = buttonContainer.findViewById(ResIds.btn_pay);
            ButtonStyler.apply(payButton,orderDetails, theme);

            UpiAppAdapter adapter = new UpiAppAdapter(theme, (id, imageData, name) -> {
                // The tag carries the picked app from the adapter callback to the pay click.
                payButton.setTag(new UpiPaymentResult.UpiPaymentTag(PaymentMode.UPI_INTENT, id, imageData, name));
                payButton.setEnabled(true);
            });

            payButton.setOnClickListener(view -> {
                // Relies on a pick having stored the tag before the button is tapped.
                UpiPaymentResult.UpiPaymentTag data = (UpiPaymentResult.UpiPaymentTag) view.getTag();
                PaymentInitiationData paymentInitiationData = new PaymentInitiationData(PaymentMode.UPI_INTENT);
                paymentInitiationData.setName(data.getName());
                paymentInitiationData.setId(data.getId());
                paymentInitiationData.setImageRawData(data.getImageData());
                listener.onPaymentSelected(paymentInitiationData);
                UpiAppDialog.this.dismiss();
            });

            // The apps are set before the adapter is attached, so the first layout already has
            // every row.
            adapter.setApps(upiApps);
            ((RecyclerView) findViewById(ResIds.upi_rv)).setAdapter(adapter);
            // Opens the sheet fully instead of at its peek height; the cast assumes the
            // design_bottom_sheet frame is present.
            BottomSheetBehavior.from((FrameLayout) dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

    }

    /**
     * A bare holder; the adapter looks up the row's views on every bind.
     */
    public static class UpiAppHolder extends RecyclerView.ViewHolder {
        public UpiAppHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class UpiAppAdapter
            extends RecyclerView.Adapter<UpiAppHolder> {

        public ArrayList<CFUPIApp> apps = new ArrayList<>();
        /**
         * Id of the last app tapped, null before any pick; each bind compares against it to decide
         * the check.
         */
        public String selectedAppId = null;
        public final UpiAppSelectListener listener;
        public final CFTheme theme;

        public UpiAppAdapter(CFTheme theme, UpiAppSelectListener listener){
            this.theme = theme;
            this.listener = listener;
        }

        @NonNull
        @Override
        @SuppressLint("InflateParams")
        public UpiAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                    .inflate(ResLayouts.cf_dialog_item_upi_app,
                            null);
            return new UpiAppHolder(view);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public void onBindViewHolder(@NonNull UpiAppHolder holder, int position) {
            RelativeLayout upiApp = holder.itemView.findViewById(ResIds.upi_app);
            ImageView appImage = holder.itemView.findViewById(ResIds.app_img);
            TextView appName = holder.itemView.findViewById(ResIds.app_name);
            AppCompatRadioButton radioButton = holder.itemView.findViewById(ResIds.rb_upi);

            applyRowTheme(appName, radioButton);

            // A row is checked only when its app id matches selectedAppId. Clearing the check
            // otherwise matters because rows reuse views that could still hold an old check.
            if(!StringUtils.isEmpty(selectedAppId) && selectedAppId.equals(apps.get(position)
                            .getAppId())){
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            appName.setText(apps.get(position).getDisplayName());

            // Each bind decodes the app's base64 icon into a new bitmap.
            byte[] bytes = Base64.decode(apps.get(position)
                    .getBase64Icon(), Base64.NO_WRAP);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            appImage.setImageBitmap(bitmap);

            // The tapped row is checked at once. notifyDataSetChanged then rebinds every row, so
            // the earlier pick loses its check through the id test above. The listener receives
            // the app's id, base64 icon and display name.
            upiApp.setOnClickListener(v -> {
                radioButton.setChecked(true);
                selectedAppId = apps.get(position).getAppId();
                notifyDataSetChanged();
                CFUPIApp selectedApp = apps.get(position);
                listener.onAppSelected(selectedApp.getAppId(), selectedApp.getBase64Icon(), selectedApp.getDisplayName());
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        @SuppressLint("RestrictedApi")
        public final void applyRowTheme(final TextView textView, final AppCompatRadioButton radioButton) {
            // Checked radios take the navigation bar color and unchecked ones gray, and text uses
            // the primary color; both theme strings must parse as colors.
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

            textView.setTextColor(textColor);
            radioButton.setSupportButtonTintList(new ColorStateList(states, colors));
        }

        @Override
        public void onViewRecycled(@NonNull UpiAppHolder holder) {
            super.onViewRecycled(holder);
        }

        @SuppressLint("NotifyDataSetChanged")
        public void setApps(ArrayList<CFUPIApp> apps) {
            // Replaces the whole list and rebinds every row.
            this.apps = apps;
            notifyDataSetChanged();
        }

        public interface UpiAppSelectListener{
            void onAppSelected(String id, String image, String name);
        }
    }

    public interface UpiPaymentListener{
        void onPaymentSelected(PaymentInitiationData data);
    }
}
