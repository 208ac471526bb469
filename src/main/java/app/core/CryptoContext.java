/*
 * Carries the byte arrays and switches that sealing and opening a message read; it only stores
 * them and checks nothing. The getters return and the setters take the arrays themselves, not
 * copies, so a caller that changes an array afterwards changes what the context holds.
 */
package app.core;

/**
 * The keys and switches a sealed message is encrypted and opened with: key, IV, salt and tag key, and whether
 * padding, strict encryption, clean salting and the tag check apply.
 */
public class CryptoContext {
    private byte[] key;
    private byte[] iv;
    private byte[] salt;
    private byte[] tag;
    private boolean padding;
    private boolean strict;
    private boolean clean;
    private boolean check;

    /**
     * Leaves every array null and every switch false until a setter is called.
     */
    public CryptoContext() {
    }

    /**
     * Sets the four arrays as given; padding, strict, clean and check all stay false until their
     * setters are called.
     */
    public CryptoContext(byte[] key, byte[] iv, byte[] salt, byte[] tag) {
        this.key = key;
        this.iv = iv;
        this.salt = salt;
        this.tag = tag;
    }

    public byte[] getKey() {
        return key;
    }

    public void setKey(byte[] key) {
        this.key = key;
    }

    public byte[] getIv() {
        return iv;
    }

    public void setIv(byte[] iv) {
        this.iv = iv;
    }

    public byte[] getSalt() {
        return salt;
    }

    public void setSalt(byte[] salt) {
        this.salt = salt;
    }

    public byte[] getTag() {
        return tag;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public boolean isPadding() {
        return padding;
    }

    public void setPadding(boolean padding) {
        this.padding = padding;
    }

    public boolean isStrict() {
        return strict;
    }

    public void setStrict(boolean strict) {
        this.strict = strict;
    }

    public boolean isClean() {
        return clean;
    }

    public void setClean(boolean clean) {
        this.clean = clean;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
