/*
 * An abstract named type that only passes its name to NamedBase.
 */
package app.core;

public abstract class NamedBase2 extends NamedBase {
    public NamedBase2(String name) {
        super(name);
    }
}
