/*
 * Passes lifecycle events through the executor-backed EventDispatcher unchanged. transformResponse
 * calls recordEvent on each one before returning it.
 */
package app.lifecycle;

import app.base.EventDispatcher;

import java.util.concurrent.ExecutorService;

public class LifecycleEventTransformer extends EventDispatcher<LifecycleEvent, LifecycleEvent> {
    public LifecycleEventTransformer(ExecutorService executorService) {
        super(executorService);
    }

    @Override // EventDispatcher
    public LifecycleEvent transformResponse(LifecycleEvent lifecycleEvent) {
        recordEvent(lifecycleEvent);
        return lifecycleEvent;
    }

    /**
     * Returns its argument unchanged; a subclass can override it to observe each event.
     */
    public LifecycleEvent recordEvent(LifecycleEvent lifecycleEvent) {
        return lifecycleEvent;
    }
}
