/*
 * Immutable error from a gateway call, with status, message, code and type as strings.
 * GatewayResponseListener builds one for every failure through CFUtil.getResponseFromError, where
 * an absent key becomes an empty string.
 */
package com.cashfree.pg.core.api.utils;

public class CFErrorResponse {
    public final String status;
    public final String message;
    public final String code;
    public final String type;

    public CFErrorResponse(String status, String message, String code, String type) {
        this.status = status;
        this.message = message;
        this.code = code;
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }
}
