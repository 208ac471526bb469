/*
 * Gives BaseWriter a ModeWrapper over a new DataBuffer and three constants computed by XOR: 2, 3
 * and 192.
 */
package app.core;

public class DefaultModeConfig
extends BaseWriter {
    public DefaultModeConfig() {
        super(new ModeWrapper(new DataBuffer()), 59 ^ 57, 41 ^ 42, 73 ^ 137);
    }
}
