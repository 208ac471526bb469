/*
 * Creates socket-bound SocketSession objects from one shared connection configuration and optional
 * key, trust, context and handler components. Every constructor leads to the five-argument one,
 * which replaces a null config with ConnectionConfig.DEFAULT and keeps the other arguments as
 * given, including null. createSession reads buffer sizes, codecs and constraints from the config,
 * builds a session and binds it to the socket before returning it.
 */
package app.core;

import java.io.IOException;
import java.net.Socket;

public class SocketHandlerFactory
        implements SessionFactory<SocketSession> {

    /**
     * Shared instance with the default configuration and no optional components.
     */
    public static final SocketHandlerFactory DEFAULT = new SocketHandlerFactory();

    private final ConnectionConfig config;
    private final LengthStrategy keyManager, trustManager;

    private final WriterFactory<Context4> contextFactory;
    private final ParserFactory<Params> sessionHandler;

    public SocketHandlerFactory() {
        this(null, null, null, null, null);
    }

    public SocketHandlerFactory(final ConnectionConfig config) {
        this(config, null, null, null, null);
    }

    public SocketHandlerFactory(final ConnectionConfig config,
                                final LengthStrategy keyManager,
                                final LengthStrategy trustManager,
                                final WriterFactory<Context4> contextFactory,
                                final ParserFactory<Params> sessionHandler) {
        this.config = (config != null) ? config : ConnectionConfig.DEFAULT;
        this.keyManager = keyManager;
        this.trustManager = trustManager;

        this.contextFactory = contextFactory;
        this.sessionHandler = sessionHandler;
    }

    public SocketHandlerFactory(final ConnectionConfig config,
                                final WriterFactory<Context4> contextFactory,
                                final ParserFactory<Params> sessionHandler) {
        this(config, null, null,
                contextFactory, sessionHandler);
    }

    @Override
    public SocketSession createSession(final Socket socket)
            throws IOException {
        // The decoder and encoder come from CodecSupport for the same config; the key, trust,
        // context and handler components are passed through unchanged, possibly as null.
        final SocketSession session =
                new SocketSession(config.getBufferSize(),
                        config.getFragmentSizeHint(),
                        CodecSupport.createDecoder(config),
                        CodecSupport.createEncoder(config),
                        config.getConstraints(),
                        keyManager, trustManager,
                        contextFactory, sessionHandler);
        // If binding throws IOException, the exception propagates and no session is returned.
        session.bind(socket);
        return session;
    }
}
