/*
 * Receives the priority and excluded UPI app lists, or the error that stopped loading them.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.StaticConfigResponse;

public interface IStaticConfigResponseListener {
    void onSuccess(StaticConfigResponse response);

    void onFailure(CFErrorResponse errorResponse);
}
