package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;

/**
 * Information about a library, read from a properties resource that is
 * located through a class loader.
 */
public class ModuleInfo
{
    public static final String EMPTY_TAG;

    public static final String KEY_SEPARATOR;

    public static final String DEFAULT_NAME;

    public static final String DEFAULT_VERSION;

    public static final String DEFAULT_PATH;

    static {
        short key = (short) (BaseSeed.value() ^ 0x18e5);
        short offset = (short) (BaseSeed.value() ^ 0x2fce);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.of(ch);
            codes[count] = codec.fromCode(key + count + codec.toCode(ch) - offset);
            count++;
        }
        EMPTY_TAG = new String(codes, 0, count);
        KEY_SEPARATOR = StringDecoder.decode("", (short) (MaskSeed.value() ^ 0xffffa437));
        DEFAULT_NAME = StringDecoder.unmask("", (short) (BaseSeed.value() ^ 0x7db));
        DEFAULT_VERSION = StringDecoder.decodePair("", (short) (SaltSeed.value() ^ 0xffffced2),
                (short) (SaltSeed.value() ^ 0xfffff09d));

        short pathKey = (short) (ShiftSeed.value() ^ 0x1788);
        short pathOffset = (short) (ShiftSeed.value() ^ 0x5d47);
        int[] pathCodes = new int["".length()];
        CharCursor pathCursor = new CharCursor("");
        int pathCount = 0;
        while (pathCursor.hasNext()) {
            int ch = pathCursor.next();
            CharCodec codec = CharCodec.of(ch);
            pathCodes[pathCount] = codec.fromCode(pathKey + pathCount + codec.toCode(ch) + pathOffset);
            pathCount++;
        }
        DEFAULT_PATH = new String(pathCodes, 0, pathCount);
    }
    private final String name, version, path, source, origin;

    public ModuleInfo(final String name, final String version, final String path,
               final String source, final String origin) {
        short key = (short) (BaseSeed.value() ^ 0x7f09);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.of(ch);
            codes[count] = codec.fromCode(key + count + codec.toCode(ch));
            count++;
        }
        Checks.notNull(name, new String(codes, 0, count));
        this.name = name;

        short defaultKey = (short) (MaskSeed.value() ^ 0xffff97bb);
        short defaultOffset = (short) (MaskSeed.value() ^ 0xffffa816);
        int[] defaultCodes = new int["".length()];
        CharCursor defaultCursor = new CharCursor("");
        int defaultCount = 0;
        while (defaultCursor.hasNext()) {
            int ch = defaultCursor.next();
            CharCodec codec = CharCodec.of(ch);
            defaultCodes[defaultCount] = codec.fromCode(codec.toCode(ch) - (defaultKey + defaultCount) - defaultOffset);
            defaultCount++;
        }
        final String dummy = new String(defaultCodes, 0, defaultCount);

        this.version = version != null ? version : dummy;
        this.path    = path    != null ? path    : dummy;
        this.source  = source  != null ? source  : dummy;
        this.origin  = origin  != null ? origin  : dummy;
    }

    /**
     * Loads information about module/library using the given ClassLoader.
     *
     * @param  name          the module name to load
     * @param  classLoader   the instance of ClassLoader to use to lookup the resource
     *                       (the thread's context class loader when null)
     *
     * @return information about the library, or null if the properties resource
     *         is missing or cannot be read
     */
    public static ModuleInfo load(final String name, ClassLoader classLoader) {
        short key = (short) (BaseSeed.value() ^ 0x3e13);
        short offset = (short) (BaseSeed.value() ^ 0x5f74);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.of(ch);
            codes[count] = codec.fromCode(codec.toCode(ch) - (key + count) - offset);
            count++;
        }
        Checks.notNull(name, new String(codes, 0, count));
        if (classLoader == null) {
            classLoader = Thread.currentThread().getContextClassLoader();
        }

        Properties props = null;
        try {
            final StringBuilder propertyFile = new StringBuilder().append(name.replace('.', '/'));

            short dirKey = (short) (ShiftSeed.value() ^ 0x50b8);
            int[] dirCodes = new int["".length()];
            CharCursor dirCursor = new CharCursor("");
            int dirCount = 0;
            while (dirCursor.hasNext()) {
                int ch = dirCursor.next();
                CharCodec codec = CharCodec.of(ch);
                dirCodes[dirCount] = codec.fromCode(codec.toCode(ch) - (dirKey + dirKey + dirKey + dirCount));
                dirCount++;
            }
            propertyFile.append(new String(dirCodes, 0, dirCount));

            short fileKey = (short) (ShiftSeed.value() ^ 0x1600);
            int[] fileCodes = new int["".length()];
            CharCursor fileCursor = new CharCursor("");
            int fileCount = 0;
            while (fileCursor.hasNext()) {
                int ch = fileCursor.next();
                CharCodec codec = CharCodec.of(ch);
                fileCodes[fileCount] = codec.fromCode(fileKey + fileKey + fileCount + codec.toCode(ch));
                fileCount++;
            }

            final InputStream in =
                    classLoader.getResourceAsStream(propertyFile.append(new String(fileCodes, 0, fileCount)).toString());
            if (in != null) {
                try {
                    props = new Properties();
                    props.load(in);
                } catch (final Throwable e) {
                    in.close();
                    throw e;
                }
                try {
                    in.close();
                } catch (final IOException e) {
                    // a failed close keeps the properties already loaded
                }
            }
        } catch (final IOException e) {
            props = null;
        }

        return (props != null) ? fromMap(name, props, classLoader) : null;
    }

    /**
     * Creates a {@code ModuleInfo} instance from the properties keys and values using the given ClassLoader.
     *
     * @param  name the module name to load
     * @param  props   the properties of the library (or null to use default values)
     * @param  classLoader   the ClassLoader used to load the property file and class
     *
     * @return information about the library loaded from the properties file
     */
    public static ModuleInfo fromMap(final String name, final Map<?, ?> props,
                                     final ClassLoader classLoader) {
        Checks.notNull(name, StringDecoder.reveal("", (short) (BaseSeed.value() ^ 0x4b54)));

        String version = null;
        String path = null;
        String source = null;
        if (props != null) {
            // read values from properties file
            short versionKey = (short) (ShiftSeed.value() ^ 0x7512);
            int[] versionCodes = new int["".length()];
            CharCursor versionCursor = new CharCursor("");
            int versionCount = 0;
            while (versionCursor.hasNext()) {
                int ch = versionCursor.next();
                CharCodec codec = CharCodec.of(ch);
                versionCodes[versionCount] = codec.fromCode(versionKey + versionKey + versionCount + codec.toCode(ch));
                versionCount++;
            }
            version = (String) props.get(new String(versionCodes, 0, versionCount));
            if (version != null && version.length() < 1) {
                version = null;
            }

            short pathKey = (short) (SaltSeed.value() ^ 0xffffb8c5);
            int[] pathCodes = new int["".length()];
            CharCursor pathCursor = new CharCursor("");
            int pathCount = 0;
            while (pathCursor.hasNext()) {
                int ch = pathCursor.next();
                CharCodec codec = CharCodec.of(ch);
                pathCodes[pathCount] = codec.fromCode(codec.toCode(ch) - (pathKey + pathCount));
                pathCount++;
            }
            path    = (String) props.get(new String(pathCodes, 0, pathCount));
            if (path != null) {
                if (path.length() >= 1) {
                    short placeholderKey = (short) (SaltSeed.value() ^ 0xfffffa05);
                    short placeholderOffset = (short) (SaltSeed.value() ^ 0xfffff186);
                    int[] placeholderCodes = new int["".length()];
                    CharCursor placeholderCursor = new CharCursor("");
                    int placeholderCount = 0;
                    while (placeholderCursor.hasNext()) {
                        int ch = placeholderCursor.next();
                        CharCodec codec = CharCodec.of(ch);
                        placeholderCodes[placeholderCount] =
                                codec.fromCode(placeholderKey + placeholderCount + codec.toCode(ch) - placeholderOffset);
                        placeholderCount++;
                    }
                    if (path.equals(new String(placeholderCodes, 0, placeholderCount))) {
                        path = null;
                    }
                } else {
                    path = null;
                }
            }

            source = (String) props.get(StringDecoder.decode("", (short) (ShiftSeed.value() ^ 0x140d)));
            if (source != null && (source.length() < 1
                    || source.equals(StringDecoder.unmask("", (short) (MaskSeed.value() ^ 0xffff89dd))))) {
                source = null;
            }
        }

        String origin = (classLoader != null) ? classLoader.toString() : null;

        return new ModuleInfo(name, version, path, source, origin);
    }

    /**
     * Loads information about modules/libraries using the given ClassLoader.
     *
     * @param  names      names of the module to load
     * @param  classLoader      the ClassLoader used to load the property file and class
     * @return information about the libraries whose properties could be loaded
     */
    public static ModuleInfo[] loadAll(
            final String[] names, final ClassLoader classLoader) {
        short key = (short) (ShiftSeed.value() ^ 0x441d);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.of(ch);
            codes[count] = codec.fromCode(codec.toCode(ch) - (key + count));
            count++;
        }
        Checks.notNull(names, new String(codes, 0, count));
        final ArrayList<ModuleInfo> list = new ArrayList<ModuleInfo>(names.length);

        for (final String name : names) {
            final ModuleInfo moduleInfo = load(name, classLoader);
            if (moduleInfo != null) {
                list.add(moduleInfo);
            }
        }
        return list.toArray(new ModuleInfo[list.size()]);
    }

    /**
     * Formats the library information for the given module, looked up through
     * the class loader of the given class.
     *
     * @param  version      first value of the formatted text
     * @param  name           name of the module to load
     * @param context        class whose class loader should be used to open the resource
     * @return the formatted library information
     */
    public static String formatInfo(final String version, final String name,
                                    final Class<?> context) {
        final ModuleInfo moduleInfo = load(name, context.getClassLoader());
        final Object[] args = {version, (moduleInfo != null)
                ? moduleInfo.getPath()
                : StringDecoder.decodePair("", (short) (ShiftSeed.value() ^ 0x409a), (short) (ShiftSeed.value() ^ 0x1bc9)),
                System.getProperty(StringDecoder.unmaskPair("", (short) (ShiftSeed.value() ^ 0x3bb5),
                        (short) (ShiftSeed.value() ^ 0x341c)))};
        short key = (short) (SaltSeed.value() ^ 0xffffacdc);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.of(ch);
            codes[count] = codec.fromCode(key + count + codec.toCode(ch));
            count++;
        }
        return String.format(new String(codes, 0, count), args);
    }

    public final String getOrigin() {
        return origin;
    }

    public final String getVersion() {
        return version;
    }

    public final String getSource() {
        return source;
    }

    public final String getPath() {
        return path;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(name.length()
                + 20 + version.length() + path.length() + source.length() + origin.length());

        short prefixKey = (short) (MaskSeed.value() ^ 0xffffe34f);
        short prefixOffset = (short) (MaskSeed.value() ^ 0xffffebe0);
        int[] prefixCodes = new int["".length()];
        CharCursor prefixCursor = new CharCursor("");
        int prefixCount = 0;
        while (prefixCursor.hasNext()) {
            int ch = prefixCursor.next();
            CharCodec codec = CharCodec.of(ch);
            prefixCodes[prefixCount] = codec.fromCode(prefixKey + prefixCount + codec.toCode(ch) - prefixOffset);
            prefixCount++;
        }

        sb.append(new String(prefixCodes, 0, prefixCount))
                .append(name)
                .append(':')
                .append(version);

        short unsetKey = (short) (ShiftSeed.value() ^ 0x2336);
        int[] unsetCodes = new int["".length()];
        CharCursor unsetCursor = new CharCursor("");
        int unsetCount = 0;
        while (unsetCursor.hasNext()) {
            int ch = unsetCursor.next();
            CharCodec codec = CharCodec.of(ch);
            unsetCodes[unsetCount] = codec.fromCode(unsetKey + unsetKey + unsetKey + unsetCount + codec.toCode(ch));
            unsetCount++;
        }
        final String unset = new String(unsetCodes, 0, unsetCount);

        if (!unset.equals(path)) {
            sb.append(':').append(path);
        }
        if (!unset.equals(source)) {
            sb.append(':').append(source);
        }
        sb.append(')');
        if (!unset.equals(origin)) {
            sb.append('@').append(origin);
        }
        return sb.toString();
    }

    public final String getName() {
        return name;
    }

}
