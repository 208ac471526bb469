package app.core;

import java.io.IOException;
import java.net.Socket;

public class ConnectionFactory implements ConnectionCreator<SocketClientConnection> {

    public static final ConnectionFactory INSTANCE = new ConnectionFactory();

    private final ConnectionConfig config;
    private final LengthStrategy readBuffer;
    private final LengthStrategy writeBuffer;
    private final WriterFactory<Request> sessionCache;
    private final ParserFactory<Response> params;

    public ConnectionFactory() {
        this(null, null, null, null, null);
    }

    public ConnectionFactory(ConnectionConfig config) {
        this(config, null, null, null, null);
    }

    public ConnectionFactory(ConnectionConfig config, LengthStrategy readBuffer, LengthStrategy writeBuffer,
                    WriterFactory<Request> sessionCache, ParserFactory<Response> params) {
        this.config = config != null ? config : ConnectionConfig.DEFAULT;
        this.readBuffer = readBuffer;
        this.writeBuffer = writeBuffer;
        this.sessionCache = sessionCache;
        this.params = params;
    }

    public ConnectionFactory(ConnectionConfig config,
                    WriterFactory<Request> sessionCache, ParserFactory<Response> params) {
        this(config, null, null, sessionCache, params);
    }

    @Override
    public SocketClientConnection createConnection(Socket socket) throws IOException {
        SocketClientConnection conn = new SocketClientConnection(config.getBufferSize(),
                config.getChunkSize(), ConnectionSupport.createDecoder(config),
                ConnectionSupport.createEncoder(config), config.getConstraints(),
                readBuffer, writeBuffer, sessionCache, params);
        conn.bind(socket);
        return conn;
    }
}
