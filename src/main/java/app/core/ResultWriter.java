package app.core;

import java.io.IOException;

/**
 * A {@link FrameListener} that closes every stream it is given.
 */
public final class ResultWriter extends FrameListenerBase {

    @Override
    public void handleStream(Stream writer) throws IOException {
        writer.close(ErrorCode.CANCEL);
    }

}
