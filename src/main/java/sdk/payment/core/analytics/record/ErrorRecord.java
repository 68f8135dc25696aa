/*
 * Holds the data for one report. The constructor stores every value exactly as passed, and each
 * getter hands back the same field. Nothing is checked or defaulted, so any reference field may be
 * null. The events and exceptions lists are kept by reference rather than copied, so later changes
 * the caller makes to those lists show through both the fields and the getters.
 */
package sdk.payment.core.analytics.record;

import sdk.payment.core.analytics.exception.ExceptionRecord;

import java.util.List;

/**
 * The data of one report: metadata, contexts text, and the recorded events and exceptions.
 */
public final class ErrorRecord {

    public final String environment;
    public final String token;
    public final String release;
    public final String dist;
    public final String source;
    public final String requestId;
    public final String contexts;
    /**
     * A plain long with no unit fixed by this class; nothing here converts or validates it, and
     * zero is stored as given.
     */
    public final long timestamp;
    /**
     * This is the caller's own list object, the same one getEvents returns; getExceptions behaves
     * the same way for exceptions.
     */
    public final List<EventRecord> events;
    public final List<ExceptionRecord> exceptions;

    public ErrorRecord(String environment, String token, String release, String dist, String source,
                       String requestId, String contexts, long timestamp,
                       List<EventRecord> events, List<ExceptionRecord> exceptions) {
        this.environment = environment;
        this.token = token;
        this.release = release;
        this.dist = dist;
        this.source = source;
        this.requestId = requestId;
        this.contexts = contexts;
        this.timestamp = timestamp;
        this.events = events;
        this.exceptions = exceptions;
    }

    public String getEnvironment() {
        return environment;
    }

    public String getToken() {
        return token;
    }

    public String getRelease() {
        return release;
    }

    public String getDist() {
        return dist;
    }

    public String getSource() {
        return source;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getContexts() {
        return contexts;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public List<EventRecord> getEvents() {
        return events;
    }

    public List<ExceptionRecord> getExceptions() {
        return exceptions;
    }
}
