/*
 * A mutable holder for one request: a key fixed at construction, plus data bytes, title, name and
 * a CryptoContext callback that setters fill in later.
 */
package app.core;

public class RequestRecord {
    private CryptoContext callback;
    /**
     * The key is the only final field and has no setter, so it stays the same for the record's
     * lifetime.
     */
    private final String key;
    private byte[] data;
    private String title;
    private String name;
    public RequestRecord(String key) {
        this.key = key;
    }

    public CryptoContext getCallback() {
        return callback;
    }

    public void setCallback(CryptoContext callback) {
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show through the record.
     */
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title= title;
    }

    public String getTitle() {
        return title;
    }

}
