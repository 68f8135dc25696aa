/*
 * Supplies the fixed size path segment that IconPathBuilder uses by default.
 */
package com.gateway.sdk.checkout.internal.images;

/**
 * The icon size path used when none is asked for.
 */
public final class DefaultImageOptions {

    public static final String SIZE_PATH = "32/";

    public static String get() {
        return SIZE_PATH;
    }
}
