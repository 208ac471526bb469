package util;

/**
 * Checks names against the constants of an enum.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /**
     * Whether the name (in any case, as callers upper-case it before valueOf) is one of the enum's
     * constants.
     */
    public static <E extends Enum<E>> boolean isEnumConstant(Class<E> enumClass, String name) {
        if (name == null) {
            return false;
        }
        for (E constant : enumClass.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
