package app.core;

/** Converts booleans to numbers. */
public final class BoolConverter {

    private BoolConverter() {
    }

    /** 1 for true, 0 for false. */
    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }
}
