package app.core;

/**
 * A named value read from a remote service, with the value to use when the service can't answer.
 */
public abstract class RemoteCall {
    private final int requestId;
    private final String name;
    private final Object defaultValue;

    public RemoteCall(int requestId, String name, Object defaultValue, Object tag) {
        this.requestId = requestId;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public abstract Object execute(SecureQueryService binder);
}
