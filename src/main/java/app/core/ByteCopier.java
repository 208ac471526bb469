package app.core;

/** Copies byte arrays. */
public final class ByteCopier {

    private ByteCopier() {
    }

    /** Copies all of {@code source} to the start of {@code target}. */
    public static void copy(byte[] target, byte[] source) {
        System.arraycopy(source, 0, target, 0, source.length);
    }
}
