package app.core;

import java.io.IOException;
import java.io.OutputStream;

import javax.crypto.Mac;

public class MacOutputStream
        extends OutputStream {
    public Mac mac;

    /**
     * Base constructor.
     *
     * @param mac mac instance to be used as the output accumulator
     */
    public MacOutputStream(Mac mac) {

        this.mac = mac;
    }

    /**
     * return the result of the Mac operates on the stream.
     */
    public byte[] doFinal() {

        return this.mac.doFinal();
    }

    @Override
    public void write(byte[] bytes, int off, int len)
            throws IOException {

        this.mac.update(bytes, off, len);
    }

    @Override
    public void write(int b)
            throws IOException {

        mac.update((byte) b);
    }

}
