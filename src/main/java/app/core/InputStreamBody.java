package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class InputStreamBody extends AbstractBody {

    private InputStream inputStream;
    private long contentLength = -1L;

    @Override
    public long getContentLength() {
        return this.contentLength;
    }

    public void setInputStream(InputStream is) {
        this.inputStream = is;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return inputStream != null && inputStream != StreamMarkers.SENTINEL;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        Checks.notNull(os, StringDecoder.decodeText("", (short) (SeedProvider.value() ^ 0x139f)));

        InputStream is = this.getInputStream();
        try {
            byte buf[] = new byte[4096];
            int len;
            while ((len=is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
        } finally {
            is.close();
        }
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    @Override
    public InputStream getInputStream() throws IllegalStateException {
        StreamUtils.checkState(this.inputStream != null, StringDecoder.decode("", (short) (KeySourceD.value() ^ 0xffffc6f7)));
        return this.inputStream;
    }
}
