/*
 * Wraps a KeyData object as a java.security KeySpec so it can be passed wherever a key
 * specification is expected.
 */
package app.core;

import java.security.spec.KeySpec;

public class KeyDataSpec implements KeySpec {
    private KeyData keyData;

    public KeyDataSpec(KeyData keyDataVal) {
        this.keyData = keyDataVal;
    }

    public KeyData getKeyData() {
        return this.keyData;
    }
}
