/*
 * Declares opening a plain socket, or a tunnel socket over a given socket to a target, using a
 * connect timeout and connection spec.
 */
package app.core;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public interface SocketFactory {

    Socket openSocket(ErrorContext errorContext) throws IOException;

    Socket openTunnelSocket(
            int connectTimeout,
            Socket proxyServerUrl,
            ConnectionSpec connectionSpec,
            InetSocketAddress targetAddress,
            InetSocketAddress socketAddress,
            ErrorContext errorContext
    ) throws IOException;
}
