/*
 * Generates random byte arrays whose length comes from a strength in bits. initialize sets that
 * length and must run before generateBytes.
 */
package app.core;

import java.security.SecureRandom;

public class RequestConfig {
    public SecureRandom random;
    public int byteLength;

    public byte[] generateBytes() {
        byte[] bytes = new byte[this.byteLength];
        this.random.nextBytes(bytes);
        return bytes;
    }

    public void initialize(Initializer parameters) {
        this.random = parameters.getRandom();
        // Rounds the bit strength up to whole bytes: 128 gives 16, and 129 gives 17.
        this.byteLength = (parameters.getStrength() + 7) / 8;
    }
}
