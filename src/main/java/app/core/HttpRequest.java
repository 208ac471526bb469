/*
 * An HTTP message that carries an owning Context3 and reports whether it asks for a WebSocket
 * upgrade.
 */
package app.core;

public class HttpRequest extends HttpMessage implements UpgradeAware {
    private Context3 owner;

    public HttpRequest(String method, String uri) {
        super(method, uri);
    }

    public HttpRequest(String method, String uri, Attributes attrs) {
        super(method, uri, attrs);
    }

    public HttpRequest(Buffer2 hb) {
        super(hb);
    }

    @Override
    public void setOwner(Context3 context) {
        this.owner = context;
    }

    @Override
    public Context3 getOwner() {
        return owner;
    }

    @Override
    public boolean isUpgradeWebSocket() {
        // The header name and expected value are computed at run time; the match ignores case, and
        // a header with a null value compares false because equalsIgnoreCase is called on the
        // computed string.
        TokenSource hf = this.getEntry(
                StringDecoder.decodeUpperM(
                        "",
                        (short)(KeySourceD.nextValue() ^ 0xffff9bf4)
                )
        );
        if (hf != null) {
            String value = hf.getValue();
            return StringDecoder.decodeI(
                    "",
                    (short)(KeyProviderD.nextLong() ^ 0xffffad30),
                    (short)(KeyProviderD.nextLong() ^ 0xffffea14)
            ).equalsIgnoreCase(value);
        }
        return false;
    }
}
