package app.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Layers a secure socket over a socket that is already connected.
 */
public interface LayeredSocketFactory {
    Socket createLayeredSocket(Socket socket, String host, int port, Resolver params) throws IOException, UnknownHostException;
}
