/*
 * Events the checkout records; AnalyticsUtil sends each constant's name() as the event name.
 */
package com.cashfree.pg.core.hidden.analytics;

public enum UserEvents {
    cfevent_payment_method_select,
    cfevent_payment_initiation_error,
    cfevent_checkout_back_clicked
}
