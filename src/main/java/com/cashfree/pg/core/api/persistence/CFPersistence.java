/*
 * Shared holder of the last transaction's state, which is null until it is first set. The field is
 * volatile, so a state written on one thread is seen on other threads without locking.
 */
package com.cashfree.pg.core.api.persistence;

import com.cashfree.pg.core.api.state.TxnState;

/**
 * Holds the state of the last transaction for the running process.
 */
public class CFPersistence {
    private static final CFPersistence INSTANCE = new CFPersistence();

    public volatile TxnState status;

    public static CFPersistence getInstance() {
        return INSTANCE;
    }

    public TxnState getStatus() {
        return status;
    }

    public void setStatus(TxnState status) {
        this.status = status;
    }
}
