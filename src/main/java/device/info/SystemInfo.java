/*
 * Gathers app, operating-system and device descriptions into one JSON object under the keys app,
 * os and device, and returns it as text; the fingerprint goes to the device section. A
 * JSONException is logged, and the text of whichever sections were added before it is returned.
 */
package device.info;

import android.content.Context;

import sdk.payment.core.analytics.info.AppInfo;
import sdk.payment.core.analytics.info.DeviceInfo;
import sdk.payment.core.analytics.info.OsInfo;
import app.core.logging.AppLogger;

import org.json.JSONException;
import org.json.JSONObject;

public final class SystemInfo {

    public static String buildJson(Context context, String fingerprint) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("app", new AppInfo(context).toJSON());
            jsonObject.put("os", new OsInfo().toJSON());
            jsonObject.put("device", new DeviceInfo(fingerprint).toJSON());
        } catch (JSONException e) {
            AppLogger.getInstance().error("CFPaymentEvent", e.getMessage());
        }
        return jsonObject.toString();
    }
}
