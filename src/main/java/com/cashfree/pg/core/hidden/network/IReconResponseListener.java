/*
 * Receives a transaction's state with its order id, or the error from the lookup.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.utils.CFErrorResponse;

public interface IReconResponseListener {
    void onSuccess(TxnState state, String orderId);

    void onFailure(CFErrorResponse errorResponse);
}
