/*
 * Passes a computed name, 224 and a new RequestConfig to BaseRequest.
 */
package app.core;

public class DefaultRequest extends BaseRequest {
    public DefaultRequest() {
        super(StringDecoder.decodeHint("", (short) (KeySourceD.getSource() ^ 0xffffbae1)), 224, new RequestConfig());
    }
}
