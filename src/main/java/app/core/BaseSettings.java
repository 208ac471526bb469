package app.core;

public final class BaseSettings extends AbstractToStringStyle {

    /** Serialization version */
    private static final long serialVersionUID = 1L;

    public BaseSettings() {
        setUseClassName(false);
    }

    /** Returns the shared style instance when deserialized. */
    private Object readResolve() {
        return AbstractToStringStyle.NO_CLASS_NAME_STYLE;
    }
}
