package app.core;

/** Formats an object by reflection in a style (see {@link ToStringRenderer}). */
public final class ReflectionFormatter {

    private ReflectionFormatter() {
    }

    public static String format(Object object, AbstractToStringStyle style) {
        return ToStringRenderer.render(object, style);
    }
}
