/*
 * Holds one analytics event as plain values that pass through the constructor unchanged, each
 * readable through its public field or its matching getter. Nothing is parsed or checked here.
 * extras therefore stays as text rather than a JSONObject, and memoryAvailable is a String rather
 * than a number.
 */
package sdk.payment.core.analytics.record;

/**
 * One recorded analytics event. The time stamp is in ms and the extras are flat JSON object text.
 */
public final class EventRecord {

    public final String name;
    public final String sessionId;
    public final String networkType;
    public final long timeStamp;
    public final String memoryAvailable;
    public final String extras;

    public EventRecord(String name, String sessionId, String networkType, long timeStamp,
                       String memoryAvailable, String extras) {
        this.name = name;
        this.sessionId = sessionId;
        this.networkType = networkType;
        this.timeStamp = timeStamp;
        this.memoryAvailable = memoryAvailable;
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getMemoryAvailable() {
        return memoryAvailable;
    }

    public String getExtras() {
        return extras;
    }
}
