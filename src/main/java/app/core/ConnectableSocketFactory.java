/*
 * A deprecated contract for creating sockets, connecting them to a host and port from an optional
 * local address using Resolver parameters, and telling whether a socket is secure.
 */
package app.core;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public interface ConnectableSocketFactory {
    
    Socket createSocket() throws IOException;

    Socket connectSocket(Socket sock, 
                         String host, int port,
                         InetAddress localAddress, int localPort,
                         Resolver connParams)
        throws IOException, UnknownHostException, ConnectFailure;

    boolean isSecure(Socket sock)
        throws IllegalArgumentException;

}
