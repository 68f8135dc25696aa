/*
 * A process-wide dispatcher delivers payment verify and failure results to a checkout callback on
 * the UI thread. Each incoming event is stored as pendingEvent and then dispatched. If no callback
 * is registered yet, the event stays pending, and setCfPaymentCallback replays it. Every dispatch
 * clears the payment service UI flags and the session state, whether or not a callback received
 * the event.
 */
package app.payment;

import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.utils.ThreadUtil;
import com.cashfree.pg.core.hidden.CFPaymentService;

import app.base.EventDispatcher;
import app.state.SessionState;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

public class PaymentResponseHandler extends EventDispatcher<PaymentResponseHandler.PaymentEvent, PaymentResponseHandler.PaymentEvent> {

    public static class PaymentEvent {
        public final PaymentEventType eventType;
        public final String message;
        public final CFErrorResponse error;

        public PaymentEvent(PaymentEventType eventType, String message, CFErrorResponse error) {
            this.eventType = eventType;
            this.message = message;
            this.error = error;
        }
    }

    /**
     * Null until initialize runs, so getInstance returns null before then.
     */
    public static PaymentResponseHandler instance;

    public static PaymentResponseHandler getInstance() {
        return instance;
    }

    public static void initialize(ExecutorService executorService) {
        instance = new PaymentResponseHandler(executorService);
    }

    public PaymentResponseHandler(ExecutorService executorService) {
        super(executorService);

        // Every event from the base dispatcher is stored first, so it survives if no callback can
        // take it yet.
        subscribe((paymentEvent) -> {
            this.pendingEvent = paymentEvent;
            dispatchEvent(paymentEvent);
        });
    }

    public PaymentEvent pendingEvent;
    /**
     * Held weakly, so a collected callback counts as absent and events stay pending.
     */
    public WeakReference<CFCheckoutResponseCallback> callbackRef = new WeakReference<>(null);

    public final void checkAndFireStoredEvent() {
        if(pendingEvent != null) {
            dispatchEvent(pendingEvent);
        }
    }

    public void dispatchEvent(PaymentEvent paymentEvent) {
        switch (paymentEvent.eventType) {
            case onVerify:
                if (callbackRef != null && callbackRef.get() != null) {
                    // Pending is cleared only when a live callback exists; otherwise the event is
                    // kept for a later setCfPaymentCallback.
                    pendingEvent = null;
                    ThreadUtil.runOnUIThread(() -> callbackRef.get().onPaymentVerify(paymentEvent.message));
                }
                break;
            case onFailure:
                if (callbackRef != null && callbackRef.get() != null) {
                    pendingEvent = null;
                    ThreadUtil.runOnUIThread(() -> callbackRef.get().onPaymentFailure(paymentEvent.error, paymentEvent.message));
                }
                break;
            default:
        }
        // Runs for every event type and even when nothing was delivered, ending the payment
        // session state.
        CFPaymentService.getInstance().setFromUI(false);
        CFPaymentService.getInstance().setSeamlessUI(false);
        SessionState.getInstance().reset();
        SessionState.getInstance().clear();
    }

    /**
     * Registering a callback immediately fires any event that arrived before it, so results are
     * not lost when the callback is set late.
     */
    public void setCfPaymentCallback(CFCheckoutResponseCallback callback) {
        synchronized (PaymentResponseHandler.class){
            this.callbackRef = new WeakReference<>(callback);
        }
        checkAndFireStoredEvent();
    }

    @Override // EventDispatcher
    public PaymentEvent transformResponse(PaymentEvent paymentEvent) {
        recordEvent(paymentEvent);
        return paymentEvent;
    }

    public PaymentEvent recordEvent(PaymentEvent paymentEvent) {
        return paymentEvent;
    }

}
