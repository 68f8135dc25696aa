/*
 * Reads the package, label and version from the context once, in the constructor, and serialises
 * them under fixed keys in toJSON. The fields are final, so a long-lived instance keeps the values
 * from when it was made.
 */
package sdk.payment.core.analytics.info;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host app's package, label and version.
 */
public final class AppInfo {

    public final String packageName;
    public final String appName;
    public final String versionName;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        // String.valueOf turns the label's CharSequence into a String; a null label would become
        // the text "null".
        appName = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Left null; the key is then omitted.
        }
        versionName = version;
    }

    /**
     * Unlike ExceptionRecord, this lets JSONException reach the caller, so callers must handle it.
     */
    public JSONObject toJSON() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("app_identifier", packageName);
        jsonObject.put("app_name", appName);
        jsonObject.put("app_version", versionName);
        return jsonObject;
    }
}
