package com.cashfree.pg.core.api.callback;

/**
 * Marks a callback that can also receive QR payment results.
 */
public interface CFQRCallback {
}
