/*
 * Keeps the UPI bottom sheet fully open: whenever the user starts dragging it, the sheet's
 * behavior is set straight back to expanded, and slide progress is ignored.
 */
package cf.upi.sheet;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * A BottomSheetBehavior Callback class used to handle scroll action in a bottom sheet dialog
 */
public class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {

    public final UpiBottomSheetDialog dialog;

    public SheetStateCallback(UpiBottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the dragging state triggers this; settling, collapsed and hidden states pass
        // through untouched.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {

    }

}
