package app.core;

/**
 * Base of the socket factories that hand their work to a {@link SecureSocketFactory}.
 */
public class SocketFactoryAdapter {
    private final SecureSocketFactory factory;

    public SocketFactoryAdapter(SecureSocketFactory factory) {
        this.factory = factory;
    }
}
