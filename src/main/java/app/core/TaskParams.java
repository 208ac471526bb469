/*
 * Mutable holder for a task's host, callback, URL and proxy. isValid needs a non-empty host and a
 * handler, and isEmpty holds only when none of host, proxy or URL is set.
 */
package app.core;

import java.net.Proxy;
import java.net.URL;

public class TaskParams {
    private String host;
    private TaskCallback handler;
    private URL url;
    private Proxy proxy;

    public TaskParams(String remoteIp, TaskCallback handler) {
        this.host = remoteIp;
        this.handler = handler;
        this.url = null;
        this.proxy = null;
    }

    public TaskParams(String remoteIp, TaskCallback handler, Proxy proxy) {
        this(remoteIp, handler);
        // A null proxy leaves the field null, as the delegated constructor already set it.
        if (proxy != null) {
            this.proxy = proxy;
        }
    }

    public void setUrl(URL url) {
        this.url = url;
    }

    public void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setHandler(TaskCallback handler) {
        this.handler = handler;
    }

    public TaskCallback getHandler() {
        return this.handler;
    }

    public URL getUrl() {
        return this.url;
    }

    public String getHost() {
        return this.host;
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public boolean isValid() {
        // URL and proxy play no part in validity.
        return (this.host == null || this.host.isEmpty() || this.handler == null) ? false : true;
    }

    public boolean isEmpty() {
        // The handler is ignored here, so an object that has only a URL is neither empty nor
        // valid.
        return (this.host == null || this.host.isEmpty()) && this.proxy == null && this.url == null;
    }
}
