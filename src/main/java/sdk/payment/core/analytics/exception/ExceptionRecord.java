/*
 * Captures the throwable's class name and message at construction, so later changes to the
 * throwable are not seen. toJSON builds a new object on each call.
 */
package sdk.payment.core.analytics.exception;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A caught exception, reported as its class name and message.
 */
public final class ExceptionRecord {

    public final String type;
    public final String value;

    public ExceptionRecord(Throwable throwable) {
        this.type = throwable.getClass().getName();
        // getMessage can return null, and org.json's put with a null value removes the key, so
        // value is then missing from the JSON.
        this.value = throwable.getMessage();
    }

    public JSONObject toJSON() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("value", value);
        } catch (JSONException e) {
            // Only a null key throws here, and both keys are fixed.
        }
        return jsonObject;
    }
}
