/*
 * Reports its engine as text decoded by StringDecoder.decodeTail, using a key taken from
 * KeySourceD.
 */
package app.core;

public class EngineInfoProvider extends BaseEngineInfo {
    @Override
    public String engineToString() {
        return StringDecoder.decodeTail("", (short) (KeySourceD.nextKeySource() ^ 0xfffff656));
    }
}
