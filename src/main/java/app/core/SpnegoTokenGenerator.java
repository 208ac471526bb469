package app.core;

import java.io.IOException;

/**
 * A SPNEGO token generator interface.
 */
@Deprecated
public interface SpnegoTokenGenerator {
    /**
     * Generates a SPNEGO DER object from the given token.
     *
     * @param input the token to wrap
     * @return a complete SPNEGO DER object
     */
    byte[] generateSpnegoDERObject(byte[] input) throws IOException;
}
