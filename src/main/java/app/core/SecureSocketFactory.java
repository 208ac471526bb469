package app.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Makes sockets that layer TLS over an existing (for instance a tunnelled) connection.
 */
public interface SecureSocketFactory {
    Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException;
}
