/*
 * Reads its float from the wrapped FloatHolder's public value field on every call, so changes show
 * immediately.
 */
package app.core;

public class DelegatingFloatValue extends FloatSource {

    public final FloatHolder source;
    public DelegatingFloatValue(FloatHolder source) {
        super(source, null);
        this.source = source;
    }

    @Override
    public float floatValue() {
        return ((FloatHolder)source).value;
    }

}
