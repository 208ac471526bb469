package app.core;

import java.io.Closeable;
import java.io.IOException;

public interface ChunkReader extends Closeable {
    boolean readChunk(FrameHandler handler) throws IOException;

    void flushBuffer() throws IOException;
}
