/*
 * Holds four int resource ids for theme values; the empty private constructor prevents instances.
 */
package app.core;

public final class ResourceIds17 {

    private ResourceIds17() {
    }

    public static final int themeNone = 2130968576;

    public static final int themeDefault = 2130968577;

    public static final int themeDark = 2130968578;

    public static final int themeLight = 2130968579;
}
