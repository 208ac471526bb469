package app.core;

public class Sha256Digest extends PairedDigest {
    public Sha256Digest() {
        super(new Sha256Digest2(), new SecondaryDigest());
    }
}
