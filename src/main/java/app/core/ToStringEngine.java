/*
 * Returns a constant text built by StringDecoder.Text from a key-derived value.
 */
package app.core;

public class ToStringEngine extends AlgorithmParametersBase {
    @Override
    public String engineToString() {
        return StringDecoder.Text("", (short) (KeyProviderD.key() ^ 0xffffd816));
    }
}
