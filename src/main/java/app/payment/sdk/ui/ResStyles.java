/*
 * Holds the bottom-sheet dialog style id, copied from the generated R.
 */
package app.payment.sdk.ui;

import app.res.R;

/**
 * Styles the code reads, from the generated R.
 */
public final class ResStyles {
    public static final int CFBottomSheetDialog = R.style.CFBottomSheetDialog;
}
