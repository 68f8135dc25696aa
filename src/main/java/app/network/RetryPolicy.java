/*
 * Counts down attempts and sleeps a fixed interval between them; the request loops run while
 * hasAttemptsLeft is true and call retry after each failed attempt.
 */
package app.network;

/**
 * Class to implement Retry policy.
 */
public class RetryPolicy {

    public final static int DEFAULT_MAX_ATTEMPTS = NetworkConstants.MAX_ATTEMPTS;
    public final static long DEFAULT_INTERVAL_MS = NetworkConstants.RETRY_INTERVAL_MS;

    public int remainingAttempts;
    public final int maxAttempts;
    public final long intervalMs;

    public RetryPolicy() {
        this(DEFAULT_MAX_ATTEMPTS, DEFAULT_INTERVAL_MS);
    }

    public RetryPolicy(final int maxAttempts, final long intervalMs) {
        this.maxAttempts = maxAttempts;
        this.remainingAttempts = maxAttempts;
        this.intervalMs = intervalMs;
    }

    /**
     * Uses up one attempt, then throws instead of sleeping when none remain. With maxAttempts 5
     * the fifth call throws, so four waits happen in total.
     */
    public void retry() throws Exception {
        remainingAttempts--;

        if (!hasAttemptsLeft()) {
            throw new Exception("Retry Failed: Total " + maxAttempts
                    + " attempts made at interval " + getIntervalMs() + "ms");
        }
        sleepForInterval();
    }

    /**
     * An interrupt ends the wait early, and the next attempt follows at once.
     */
    public final void sleepForInterval() {
        try {
            Thread.sleep(getIntervalMs());
        } catch (final InterruptedException e) {
            // Do nothing..
        }
    }

    public long getIntervalMs() {
        return intervalMs;
    }

    public boolean hasAttemptsLeft() {
        return remainingAttempts > 0;
    }
}
