/*
 * Transaction outcome, as stored by CFPersistence and reported to IReconResponseListener.
 */
package com.cashfree.pg.core.api.state;

public enum TxnState {
    SUCCESS, PENDING, FAILED
}
