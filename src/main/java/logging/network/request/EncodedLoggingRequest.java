/*
 * Wraps an ErrorReport as the body of a logging request. create rebuilds the report from a stored
 * ErrorRecord, turning each EventRecord into an Event. toJSON serializes the report,
 * Base64-encodes that text and sends it as the single field data. LoggingRequest reads
 * getEnvironment to pick its host.
 */
package logging.network.request;

import android.content.Context;
import android.util.Base64;

import app.event.ErrorReport;
import app.event.Event;
import sdk.payment.core.analytics.record.ErrorRecord;
import sdk.payment.core.analytics.record.EventRecord;
import sdk.payment.core.common.ApiRequest;
import app.core.RequestParams;
import app.core.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class EncodedLoggingRequest implements RequestParams, ApiRequest {

    public final ErrorReport errorReport;

    public EncodedLoggingRequest(ErrorReport errorReport) {
        this.errorReport = errorReport;
    }

    public static EncodedLoggingRequest create(final ErrorRecord errorRecord, final String sessionId, Context context) {
        final ErrorReport report = new ErrorReport(errorRecord.getEnvironment(), errorRecord.getToken(),
                errorRecord.getRelease(), errorRecord.getDist(), errorRecord.getSource(), errorRecord.getRequestId(),
                errorRecord.getContexts(), errorRecord.getTimestamp());

        final List<Event> events = new ArrayList<>();
        final List<EventRecord> eventRecords = errorRecord.getEvents();
        // Every event receives the same session argument, but fromRecord then keeps each record's
        // own session id.
        for (EventRecord eventRecord : eventRecords) {
           events.add(Event.fromRecord(eventRecord, sessionId, context));
        }

        report.setEvents(events);
        // This fills the report's exceptions list, which ErrorReport needs before either of its
        // serializers can run.
        report.setExceptions(errorRecord.getExceptions());
        return new EncodedLoggingRequest(report);
    }


    @Override
    public String getDescription() {
        // The description is the full encoded body rather than a short label.
        return toJSON().toString();
    }

    @Override
    public JSONObject toJSON() {
        final JSONObject jsonObject = new JSONObject();
        try {
            String data = errorReport.toJSON().toString();
            // NO_WRAP keeps the Base64 text on one line, and getBytes uses the platform default
            // charset.
            String encodedData = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
            jsonObject.put("data", encodedData);
        } catch (JSONException ex) {
            AppLogger.getInstance().error("SDKLoggingRequest", ex.getMessage());
        }
        return jsonObject;
    }

    @Override
    public Map<String, String> toMap() {
        return null;
    }

    public String getEnvironment() {
        return errorReport.getEnvironment();
    }
}
