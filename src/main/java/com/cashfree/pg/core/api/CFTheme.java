/*
 * Immutable set of three colour strings for the checkout screens. The values are stored as given
 * and not checked here, so a string that Color.parseColor rejects throws IllegalArgumentException
 * only when it is parsed.
 */
package com.cashfree.pg.core.api;

/**
 * Checkout colours, each a string accepted by Color.parseColor (e.g. "#6A3FD3").
 */
public class CFTheme {
    public final String navigationBarBackgroundColor;
    public final String primaryTextColor;
    public final String backgroundColor;

    public CFTheme(String navigationBarBackgroundColor, String primaryTextColor, String backgroundColor) {
        this.navigationBarBackgroundColor = navigationBarBackgroundColor;
        this.primaryTextColor = primaryTextColor;
        this.backgroundColor = backgroundColor;
    }

    public String getNavigationBarBackgroundColor() {
        return navigationBarBackgroundColor;
    }

    public String getPrimaryTextColor() {
        return primaryTextColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }
}
