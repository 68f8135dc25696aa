/*
 * Lifecycle callback names, used as events by the lifecycle dispatcher.
 */
package app.lifecycle;

public enum LifecycleEvent {
    onCreate,
    onAttachedToWindow,
    onRestart,
    onStart,
    onResume,
    onPause,
    onDetachedFromWindow,
    onStop,
    onDestroy
}
