/*
 * Builds a JSON object describing the device for analytics. Manufacturer, brand and model are read
 * from android.os.Build on every toJSON call, while the fingerprint is whatever string the
 * constructor was given.
 */
package sdk.payment.core.analytics.info;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfo {

    public final String fingerprint;

    public DeviceInfo(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    public JSONObject toJSON() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("manufacturer", Build.MANUFACTURER);
        jsonObject.put("brand", Build.BRAND);
        jsonObject.put("model", Build.MODEL);
        jsonObject.put("fingerprint", fingerprint);
        return jsonObject;
    }
}
