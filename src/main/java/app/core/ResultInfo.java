/*
 * Holds a fixed result made of an enabled flag, a numeric code, a message and a detail text, and
 * offers getters only.
 */
package app.core;

public class ResultInfo {

    private final int code;
    private final String message;
    private final String detail;
    private final boolean enabled;

    /**
     * The constructor takes enabled first, which differs from the order in which the fields are
     * declared.
     */
    public ResultInfo(boolean enabled, int code, String message, String detail) {
        this.enabled = enabled;
        this.code = code;
        this.message = message;
        this.detail = detail;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getDetail() {
        return detail;
    }
}
