/*
 * Request preset to port 80 with a run-time computed string and a new RequestConfig.
 */
package app.core;

public class Port80Connection extends BaseRequest {

    public Port80Connection() {
        super(StringDecoder.decodeLiteral("", (short) (SeedKeys.nextSeed() ^ 0x2039)), 80, new RequestConfig());
    }
}
