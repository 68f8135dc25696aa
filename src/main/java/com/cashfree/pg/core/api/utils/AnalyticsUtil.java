/*
 * Collects checkout user events in memory and ships them as one batch. init must run first: it
 * stores the application context and session and empties the list, and until then addEvent drops
 * every event. sendEvents packs the list into one ErrorRecord, empties it and hands it to
 * LogSender on the executor. All three methods are synchronized on the class, so adds and sends
 * never interleave.
 */
package com.cashfree.pg.core.api.utils;

import android.content.Context;
import android.os.Build;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.hidden.analytics.UserEvents;

import app.core.ResultCallback;
import app.event.Event;
import app.network.NetworkChecks;
import device.info.SystemInfo;
import logging.callback.LogSender;
import logging.network.request.EncodedLoggingRequest;
import sdk.payment.core.analytics.record.ErrorRecord;
import sdk.payment.core.analytics.record.EventRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

/**
 * Keeps the checkout session's events and sends them to the log receiver once, at its end.
 */
public final class AnalyticsUtil {

    public static Context context;
    public static CFSession session;
    public static final List<EventRecord> events = new ArrayList<>();

    public static synchronized void init(Context context, CFSession session) {
        // The application context, so this static field does not hold on to an activity.
        AnalyticsUtil.context = context.getApplicationContext();
        AnalyticsUtil.session = session;
        // Drops events left from an earlier session so they are not reported under the new session
        // id.
        events.clear();
    }

    /**
     * Events before init, when no checkout session is running, are not kept.
     */
    public static synchronized void addEvent(UserEvents userEvent, Map<String, String> params) {
        if (session == null) {
            return;
        }
        Event event = new Event(userEvent.name(), params, session.getPaymentSessionId(), context);
        events.add(new EventRecord(event.getName(), event.getSessionId(), event.getNetworkType(),
                event.getTimeStamp(), event.getMemoryAvailable(), event.toJsonString()));
    }

    /**
     * Sends the kept events as one report and forgets them, so each goes out once.
     */
    public static synchronized void sendEvents(ExecutorService executor, NetworkChecks networkChecks,
                                               ResultCallback<Boolean> callback) {
        if (session == null || events.isEmpty()) {
            return;
        }
        String sessionId = session.getPaymentSessionId();
        // The list is copied because it is cleared just below. The timestamp is in whole seconds:
        // 12345678 ms gives 12345.
        ErrorRecord record = new ErrorRecord(session.getEnvironment().name(), sessionId, "1.0.0", "android",
                "checkout", UUID.randomUUID().toString(), SystemInfo.buildJson(context, Build.FINGERPRINT),
                System.currentTimeMillis() / 1000L, new ArrayList<>(events), new ArrayList<>());
        // Cleared before sending, so events added while the report is in flight go into the next
        // batch; they are not kept for a retry.
        events.clear();
        LogSender.create(EncodedLoggingRequest.create(record, sessionId, context), executor, networkChecks, callback)
                .sendPaymentSession(sessionId);
    }
}
