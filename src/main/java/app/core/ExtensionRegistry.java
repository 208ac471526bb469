package app.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ExtensionRegistry {
    private final Map<Object, Object> extensions;

    private static volatile boolean eagerlyParseMessageSets = false;
    // Class loaded by name, or null if it is not present.
    private static final Class<?> implClass = loadImplClass();

    private static Class<?> loadImplClass() {
        String clsName = StringDecoder.decodeSingle("", (short) (KeyProvider.nextInt() ^ 0xfd1));
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public ExtensionRegistry() {
        extensions = new HashMap<Object, Object>();
    }

    /** Returns the instance provided by the factory. */
    public static ExtensionRegistry getGlobalInstance() {
        return ExtensionRegistryFactory.create();
    }

    /**
     * An empty {@code ExtensionRegistry}.
     */
    public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);

    private ExtensionRegistry(boolean fromFactory) {
        extensions = Collections.emptyMap();
    }
}
