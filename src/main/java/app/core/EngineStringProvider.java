/*
 * Provider whose engineToString builds its text from a per-call key each time it is called.
 */
package app.core;

public class EngineStringProvider extends ProviderBase {
    @Override
    public String engineToString() {
        return StringDecoder.decodeTriple("", (short) (KeySourceD.nextInt() ^ 0xffff9d0a));
    }
}
