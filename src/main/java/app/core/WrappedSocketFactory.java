/*
 * Adapts a SecureSocketFactory to the LayeredSocketFactory interface, passing it to the adapter
 * base class and keeping it for layering sockets over an existing connection.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

@Deprecated
public class WrappedSocketFactory
        extends SocketFactoryAdapter
        implements LayeredSocketFactory {

    private final SecureSocketFactory factory;

    public WrappedSocketFactory(SecureSocketFactory factory) {
        super(factory);
        this.factory = factory;
    }

    @Override
    public Socket createLayeredSocket(
            Socket socket,
            String host,
            int port,
            Resolver params) throws IOException, UnknownHostException {
        // The Resolver argument is not used, and the fourth argument is always true.
        return factory.createSocket(socket, host, port, true);
    }

}
