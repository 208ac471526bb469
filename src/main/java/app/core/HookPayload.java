package app.core;

/** Session and task notices HookRegistry hands to each PluginHook's onError. */
public enum HookPayload {
    BEFORE_LOGOUT,
    AFTER_LOGOUT,
    TASKS_DONE,
    RESCHEDULE,
    FINISH,
    STOP,
    STARTED,
    STOPPED,
    DESTROYED,
    STOP_ALL,
    UNREGISTER
}
