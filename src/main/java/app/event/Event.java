/*
 * Captures one analytics event: a name, a millisecond timestamp, device memory and network type, a
 * session id and free-form string extras. An event is either created live, reading the clock and
 * DeviceState at construction, or rebuilt from a stored EventRecord through fromRecord, which
 * overwrites those captured values with the record's. toJSON and toMap flatten the fixed fields
 * and the extras into a single level, and ErrorReport collects these outputs into its events
 * array.
 */
package app.event;

import android.content.Context;

import sdk.payment.core.analytics.record.EventRecord;
import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class Event implements RequestParams {

    public String memoryAvailable;
    public String networkType;
    public final String name;
    public long timeStamp;
    /**
     * Each instance has its own formatter in the device's default locale, used for the
     * human-readable timeStampFormatted value in both serializers.
     */
    public final SimpleDateFormat timeFormat;
    public Map<String, String> extras;
    public String sessionId;

    public Event(String name, Map<String, String> extras, String sessionId, Context context) {

        this.name = name;
        timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss:SSS", Locale.getDefault());
        timeStamp = Calendar.getInstance(Locale.getDefault()).getTimeInMillis();
        memoryAvailable = DeviceState.getMemoryAvailable(context);
        networkType = DeviceState.getNetworkType(context);
        this.sessionId = sessionId;

        // A null extras argument becomes an empty map, so events built this way always have a map
        // to iterate.
        if (extras != null) {
            this.extras = extras;
        } else {
            this.extras = new HashMap<>();
        }
    }

    /**
     * The constructor first fills time, memory and network from the current device, and each is
     * then replaced with the stored value. The session argument is overwritten by the record's own
     * session id. Extras come from the record's JSON text through parseExtras.
     */
    public static Event fromRecord(EventRecord eventRecord, String session, Context context) {
        Event event = new Event(eventRecord.getName(), null, session, context);
        event.sessionId = eventRecord.getSessionId();
        event.networkType = eventRecord.getNetworkType();
        event.timeStamp = eventRecord.getTimeStamp();
        event.memoryAvailable = eventRecord.getMemoryAvailable();
        event.extras = event.parseExtras(eventRecord.getExtras());
        return event;
    }

    public String getName() {
        return name;
    }


    public String getMemoryAvailable() {
        return memoryAvailable;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("timeStampFormatted", timeFormat.format(timeStamp));
            // Time is sent in seconds with its milliseconds; for example, 1500 ms becomes 1.5.
            jsonObject.put("timeStamp", timeStamp / 1000d);
            if (networkType != null) {
                jsonObject.put("networkType", networkType);
            }
            if (memoryAvailable != null) {
                jsonObject.put("memoryAvailable", memoryAvailable);
            }
            // Extras are written after the fixed keys, so an extra named, for example, name or
            // timeStamp replaces the fixed value in the output.
            if (extras != null) {
                for (String key : extras.keySet()) {
                    jsonObject.put(key, extras.get(key));
                }
            }
        } catch (JSONException ex) {
            AppLogger.getInstance().error("CFEvent", ex.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        final Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("timeStampFormatted", timeFormat.format(timeStamp));
        map.put("timeStamp", String.valueOf(timeStamp / 1000d));
        if (networkType != null) {
            map.put("networkType", networkType);
        }
        if (memoryAvailable != null) {
            map.put("memoryAvailable", memoryAvailable);
        }
        // putAll runs last, so extras override the fixed keys here too.
        if (extras != null) {
            map.putAll(extras);
        }
        return map;
    }

    /**
     * Returns a map holding each top-level key with its value as read by getString. Any failure,
     * such as the payload not being JSON-object text, is logged and returns what was read so far.
     * That is an empty map if parsing itself failed.
     */
    public final Map<String, String> parseExtras(String payload) {
        final Map<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(payload);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.getString(key));
            }
        } catch (Exception ex) {
            AppLogger.getInstance().error("CFEvent", ex.getMessage());
        }
        return map;

    }


    /**
     * Serializes only the extras, without name, time or device fields, and expects extras to be
     * non-null.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {

            for (String key : extras.keySet()) {
                jsonObject.put(key, extras.get(key));
            }
        } catch (JSONException ex) {
            AppLogger.getInstance().error("CFEvent", ex.getMessage());
        }
        return jsonObject.toString();
    }

}
