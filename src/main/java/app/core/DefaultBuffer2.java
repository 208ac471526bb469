/*
 * BaseRequest preset with a name from StringDecoder, the value 128 and a new RequestConfig.
 */
package app.core;

public class DefaultBuffer2 extends BaseRequest {
    public DefaultBuffer2() {
        super(StringDecoder.decodeWithKey("", (short)(KeySourceD.nextSeed() ^ 0x8930)), 128, new RequestConfig());
    }
}
