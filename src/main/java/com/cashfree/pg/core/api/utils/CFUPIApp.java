/*
 * Immutable value for one installed UPI app. The three strings are stored as given and never
 * checked, so a null or empty icon is kept as is.
 */
package com.cashfree.pg.core.api.utils;

/**
 * An installed UPI app: its package name, label and icon as base64 PNG.
 */
public class CFUPIApp {
    public final String appId;
    public final String displayName;
    public final String base64Icon;

    public CFUPIApp(String appId, String displayName, String base64Icon) {
        this.appId = appId;
        this.displayName = displayName;
        this.base64Icon = base64Icon;
    }

    public String getAppId() {
        return appId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBase64Icon() {
        return base64Icon;
    }
}
