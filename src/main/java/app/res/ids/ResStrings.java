/*
 * Maps the strings the checkout reads to constants copied from the generated R class, so a
 * resource that goes missing breaks the build here rather than where the string is used.
 */
package app.res.ids;

import app.res.R;

/**
 * Strings the code reads, from the generated R.
 */
public final class ResStrings {
    public static final int cf_title_upi = R.string.cf_title_upi;
    public static final int cf_title_nb = R.string.cf_title_nb;
    public static final int cf_title_wallet = R.string.cf_title_wallet;
    public static final int cf_title_pay_later = R.string.cf_title_pay_later;
    public static final int cf_usd_pay_text_toolbar = R.string.cf_usd_pay_text_toolbar;
    public static final int cf_rupee_pay_text_toolbar = R.string.cf_rupee_pay_text_toolbar;
}
