/*
 * Runs transformResponse once per published event on the executor and delivers that single result
 * to every subscriber in subscription order. Subscribers sit in a copy-on-write list, so subscribe
 * may run during a delivery; a newcomer only sees later events. With a single-threaded executor,
 * events arrive in publish order.
 */
package app.base;

import app.core.ResultCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Turns each published event into a result on the executor and hands it to every subscriber, in
 * the order they subscribed.
 */
public abstract class EventDispatcher<T, R> {

    public final ExecutorService executor;
    public final List<ResultCallback<R>> subscribers = new CopyOnWriteArrayList<>();

    public EventDispatcher(ExecutorService executor) {
        this.executor = executor;
    }

    public abstract R transformResponse(T event);

    public void subscribe(ResultCallback<R> subscriber) {
        subscribers.add(subscriber);
    }

    public void publishEvent(T event) {
        executor.execute(() -> {
            R result = transformResponse(event);
            for (ResultCallback<R> subscriber : subscribers) {
                // A subscriber that throws stops delivery of that event to the subscribers after
                // it.
                subscriber.onResult(result);
            }
        });
    }
}
