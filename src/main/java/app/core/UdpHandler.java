/*
 * Deprecated contract for handling a request on a connection with a resolver, optionally from a
 * given host address, and for returning a connection from getSession.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;

@Deprecated
public interface UdpHandler {
    void handleRequest(HttpConnection2 conn, ConnectionSpec spec, RequestContext c, Resolver resolver) throws IOException;
    void handleRequestFrom(HttpConnection2 conn, ConnectionSpec spec, InetAddress host, RequestContext c, Resolver resolver) throws IOException;
    HttpConnection2 getSession();
}
