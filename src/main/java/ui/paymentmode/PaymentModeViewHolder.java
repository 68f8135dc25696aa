package ui.paymentmode;

/**
 * Common base for the payment mode views.
 */
public abstract class PaymentModeViewHolder {

    /**
     * Opens the mode's panel. Modes without a panel may do nothing.
     */
    public abstract void expand();

    /**
     * Reports whether the panel is currently open.
     */
    public abstract boolean isExpanded();

}
