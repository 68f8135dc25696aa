/*
 * Couples two models that are fixed at construction with one UI flag. The flag is the only state
 * that changes later, and it changes only through its setter.
 */
package com.cashfree.pg.core.hidden.network.response.models.config.emi;

import com.cashfree.pg.core.hidden.network.response.models.config.EmiOption;
import com.cashfree.pg.core.hidden.network.response.models.config.PaymentOption;

/**
 * A bank in the EMI list with its plans and whether its plan view is open.
 */
public class EmiPaymentOption {
    public final PaymentOption paymentOption;
    public final EmiOption emiOption;
    /**
     * Not final, unlike the two models, so the list can open or close this bank's plans on the
     * same object without building a new one.
     */
    public boolean emiPlanViewExpanded;

    public EmiPaymentOption(PaymentOption paymentOption, EmiOption emiOption, boolean emiPlanViewExpanded) {
        this.paymentOption = paymentOption;
        this.emiOption = emiOption;
        this.emiPlanViewExpanded = emiPlanViewExpanded;
    }

    public PaymentOption getPaymentOption() {
        return paymentOption;
    }

    public EmiOption getEmiOption() {
        return emiOption;
    }

    public boolean isEmiPlanViewExpanded() {
        return emiPlanViewExpanded;
    }

    public void setEmiPlanViewExpanded(boolean emiPlanViewExpanded) {
        this.emiPlanViewExpanded = emiPlanViewExpanded;
    }
}
