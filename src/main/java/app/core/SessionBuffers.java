/*
 * Mutable holder for a set of per-session byte arrays and a type byte. The private constructor
 * preallocates key at 32 bytes, header at 4, extra at 5, prefix at 3 and digest at 16. type starts
 * at 0. Setters keep the array they are given and getters return the stored array, so the holder
 * and its callers share the same array objects. No setter checks the length of a new array.
 */
package app.core;

public final class SessionBuffers {
    private byte[] key;
    private byte[] header;
    private byte[] extra;
    private byte[] prefix;
    private byte type;
    private byte[] digest;

    private SessionBuffers() {
        this.key = new byte[32];
        this.header = new byte[4];
        this.extra = new byte[5];
        this.prefix = new byte[3];
        this.digest = new byte[16];
    }

    /**
     * The marker argument is not read; this constructor only runs the private one to get the
     * default buffers.
     */
    public SessionBuffers(AccessMarker marker) {
        this();
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getKey() {
        return key;
    }

    public void setExtra(byte[] extra) {
        this.extra = extra;
    }

    public byte[] getPrefix() {
        return prefix;
    }

    public void setDigest(byte[] digest) {
        this.digest = digest;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public byte[] getExtra() {
        return extra;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getDigest() {
        return digest;
    }

    public byte getType() {
        return type;
    }

    public byte[] getHeader() {
        return header;
    }

    public void setPrefix(byte[] prefix) {
        this.prefix = prefix;
    }
}
