package app.core;

/** Lifecycle events HookRegistry hands to each PluginHook's onSubscribe. */
public enum HookEvent {
    INIT,
    PAUSE,
    RESUME,
    RESET,
    START
}
