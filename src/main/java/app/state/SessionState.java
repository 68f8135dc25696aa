/*
 * Shared holder of the running checkout's session and a payment-in-progress flag. reset clears
 * only the flag and clear clears only the session, so getting back to an empty state takes both
 * calls.
 */
package app.state;

import com.cashfree.pg.core.api.CFSession;

/**
 * The session of the running checkout and whether a payment is under way.
 */
public final class SessionState {

    public static final SessionState instance = new SessionState();

    public CFSession session;
    public boolean paymentInProgress;

    public static SessionState getInstance() {
        return instance;
    }

    public void reset() {
        paymentInProgress = false;
    }

    public void clear() {
        session = null;
    }
}
