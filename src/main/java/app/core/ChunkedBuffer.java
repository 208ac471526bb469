/*
 * Request subclass built with a computed string, the number 128 and a new RequestConfig.
 */
package app.core;

public class ChunkedBuffer extends BaseRequest {
    public ChunkedBuffer() {
        super(StringDecoder.decodeWithTwoKeys("", (short) (KeySourceD.next() ^ 0xffff9692), (short) (KeySourceD.next() ^ 0xfffffba2)), 128, new RequestConfig());
    }
}
