/*
 * Builds the analytics error payload: a report holds fixed metadata plus a list of Event objects
 * and a list of ExceptionRecord objects. It serializes them either as a JSON object through toJSON
 * or as a flat string map through toMap. Both serializers go through getEventsJson and
 * getExceptionsJson, which call toJSON on each element in list order. The constructor fills events
 * with an empty list but leaves exceptions unset, so setExceptions has to run before either
 * serializer.
 */
package app.event;

import sdk.payment.core.analytics.exception.ExceptionRecord;
import app.core.RequestParams;
import app.core.logging.AppLogger;
import app.payment.sdk.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReport implements RequestParams {

    public final String environment;
    public final String release;
    public final String dist;
    public final String source;
    public final String requestId;
    public final long timestamp;
    public final String token;
    public final String contexts;
    /**
     * setEvents replaces this whole list, and the caller's list is stored as is, so later changes
     * to it show up in the output.
     */
    public List<Event> events;
    public List<ExceptionRecord> exceptions;


    public ErrorReport(String environment, String token, String release, String dist, String source,
                String requestId, String contexts, long timestamp) {
        this.environment = environment;
        this.token = token;
        this.release = release;
        this.dist = dist;
        this.source = source;
        this.requestId = requestId;
        this.contexts = contexts;
        this.timestamp = timestamp;
        this.events = new ArrayList<Event>();
    }

    public String getContexts() {
        return contexts;
    }

    public String getEnvironment() {
        return environment;
    }

    public final JSONArray getEventsJson() {
        final JSONArray jsonArray = new JSONArray();
        for (Event event : events) {
            jsonArray.put(event.toJSON());
        }
        return jsonArray;
    }

    /**
     * This iterates exceptions directly, so it throws while the list is still unset, before
     * setExceptions has run.
     */
    public final JSONArray getExceptionsJson() {
        final JSONArray jsonArray = new JSONArray();
        for (ExceptionRecord exception : exceptions) {
            jsonArray.put(exception.toJSON());
        }
        return jsonArray;
    }

    public String getRelease() {
        return release;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getDist() {
        return dist;
    }

    public String getSource() {
        return source;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }


    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setExceptions(List<ExceptionRecord> exceptions) {
        this.exceptions = exceptions;
    }

    /**
     * Keys are written in order, and a JSONException stops the rest. If contexts is not valid
     * JSON-object text, the parse at the contexts step throws and is logged. The returned object
     * then keeps the keys written before that step but has no contexts or exceptions. The events
     * and exceptions keys appear only when their arrays are non-empty.
     */
    @Override
    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("environment", environment);
            jsonObject.put("platform", "java");
            jsonObject.put("dist", dist);
            jsonObject.put("release", release);
            jsonObject.put("source", source);
            jsonObject.put("x-request-id", requestId);
            final JSONArray eventsArray = getEventsJson();
            if (eventsArray.length() > 0) {
                jsonObject.put("events", eventsArray);
            }
            jsonObject.put("token", token);
            // contexts is held as text and parsed here into a nested object, whereas toMap sends
            // the same text unparsed.
            JSONObject contextObject = new JSONObject(contexts);
            jsonObject.put("contexts", contextObject);
            final JSONArray exceptionsArray = getExceptionsJson();
            if (exceptionsArray.length() > 0) {
                jsonObject.put("exceptions", exceptionsArray);
            }
        } catch (JSONException ex) {
            AppLogger.getInstance().error("CFPaymentEvent", ex.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("environment", environment);
        map.put("platform", "java");
        map.put("dist", dist);
        map.put("release", release);
        map.put("source", source);
        map.put("x-request-id", requestId);
        final String eventJson = getEventsJson().toString();
        if (!StringUtils.isEmpty(eventJson)) {
            map.put("events", eventJson);
        }
        map.put("token", token);
        map.put("contexts", contexts);
        final String exceptionsJson = getExceptionsJson().toString();
        if (!StringUtils.isEmpty(exceptionsJson)) {
            map.put("exceptions", exceptionsJson);
        }
        return map;
    }
}
