package app.core;

/**
 * A security status event: its code, the host it concerns, a count and its message.
 */
public class StatusEvent {
    private final String code;
    private final String host;
    private final int count;
    private final String message;

    public StatusEvent(String code, String host, int count, String message) {
        this.code = code;
        this.host = host;
        this.count = count;
        this.message = message;
    }

    @Override
    public String toString() {
        return code + " " + host + " " + count + " " + message;
    }
}
