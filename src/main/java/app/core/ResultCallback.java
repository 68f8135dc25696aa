/*
 * Single-method callback for an asynchronous result, usable as a lambda.
 */
package app.core;

@FunctionalInterface
public interface ResultCallback<T> {
    void onResult(T result);
}
