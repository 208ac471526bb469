/*
 * Fluent builder for AppInfo: each setter stores one value and returns this so calls can be
 * chained, and build passes all nine fields, plus a trailing null, to the AppInfo constructor.
 * Fields never set reach AppInfo as null or false. Setters can be called in any order and any
 * number of times; the last value wins.
 */
package app.core;

import java.util.List;

public class RequestBuilder6 {

    private String name;

    private String title;

    private String label;

    private String path;

    private List<String> allowList;

    private List<String> denyList;

    private String host;

    private boolean secure;

    private boolean verbose;

    public RequestBuilder6 setAllowList(List<String> allowList) {
        // The list is stored by reference, so changes the caller makes before build show up in the
        // AppInfo.
        this.allowList = allowList;
        return this;
    }

    public RequestBuilder6 setSecure(boolean secure) {
        this.secure = secure;
        return this;
    }

    public RequestBuilder6 setHost(String host) {
        this.host = host;
        return this;
    }

    public RequestBuilder6 setLabel(String label) {
        this.label = label;
        return this;
    }

    public RequestBuilder6 setTitle(String title) {
        this.title = title;
        return this;
    }

    public RequestBuilder6 setName(String name) {
        this.name = name;
        return this;
    }

    public RequestBuilder6 setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    public RequestBuilder6 setDenyList(List<String> denyList) {
        this.denyList = denyList;
        return this;
    }

    public AppInfo build() {
        // The argument order differs from the field order: secure comes third and host near the
        // end, matching the AppInfo constructor's parameters.
        return new AppInfo(name, title, secure, label, path, allowList, denyList, host, verbose, null);
    }

    public RequestBuilder6 setPath(String path) {
        this.path = path;
        return this;
    }
}
