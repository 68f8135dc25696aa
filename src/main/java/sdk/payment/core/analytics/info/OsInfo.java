/*
 * Describes the operating system as JSON: the fixed name "Android", the release string and the
 * integer SDK level, all read from android.os.Build each time toJSON runs.
 */
package sdk.payment.core.analytics.info;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class OsInfo {

    public JSONObject toJSON() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", "Android");
        jsonObject.put("version", Build.VERSION.RELEASE);
        jsonObject.put("sdk", Build.VERSION.SDK_INT);
        return jsonObject;
    }
}
