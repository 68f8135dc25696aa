/*
 * Receives a session's parsed checkout config, or the error that stopped loading it.
 */
package com.cashfree.pg.core.hidden.network;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.hidden.network.response.models.ConfigResponse;

public interface IConfigResponseListener {
    void onSuccess(ConfigResponse response);

    void onFailure(CFErrorResponse errorResponse);
}
