package app.core;

import java.io.IOException;

/**
 * An X.500 distinguished name, given as its RDN sequence.
 */
public class bpF extends bIF {
    private final TkF rdnSequence;

    public bpF(TkF rdnSequence) {
        this.rdnSequence = rdnSequence;
    }

    @Override
    public int tag() {
        return rdnSequence.tag();
    }

    @Override
    public byte[] contents() throws IOException {
        return rdnSequence.contents();
    }
}
