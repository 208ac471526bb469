package core;

import util.EnumUtils;

/**
 * The quick extraction agent's checks of the settings it is given.
 */
public final class ExtractorBridge {

    private ExtractorBridge() {
    }

    /**
     * Whether the name (in any case) is one of the enum's constants.
     */
    public static <E extends Enum<E>> boolean isEnumValue(Class<E> enumClass, String name) {
        return EnumUtils.isEnumConstant(enumClass, name);
    }
}
