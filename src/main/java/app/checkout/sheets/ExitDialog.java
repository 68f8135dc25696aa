/*
 * Asks the user to confirm leaving. The no button only closes the dialog, while the yes button
 * calls the exit listener and then closes it. The views are found in onCreate and colored from the
 * theme before the buttons are wired.
 */
package app.checkout.sheets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.widget.AppCompatTextView;

import com.cashfree.pg.core.api.CFTheme;
import com.google.android.material.button.MaterialButton;

import androidx.appcompat.app.AppCompatDialog;

import app.res.ids.ResIds;
import app.res.ids.ResLayouts;
import app.payment.sdk.ui.feature.checkout.helpers.ExitListener;

public class ExitDialog extends AppCompatDialog {

    public final ExitListener listener;
    public MaterialButton noButton, yesButton;
    public final CFTheme theme;
    public AppCompatTextView titleView, messageView;

    /**
     * Only the theme and listener are kept; the views are looked up in onCreate once the layout is
     * set.
     */
    public ExitDialog(Context context, CFTheme theme, ExitListener listener){
        super(context);
        this.listener = listener;
        this.theme = theme;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayouts.cf_dialog_exit);

        noButton = findViewById(ResIds.btn_no);
        yesButton = findViewById(ResIds.btn_yes);
        titleView = findViewById(ResIds.tv_title);
        messageView = findViewById(ResIds.tv_message);

        setTheme();

        if(noButton != null) {
            noButton.setOnClickListener(view -> dismiss());
        }
        if(yesButton != null) {
            yesButton.setOnClickListener(view -> {
                // onExit runs before dismiss, so the listener is called while the dialog is still
                // showing.
                listener.onExit();
                this.dismiss();
            });
        }
    }

    public final void setTheme(){
        // The primary text color must be a string Color.parseColor accepts, such as #RRGGBB, or it
        // throws IllegalArgumentException.
        int textColor = Color.parseColor(theme.getPrimaryTextColor());
        int offColor = Color.GRAY;
        // The first matching state wins: an enabled button gets the primary color and a disabled
        // one gets gray.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_enabled }, // enabled
                new int[] { -android.R.attr.state_enabled }, // disabled
        };
        int[] btnColors = new int[] {
                textColor, offColor
        };

        ColorStateList yesColors = new ColorStateList(states, btnColors);
        ColorStateList noColors = new ColorStateList(states, btnColors);

        yesButton.setTextColor(yesColors);
        noButton.setTextColor(noColors);

        titleView.setTextColor(textColor);
        messageView.setTextColor(textColor);
    }
}
