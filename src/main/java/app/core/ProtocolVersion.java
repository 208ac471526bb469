package app.core;

public final class ProtocolVersion {
    public static final int VERSION_1 = 1;

    public static final int VERSION_2 = 2;


    /**
     * Supported versions.
     */
    private static final int SUPPORTED_VERSIONS[] =
        {VERSION_1, VERSION_2};
}
