/*
 * Extends SocketFactory with a method that creates a socket on top of an existing one for a given
 * host and port, also taking an ErrorContext.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public interface ProxySocketFactory extends SocketFactory {
    Socket createSocket(Socket socket, String host, int port, ErrorContext errorContext) throws IOException, UnknownHostException;
}
