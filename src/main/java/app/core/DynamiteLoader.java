/*
 * Finds the version of a named module and loads it, either from the app's own code or from a
 * module context supplied by another package, then exposes that context and a way to create binder
 * objects from its class loader. The first call to loadVersion picks a path under the class lock
 * and caches the choice in legacyChecked. The legacy path uses a class loader kept in a static
 * field of ClassLoaderHolder plus a content provider query. The other path uses an IDynamicLoader
 * service interface. load runs a LoadStrategy and then either wraps the local context or loads the
 * remote version through loadByVersion, which dispatches on the cached choice. During load a
 * per-thread CursorHolder carries the provider cursor from loadFromProvider to loadLegacy and
 * closes it when the call ends.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Instances only hold one resolved context; all loading state below is static, shared by every
 * thread, and written under the DynamiteLoader class lock.
 */
public final class DynamiteLoader {
    /**
     * Text from column 2 of the provider row, written under the class lock. When it is non-empty
     * during the first check, it becomes the first argument of the RemoteClassLoader built there.
     */
    private static String sourceLabel;
    /**
     * Tri-state result of the first check: null means not yet decided, TRUE selects the provider
     * and legacy loader path, FALSE the service path. loadByVersion refuses to run while it is
     * null.
     */
    private static Boolean legacyChecked;
    /**
     * Cached service interface. It is set only after it is obtained successfully, so a failed or
     * unavailable attempt is retried on the next call.
     */
    private static IDynamicLoader remoteLoader;
    /**
     * Interface built by initLegacyLoader from the legacy class loader. It stays null when that
     * class yields no binder, and loadLegacy then fails.
     */
    private static IDynamicLoaderV2 legacyLoader;

    /**
     * Ready-made strategies that callers pass to load. How each one chooses between the local and
     * remote versions is defined in its own class.
     */
    public static final LoadStrategy fallbackStrategy = new FallbackLoadStrategy();
    public static final LoadStrategy directStrategy = new DirectLoadStrategy();
    public static final LoadStrategy preferRemoteStrategy = new PreferRemoteLoadStrategy();
    public static final LoadStrategy localFirstStrategy = new LocalFirstLoadStrategy();
    public static final LoadStrategy remoteFirstStrategy = new RemoteFirstLoadStrategy();

    /**
     * Per-thread slot that load fills with a fresh holder for the length of one call. It lets the
     * provider cursor outlive loadFromProvider until loadLegacy has used it, without sharing it
     * across threads.
     */
    private static final ThreadLocal<CursorHolder> cursorHolder = new ThreadLocal<>();
    /**
     * Passed to every strategy.resolve call in load as the source of version numbers.
     */
    private static final VersionChecker versionChecker = new DefaultVersionChecker();
    private static LoadStrategy defaultStrategy = new DefaultLoadStrategy();

    /**
     * Module context for this instance: the caller's context for a local load, or the context
     * returned by the remote loader. It is stored after passing through
     * ContextUtils.applicationOf.
     */
    private final Context context;

    private DynamiteLoader(Context context) {
        this.context = ContextUtils.applicationOf(context);
    }

    /**
     * Handles the case where the strategy picks the code already in the app. It logs the module id
     * and wraps the caller's application context; nothing is loaded.
     */
    private static DynamiteLoader createLocalInstance(Context context, String moduleId) {
        String id = String.valueOf(moduleId);
        int length = id.length();
        String tag = StringCipher.decode("", (short) (MaskSource.get() ^ 0x4aa3),
                (short) (MaskSource.get() ^ 0x1175));
        // String.valueOf turns a null id into the text "null", so the length test only chooses
        // between appending the id and copying the tag alone.
        String message = length != 0 ? tag.concat(id) : new String(tag);
        Log.i(StringCipher.decrypt("", (short) (SaltSource.get() ^ 0xffffc67a),
                (short) (SaltSource.get() ^ 0xffffd573)), message);
        return new DynamiteLoader(context.getApplicationContext());
    }

    /**
     * Delegates to loadVersion with the local flag set to false.
     */
    public static int getLocalVersion(Context context, String moduleId) {
        return loadVersion(context, moduleId, false);
    }

    /**
     * Returns the module's version, with 0 meaning none found or the lookup failed. The first call
     * decides between the legacy and service paths while holding the class lock. Every call then
     * asks the chosen source. The legacy path queries the provider each time; the service path
     * asks IDynamicLoader.
     */
    public static int loadVersion(Context context, String moduleId, boolean local) {
        Boolean legacy;
        synchronized (DynamiteLoader.class) {
            legacy = legacyChecked;
            if (legacy == null) {
                // Decide once whether modules come through a boot class loader stored in the holder class.
                try {
                    // The holder class is loaded by name through the app's class loader, so its
                    // static field belongs to that loader's copy of the class. This lets it work
                    // as a marker shared by all code using that loader.
                    Class<?> holderClass = context.getApplicationContext().getClassLoader()
                            .loadClass(ClassLoaderHolder.class.getName());
                    Field loaderField = holderClass.getDeclaredField(StringCipher.unmask("",
                            (short) (SeedSource.get() ^ 0x42f6), (short) (SeedSource.get() ^ 0xb15)));
                    // Locking the holder class (after DynamiteLoader.class) serializes reads and
                    // writes of the shared field. This prevents two loaders from being stored.
                    synchronized (holderClass) {
                        ClassLoader bootLoader = (ClassLoader) loaderField.get(null);
                        // A stored loader means an earlier run already decided. The system class
                        // loader is the marker for "not legacy"; any other loader means legacy. In
                        // that case initLegacyLoader is re-run, and its failure still leaves
                        // legacy set to TRUE.
                        if (bootLoader != null) {
                            if (bootLoader != ClassLoader.getSystemClassLoader()) {
                                try {
                                    initLegacyLoader(bootLoader);
                                } catch (DynamiteLoadException ignored) {
                                }
                                legacy = Boolean.TRUE;
                            } else {
                                legacy = Boolean.FALSE;
                            }
                        } else {
                            // An empty field means no decision yet. The provider is tried only
                            // when the app's package name differs from the name built here from
                            // code points; otherwise the system loader is stored as the not-legacy
                            // marker.
                            short packageKey = (short) (SeedSource.get() ^ 0x73ad);
                            int[] packageCodes = new int["".length()];
                            CodePointReader packageReader = new CodePointReader("");
                            int packageLength = 0;
                            while (packageReader.hasNext()) {
                                int codePoint = packageReader.next();
                                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                                // Each code point is decoded, shifted by three times the key plus
                                // its index, and re-encoded. The same scheme with different keys
                                // and signs builds every log tag and message in this class.
                                packageCodes[packageLength] = codec.encode(packageKey + packageKey + packageKey + packageLength + codec.decode(codePoint));
                                packageLength++;
                            }
                            if (!new String(packageCodes, 0, packageLength).equals(context.getApplicationContext().getPackageName())) {
                                try {
                                    // The provider query also stores sourceLabel. Without a label
                                    // the version is returned while legacyChecked is still null
                                    // and the field is still empty, so the whole check runs again
                                    // on the next call.
                                    int version = loadFromProvider(context, moduleId, local);
                                    if (sourceLabel == null || sourceLabel.isEmpty()) {
                                        return version;
                                    }
                                    // With a label, a RemoteClassLoader over the system loader
                                    // becomes the legacy loader. Storing it in the field makes
                                    // later checks take the stored-loader branch, and
                                    // legacyChecked is cached as TRUE before returning.
                                    RemoteClassLoader loader = new RemoteClassLoader(sourceLabel, ClassLoader.getSystemClassLoader());
                                    initLegacyLoader(loader);
                                    loaderField.set(null, loader);
                                    legacyChecked = Boolean.TRUE;
                                    return version;
                                } catch (DynamiteLoadException e) {
                                    // Any failure of the provider query or of initLegacyLoader
                                    // ends in the not-legacy marker, so this package falls back to
                                    // the service path from then on.
                                    loaderField.set(null, ClassLoader.getSystemClassLoader());
                                }
                            } else {
                                loaderField.set(null, ClassLoader.getSystemClassLoader());
                            }
                            legacy = Boolean.FALSE;
                        }
                    }
                } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                    String tag = StringCipher.reveal("", (short) (SaltSource.get() ^ 0xffffaaf3));
                    String detail = String.valueOf(e);
                    String prefix = StringCipher.decode("", (short) (MaskSource.get() ^ 0x25f8),
                            (short) (MaskSource.get() ^ 0x107d));
                    // The constant is only a capacity hint for the builder; the message is prefix
                    // plus exception text.
                    Log.w(tag, new StringBuilder(String.valueOf(detail).length() + 30).append(prefix).append(detail).toString());
                    legacy = Boolean.FALSE;
                }
                // Caches the decision so later calls skip the reflection block.
                legacyChecked = legacy;
            }
        }
        // On the legacy path a provider failure is logged and reported as version 0 rather than
        // thrown, so callers see it as "no module".
        if (legacy) {
            try {
                return loadFromProvider(context, moduleId, local);
            } catch (DynamiteLoadException e) {
                short prefixKey = (short) (SaltSource.get() ^ 0xffffa65a);
                short prefixOffset = (short) (SaltSource.get() ^ 0xffffc487);
                int[] prefixCodes = new int["".length()];
                CodePointReader prefixReader = new CodePointReader("");
                int prefixLength = 0;
                while (prefixReader.hasNext()) {
                    int codePoint = prefixReader.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    prefixCodes[prefixLength] = codec.encode(prefixKey + prefixLength + codec.decode(codePoint) + prefixOffset);
                    prefixLength++;
                }
                String prefix = new String(prefixCodes, 0, prefixLength);
                String detail = String.valueOf(e.getMessage());
                String message = detail.length() != 0 ? prefix.concat(detail) : new String(prefix);
                short tagKey = (short) (SeedSource.get() ^ 0x26e6);
                int[] tagCodes = new int["".length()];
                CodePointReader tagReader = new CodePointReader("");
                int tagLength = 0;
                while (tagReader.hasNext()) {
                    int codePoint = tagReader.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    tagCodes[tagLength] = codec.encode(tagKey + tagLength + codec.decode(codePoint));
                    tagLength++;
                }
                Log.w(new String(tagCodes, 0, tagLength), message);
                return 0;
            }
        }
        // Service path; it also returns 0 when the service cannot be reached.
        return loadFromService(context, moduleId, local);
    }

    /**
     * Loads a remote version through legacyLoader. It needs two things: the interface from the
     * first check, and a cursor left in this thread's holder by a provider query during the
     * current load call. Without either it throws. The cursor is passed to the remote side
     * together with the app context.
     */
    private static DynamiteLoader loadLegacy(Context context, String moduleId, int version) throws DynamiteLoadException {
        // The constant 51 only sizes the builder for the fixed parts of the message.
        int capacity = String.valueOf(moduleId).length() + 51;
        StringBuilder builder = new StringBuilder(capacity);
        short prefixKey = (short) (OffsetSource.get() ^ 0xffffb17a);
        short prefixOffset = (short) (OffsetSource.get() ^ 0xffffe0df);
        int[] prefixCodes = new int["".length()];
        CodePointReader prefixReader = new CodePointReader("");
        int prefixLength = 0;
        while (prefixReader.hasNext()) {
            int codePoint = prefixReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            prefixCodes[prefixLength] = codec.encode(codec.decode(codePoint) - (prefixKey + prefixLength) - prefixOffset);
            prefixLength++;
        }
        StringBuilder withModule = builder.append(new String(prefixCodes, 0, prefixLength)).append(moduleId);
        short separatorKey = (short) (SeedSource.get() ^ 0x2dd4);
        int[] separatorCodes = new int["".length()];
        CodePointReader separatorReader = new CodePointReader("");
        int separatorLength = 0;
        while (separatorReader.hasNext()) {
            int codePoint = separatorReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            separatorCodes[separatorLength] = codec.encode(codec.decode(codePoint) - (separatorKey + separatorKey + separatorKey + separatorLength));
            separatorLength++;
        }
        String message = withModule.append(new String(separatorCodes, 0, separatorLength)).append(version).toString();
        short tagKey = (short) (SeedSource.get() ^ 0x8c3);
        int[] tagCodes = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            tagCodes[tagLength] = codec.encode(tagKey + tagKey + tagLength + codec.decode(codePoint));
            tagLength++;
        }
        Log.i(new String(tagCodes, 0, tagLength), message);
        IDynamicLoaderV2 loader;
        // legacyLoader is written inside the class lock in loadVersion, so it is read under the
        // same lock.
        synchronized (DynamiteLoader.class) {
            loader = legacyLoader;
        }
        if (loader == null) {
            short missingKey = (short) (SaltSource.get() ^ 0xffffdbef);
            int[] missingCodes = new int["".length()];
            CodePointReader missingReader = new CodePointReader("");
            int missingLength = 0;
            while (missingReader.hasNext()) {
                int codePoint = missingReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                missingCodes[missingLength] = codec.encode(missingKey + missingKey + missingKey + missingLength + codec.decode(codePoint));
                missingLength++;
            }
            throw new DynamiteLoadException(new String(missingCodes, 0, missingLength), null);
        }
        // The holder is present only inside load. It has a cursor only if a query in this thread
        // returned a version above 0 while the holder was still empty.
        CursorHolder holder = cursorHolder.get();
        if (holder != null && holder.cursor != null) {
            Context remoteContext = createRemoteContext(context.getApplicationContext(), moduleId, version, holder.cursor, loader);
            // A null context means createRemoteContext caught an exception or the remote side
            // returned nothing.
            if (remoteContext == null) {
                throw new DynamiteLoadException(StringCipher.restore("", (short) (OffsetSource.get() ^ 0xfffff4b0)), null);
            }
            return new DynamiteLoader(remoteContext);
        }
        short noCursorKey = (short) (MaskSource.get() ^ 0x394a);
        short noCursorOffset = (short) (MaskSource.get() ^ 0x6389);
        int[] noCursorCodes = new int["".length()];
        CodePointReader noCursorReader = new CodePointReader("");
        int noCursorLength = 0;
        while (noCursorReader.hasNext()) {
            int codePoint = noCursorReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            noCursorCodes[noCursorLength] = codec.encode(noCursorKey + noCursorLength + codec.decode(codePoint) - noCursorOffset);
            noCursorLength++;
        }
        throw new DynamiteLoadException(new String(noCursorCodes, 0, noCursorLength), null);
    }

    /**
     * Queries a content provider for the module and returns the version in column 0. The local
     * flag chooses between two authorities. A version above 0 also records column 2 as sourceLabel
     * and may pass the cursor to the thread's holder. A version of 0 or less is returned as is. No
     * row, or a null cursor, is an error.
     */
    private static int loadFromProvider(Context context, String moduleId, boolean local) throws DynamiteLoadException {
        Cursor cursor = null;
        String authority;
        if (local) {
            short key = (short) (MaskSource.get() ^ 0x55de);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.encode(codec.decode(codePoint) - (key + length));
                length++;
            }
            authority = new String(codes, 0, length);
        } else {
            short key = (short) (SeedSource.get() ^ 0x6f79);
            short offset = (short) (SeedSource.get() ^ 0x74e);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.encode(key + length + codec.decode(codePoint) - offset);
                length++;
            }
            authority = new String(codes, 0, length);
        }
        String uriPrefix = StringCipher.unpack("", (short) (MaskSource.get() ^ 0x728c));
        try {
            // Capacity hint for prefix, authority, the separator character and the id.
            int capacity = uriPrefix.length() + 1 + authority.length() + String.valueOf(moduleId).length();
            StringBuilder builder = new StringBuilder(capacity).append(uriPrefix).append(authority);
            String separator = StringCipher.reveal("", (short) (SeedSource.get() ^ 0x6bbc));
            Uri uri = Uri.parse(builder.append(separator).append(moduleId).toString());
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int version = cursor.getInt(0);
                if (version > 0) {
                    synchronized (DynamiteLoader.class) {
                        sourceLabel = cursor.getString(2);
                    }
                    CursorHolder holder = cursorHolder.get();
                    // The holder takes over the cursor; it is closed when loading finishes.
                    if (holder != null && holder.cursor == null) {
                        holder.cursor = cursor;
                        cursor = null;
                    }
                }
                // Versions of 0 or below skip the label and the handoff but are still returned,
                // not thrown.
                return version;
            }
            short tagKey = (short) (SeedSource.get() ^ 0x5b4a);
            short tagOffset = (short) (SeedSource.get() ^ 0x7f8d);
            int[] tagCodes = new int["".length()];
            CodePointReader tagReader = new CodePointReader("");
            int tagLength = 0;
            while (tagReader.hasNext()) {
                int codePoint = tagReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                tagCodes[tagLength] = codec.encode(codec.decode(codePoint) - (tagKey + tagLength) + tagOffset);
                tagLength++;
            }
            String tag = new String(tagCodes, 0, tagLength);
            String warning = StringCipher.decrypt("",
                    (short) (MaskSource.get() ^ 0x6fe2), (short) (MaskSource.get() ^ 0x1e89));
            Log.w(tag, warning);
            throw new DynamiteLoadException(StringCipher.unshift("", (short) (OffsetSource.get() ^ 0xffffa9ec)), null);
        } catch (Exception e) {
            if (e instanceof DynamiteLoadException) {
                throw (DynamiteLoadException) e;
            }
            throw new DynamiteLoadException(StringCipher.unscramble("", (short) (SeedSource.get() ^ 0xfbd),
                    (short) (SeedSource.get() ^ 0x6a49)), e, null);
        } finally {
            // The cursor variable was set to null after a handoff, so only cursors the holder did
            // not take are closed here.
            if (cursor != null)
                cursor.close();
        }
    }

    /**
     * Creates a class from the given loader with its no-argument constructor and treats the
     * instance as a binder. It keeps the in-process implementation when queryLocalInterface
     * returns one, and otherwise wraps the binder in a proxy. A null binder stores null.
     * Reflection failures become DynamiteLoadException.
     */
    private static void initLegacyLoader(ClassLoader classLoader) throws DynamiteLoadException {
        IDynamicLoaderV2 loaderV2;
        try {
            IBinder binder = (IBinder) classLoader.loadClass(StringCipher.unveil("", (short) (OffsetSource.get() ^ 0xffffa3e4))).getConstructor(new Class[0]).newInstance(new Object[0]);
            if (binder == null) {
                loaderV2 = null;
            } else {
                IInterface queryLocalInterface = binder.queryLocalInterface(StringCipher.restore("", (short) (MaskSource.get() ^ 0x5208)));
                if (queryLocalInterface instanceof IDynamicLoaderV2) {
                    loaderV2 = (IDynamicLoaderV2) queryLocalInterface;
                } else {
                    loaderV2 = new DynamicLoaderV2Proxy(binder);
                }
            }
            legacyLoader = loaderV2;
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | InvocationTargetException | NoSuchMethodException e) {
            throw new DynamiteLoadException(StringCipher.unmask("", (short) (MaskSource.get() ^ 0x2552), (short) (MaskSource.get() ^ 0x7adb)), e, null);
        }
    }

    /**
     * Loads a module using the given strategy and returns an instance wrapping the chosen context.
     * A fresh holder is installed for this thread so cursors from this call stay separate from an
     * outer call. resolve returns a type: -1 means local, 1 means remote, and any other type or a
     * zero version for the chosen side throws. A failed remote load falls back to local when the
     * strategy would still pick it.
     */
    public static DynamiteLoader load(Context context, LoadStrategy strategy, String moduleId) throws DynamiteLoadException {
        short separatorKey = (short) (SeedSource.get() ^ 0x7b3c);
        int[] separatorCodes = new int["".length()];
        CodePointReader separatorReader = new CodePointReader("");
        int separatorLength = 0;
        while (separatorReader.hasNext()) {
            int codePoint = separatorReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            separatorCodes[separatorLength] = codec.encode(codec.decode(codePoint) - (separatorKey + separatorKey + separatorKey + separatorLength));
            separatorLength++;
        }
        String tag1 = new String(separatorCodes, 0, separatorLength);
        short tagKey = (short) (SeedSource.get() ^ 0x52d6);
        int[] tagCodes = new int["".length()];
        CodePointReader tagReader = new CodePointReader("");
        int tagLength = 0;
        while (tagReader.hasNext()) {
            int codePoint = tagReader.next();
            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
            tagCodes[tagLength] = codec.encode(tagKey + tagKey + tagLength + codec.decode(codePoint));
            tagLength++;
        }
        String tag2 = new String(tagCodes, 0, tagLength);
        // The previous holder is kept so a nested load on the same thread gets its own holder and
        // the outer one is restored afterwards.
        CursorHolder previousHolder = cursorHolder.get();
        CursorHolder holder = new CursorHolder(null);
        cursorHolder.set(holder);

        try {
            LoadResult result = strategy.resolve(context, moduleId, versionChecker);
            int wantedVersion = result.localVersion;
            int availableVersion = result.remoteVersion;

            // Both versions go into one info log line; the builder size is only a hint.
            StringBuilder builder = new StringBuilder(String.valueOf(moduleId).length() + 68 + String.valueOf(moduleId).length());
            String localLabel = StringCipher.restore("", (short) (MaskSource.get() ^ 0x6588));
            StringBuilder message = builder.append(localLabel).append(moduleId).append(tag1).append(wantedVersion);
            short remoteKey = (short) (OffsetSource.get() ^ 0xffffa0fb);
            short remoteOffset = (short) (OffsetSource.get() ^ 0xffffed3d);
            int[] remoteCodes = new int["".length()];
            CodePointReader remoteReader = new CodePointReader("");
            int remoteLength = 0;
            while (remoteReader.hasNext()) {
                int codePoint = remoteReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                remoteCodes[remoteLength] = codec.encode(remoteKey + remoteLength + codec.decode(codePoint) - remoteOffset);
                remoteLength++;
            }
            String remoteLabel = new String(remoteCodes, 0, remoteLength);

            Log.i(tag2, message.append(remoteLabel).append(moduleId).append(tag1).append(availableVersion).toString());

            DynamiteLoader resultLoader;
            // Refuses when there is nothing usable. Examples: type 0; type -1 with local version
            // 0; type 1 with remote version 0. A result of type -1 with local version 3 goes on to
            // the local branch.
            if (result.resultType == 0 || (result.resultType == -1 && result.localVersion == 0)
                    || (result.resultType == 1 && result.remoteVersion == 0)) {
                int localVersion = result.localVersion;
                int remoteVersion = result.remoteVersion;
                StringBuilder availableVersionLog = new StringBuilder(91);
                String localPart = StringCipher.decrypt("", (short) (MaskSource.get() ^ 0x5be6),
                        (short) (MaskSource.get() ^ 0x68c2));
                String remotePart = StringCipher.unshift("", (short) (SaltSource.get() ^ 0xffff975e));
                short endKey = (short) (OffsetSource.get() ^ 0xffffcf31);
                short endOffset = (short) (OffsetSource.get() ^ 0xffff9420);
                int[] endCodes = new int["".length()];
                CodePointReader endReader = new CodePointReader("");
                int endLength = 0;
                while (endReader.hasNext()) {
                    int codePoint = endReader.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    endCodes[endLength] = codec.encode(codec.decode(codePoint) - (endKey + endLength) - endOffset);
                    endLength++;
                }
                String ending = new String(endCodes, 0, endLength);
                throw new DynamiteLoadException(availableVersionLog.append(localPart).append(localVersion)
                        .append(remotePart).append(remoteVersion).append(ending).toString(), null);
            }

            if (result.resultType == -1) {
                resultLoader = createLocalInstance(context, moduleId);
            } else if (result.resultType == 1) {
                try {
                    // loadByVersion needs legacyChecked to be set by an earlier version lookup;
                    // otherwise it throws and the fallback below is tried.
                    resultLoader = loadByVersion(context, moduleId, result.remoteVersion);
                } catch (DynamiteLoadException e) {
                    short failKey = (short) (OffsetSource.get() ^ 0xfffff081);
                    int[] failCodes = new int["".length()];
                    CodePointReader failReader = new CodePointReader("");
                    int failLength = 0;
                    while (failReader.hasNext()) {
                        int codePoint = failReader.next();
                        GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                        failCodes[failLength] = codec.encode(failKey + failKey + failKey + failLength + codec.decode(codePoint));
                        failLength++;
                    }
                    String failPrefix = new String(failCodes, 0, failLength);
                    String detail = String.valueOf(e.getMessage());
                    // The failure is logged with its message before any fallback is tried.
                    Log.w(tag2, detail.length() != 0 ? failPrefix.concat(detail) : new String(failPrefix));
                    // Fall back to the local copy when it is the one the strategy would pick.
                    if (result.localVersion != 0 &&
                            strategy.resolve(context, moduleId, new SpecificVersionStrategy(
                                    result.localVersion, 0)).resultType == -1) {
                        // Here the strategy is asked again with a version source that reports the
                        // local version and 0 for remote. For example, local 5 and a failed remote
                        // load means it resolves against (5, 0), and a result of -1 means the
                        // local copy is used. Any other answer rethrows, wrapping the original
                        // error.
                        resultLoader = createLocalInstance(context, moduleId);
                    } else {
                        short remoteFailKey = (short) (SeedSource.get() ^ 0x5acc);
                        int[] remoteFailCodes = new int["".length()];
                        CodePointReader remoteFailReader = new CodePointReader("");
                        int remoteFailLength = 0;
                        while (remoteFailReader.hasNext()) {
                            int codePoint = remoteFailReader.next();
                            GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                            remoteFailCodes[remoteFailLength] = codec.encode(codec.decode(codePoint) - (remoteFailKey + remoteFailKey + remoteFailLength));
                            remoteFailLength++;
                        }
                        throw new DynamiteLoadException(
                                new String(remoteFailCodes, 0, remoteFailLength), e, null);
                    }
                }
            } else {
                // Any type other than -1 or 1 that got past the first check is reported with its
                // number.
                StringBuilder unknownBuilder = new StringBuilder(47);
                short unknownKey = (short) (OffsetSource.get() ^ 0xffffc5c7);
                short unknownOffset = (short) (OffsetSource.get() ^ 0xfffff817);
                int[] unknownCodes = new int["".length()];
                CodePointReader unknownReader = new CodePointReader("");
                int unknownLength = 0;
                while (unknownReader.hasNext()) {
                    int codePoint = unknownReader.next();
                    GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                    unknownCodes[unknownLength] = codec.encode(codec.decode(codePoint) - (unknownKey + unknownLength) + unknownOffset);
                    unknownLength++;
                }
                String unknownPrefix = new String(unknownCodes, 0, unknownLength);
                throw new DynamiteLoadException(unknownBuilder.append(unknownPrefix).append(result.resultType).toString(), null);
            }

            return resultLoader;
        } finally {
            // Whatever cursor the holder took, used or not, is closed here. A provider cursor
            // therefore never lives longer than the load call that obtained it.
            if (holder.cursor != null) {
                holder.cursor.close();
            }
            cursorHolder.set(previousHolder);
        }
    }

    /**
     * Returns the service interface, building it at most once under the class lock. A non-zero
     * result from the availability check returns null without caching. Otherwise a package context
     * is created with flags 3 (include code and ignore security), a class is instantiated from its
     * class loader, and the instance is used as a binder. Any exception is logged and gives null,
     * leaving the cache empty for a retry.
     */
    private static IDynamicLoader getRemoteLoader(Context context) {
        IDynamicLoader iDynamicLoader;
        synchronized (DynamiteLoader.class) {
            if (remoteLoader != null) {
                iDynamicLoader = remoteLoader;
            } else if (ErrorResolver.getInstance().checkAvailability(context) != 0) {
                iDynamicLoader = null;
            } else {
                try {
                    IBinder binder = (IBinder) context.createPackageContext(StringCipher.decrypt("", (short) (SaltSource.get() ^ 0xffffbb4f),
                            (short) (SaltSource.get() ^ 0xffff950e)), 3).getClassLoader().loadClass(StringCipher.unshift("", (short) (SaltSource.get() ^ 0xffffc251))).newInstance();
                    IDynamicLoader remoteDynamicIDynamicLoader;
                    if (binder == null) {
                        remoteDynamicIDynamicLoader = null;
                    } else {
                        IInterface queryLocalInterface = binder.queryLocalInterface(StringCipher.unscramble("", (short) (SeedSource.get() ^ 0x158),
                                (short) (SeedSource.get() ^ 0x6ec)));
                        // queryLocalInterface returns an implementation only when it lives in this
                        // process; otherwise calls go through the proxy over the binder.
                        if (queryLocalInterface instanceof IDynamicLoader) {
                            remoteDynamicIDynamicLoader = (IDynamicLoader) queryLocalInterface;
                        } else {
                            remoteDynamicIDynamicLoader = new DynamicLoaderProxy(binder);
                        }
                    }
                    if (remoteDynamicIDynamicLoader == null) {
                        iDynamicLoader = null;
                    } else {
                        remoteLoader = remoteDynamicIDynamicLoader;
                        iDynamicLoader = remoteLoader;
                    }
                } catch (Exception e) {
                    String tag = StringCipher.untangle("", (short) (SaltSource.get() ^ 0xffff8609));
                    String prefix = StringCipher.unveil("", (short) (MaskSource.get() ^ 0x791));
                    String detail = String.valueOf(e.getMessage());
                    Log.e(tag, detail.length() != 0 ? prefix.concat(detail) : new String(prefix));
                    iDynamicLoader = null;
                }
            }
        }
        return iDynamicLoader;
    }

    /**
     * Asks the service for the module version, passing the wrapped context and the local flag. It
     * returns 0 both when no service is available and when the remote call fails; the failure is
     * only logged.
     */
    private static int loadFromService(Context context, String moduleId, boolean local) {
        IDynamicLoader remoteLoader = getRemoteLoader(context);
        if (remoteLoader == null) {
            return 0;
        }
        try {
            return remoteLoader.getModuleVersion(ObjectWrapperHelper.wrap(context), moduleId, local);
        } catch (RemoteException e) {
            short prefixKey = (short) (SeedSource.get() ^ 0xf69);
            int[] prefixCodes = new int["".length()];
            CodePointReader prefixReader = new CodePointReader("");
            int prefixLength = 0;
            while (prefixReader.hasNext()) {
                int codePoint = prefixReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                prefixCodes[prefixLength] = codec.encode(codec.decode(codePoint) - (prefixKey + prefixKey + prefixLength));
                prefixLength++;
            }
            String prefix = new String(prefixCodes, 0, prefixLength);
            String detail = String.valueOf(e.getMessage());
            String message = detail.length() != 0 ? prefix.concat(detail) : new String(prefix);
            short tagKey = (short) (MaskSource.get() ^ 0x54fb);
            short tagOffset = (short) (MaskSource.get() ^ 0x6f1e);
            int[] tagCodes = new int["".length()];
            CodePointReader tagReader = new CodePointReader("");
            int tagLength = 0;
            while (tagReader.hasNext()) {
                int codePoint = tagReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                tagCodes[tagLength] = codec.encode(codec.decode(codePoint) - (tagKey + tagLength) + tagOffset);
                tagLength++;
            }
            Log.w(new String(tagCodes, 0, tagLength), message);
            return 0;
        }
    }

    /**
     * Chooses the remote loading path from the cached decision. It throws while no version lookup
     * has set legacyChecked, uses loadLegacy when it is TRUE, and uses the service otherwise.
     */
    private static DynamiteLoader loadByVersion(Context context, String moduleName, int version) throws DynamiteLoadException {
        Boolean legacyConfirmed;
        synchronized (DynamiteLoader.class) {
            legacyConfirmed = legacyChecked;
        }
        if (legacyConfirmed == null) {
            short key = (short) (SeedSource.get() ^ 0x35cd);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                codes[length] = codec.encode(codec.decode(codePoint) - (key + key + key + length));
                length++;
            }
            throw new DynamiteLoadException(new String(codes, 0, length), null);
        } else if (legacyConfirmed) {
            return loadLegacy(context, moduleName, version);
        } else {
            return loadFromRemoteModule(context, moduleName, version);
        }
    }

    /**
     * Reads a version number from a class in the app's own code. The class name is built from a
     * prefix, the module name, a separator and a suffix. It returns the second static field only
     * when the first one equals the name. Every failure returns 0: a name mismatch and other
     * exceptions are logged as errors, a missing class as a warning.
     */
    public static int getFieldValue(Context context, String name) {
        String tag = StringCipher.unpack("", (short) (SeedSource.get() ^ 0x351e));
        try {
            ClassLoader classLoader = context.getApplicationContext().getClassLoader();
            String prefix = StringCipher.reveal("", (short) (MaskSource.get() ^ 0xa19));
            String suffix = StringCipher.decode("", (short) (SeedSource.get() ^ 0x1e19),
                    (short) (SeedSource.get() ^ 0x1c4f));
            // The +1 reserves room for the separator in the capacity hint.
            int capacity = prefix.length() + 1 + String.valueOf(name).length() + suffix.length();
            StringBuilder builder = new StringBuilder(capacity).append(prefix).append(name);
            short separatorKey = (short) (OffsetSource.get() ^ 0xffffc6a6);
            short separatorOffset = (short) (OffsetSource.get() ^ 0xffffa1ef);
            int[] separatorCodes = new int["".length()];
            CodePointReader separatorReader = new CodePointReader("");
            int separatorLength = 0;
            while (separatorReader.hasNext()) {
                int codePoint = separatorReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                separatorCodes[separatorLength] = codec.encode(separatorKey + separatorLength + codec.decode(codePoint) + separatorOffset);
                separatorLength++;
            }
            String separator = new String(separatorCodes, 0, separatorLength);
            Class<?> cls = classLoader.loadClass(builder.append(separator).append(suffix).toString());
            Field declaredField = cls.getDeclaredField(StringCipher.unshift("", (short) (MaskSource.get() ^ 0x47d8)));
            Field declaredField2 = cls.getDeclaredField(StringCipher.unscramble("", (short) (SaltSource.get() ^ 0xffff954a), (short) (SaltSource.get() ^ 0xffffaec5)));

            // A null first field throws at equals and ends in the generic handler, so it also
            // yields 0.
            if (declaredField.get(null).equals(name)) {
                // getInt throws if the field is not an int-compatible type; that also ends in the
                // generic handler and returns 0.
                return declaredField2.getInt(null);
            }

            String foundName = String.valueOf(declaredField.get(null));
            StringBuilder builder1 = new StringBuilder(String.valueOf(foundName).length() +
                    51 + String.valueOf(name).length());
            short mismatchKey = (short) (OffsetSource.get() ^ 0xfffff514);
            int[] mismatchCodes = new int["".length()];
            CodePointReader mismatchReader = new CodePointReader("");
            int mismatchLength = 0;
            while (mismatchReader.hasNext()) {
                int codePoint = mismatchReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                mismatchCodes[mismatchLength] = codec.encode(codec.decode(codePoint) - (mismatchKey + mismatchKey + mismatchKey + mismatchLength));
                mismatchLength++;
            }
            StringBuilder builder2 = builder1.append(new String(mismatchCodes, 0, mismatchLength)).append(foundName);
            short expectedKey = (short) (OffsetSource.get() ^ 0xffffa278);
            int[] expectedCodes = new int["".length()];
            CodePointReader expectedReader = new CodePointReader("");
            int expectedLength = 0;
            while (expectedReader.hasNext()) {
                int codePoint = expectedReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                expectedCodes[expectedLength] = codec.encode(expectedKey + expectedKey + expectedLength + codec.decode(codePoint));
                expectedLength++;
            }
            StringBuilder builder3 = builder2.append(new String(expectedCodes, 0, expectedLength)).append(name);
            String ending = StringCipher.restore("", (short) (SeedSource.get() ^ 0x3f5d));
            Log.e(tag, builder3.append(ending).toString());
            return 0;
        } catch (ClassNotFoundException e) {
            // A missing class means the module is not bundled with the app, which is treated as
            // version 0.
            StringBuilder builder = new StringBuilder(String.valueOf(name).length() + 45);
            short prefixKey = (short) (SaltSource.get() ^ 0xffffe937);
            int[] prefixCodes = new int["".length()];
            CodePointReader prefixReader = new CodePointReader("");
            int prefixLength = 0;
            while (prefixReader.hasNext()) {
                int codePoint = prefixReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                prefixCodes[prefixLength] = codec.encode(prefixKey + prefixKey + prefixKey + prefixLength + codec.decode(codePoint));
                prefixLength++;
            }
            StringBuilder builder1 = builder.append(new String(prefixCodes, 0, prefixLength)).append(name);
            short suffixKey = (short) (MaskSource.get() ^ 0x5d0c);
            int[] suffixCodes = new int["".length()];
            CodePointReader suffixReader = new CodePointReader("");
            int suffixLength = 0;
            while (suffixReader.hasNext()) {
                int codePoint = suffixReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                suffixCodes[suffixLength] = codec.encode(codec.decode(codePoint) - (suffixKey + suffixKey + suffixLength));
                suffixLength++;
            }
            Log.w(tag, builder1.append(new String(suffixCodes, 0, suffixLength)).toString());
            return 0;
        } catch (Exception e) {
            String str = StringCipher.unmask("", (short) (SeedSource.get() ^ 0x53c6),
                    (short) (SeedSource.get() ^ 0x2671));
            String detail = String.valueOf(e.getMessage());
            Log.e(tag, detail.length() != 0 ? str.concat(detail) : new String(str));
            return 0;
        }
    }

    /**
     * Loads a remote version through the service interface. It throws when no service is
     * available, wraps a RemoteException, and throws the same message when the returned wrapper
     * holds no object. Otherwise the unwrapped object is cast to Context and becomes the
     * instance's context.
     */
    private static DynamiteLoader loadFromRemoteModule(Context context, String moduleId, int version) throws DynamiteLoadException {
        String errorMessage = StringCipher.unshift("", (short) (OffsetSource.get() ^ 0xffff8402));
        int capacity = String.valueOf(moduleId).length() + 51;
        String message = new StringBuilder(capacity)
                .append(StringCipher.unscramble("", (short) (MaskSource.get() ^ 0x5f5e),
                        (short) (MaskSource.get() ^ 0x5626))).append(moduleId)
                .append(StringCipher.untangle("", (short) (SeedSource.get() ^ 0x3577))).append(version).toString();
        Log.i(StringCipher.unveil("", (short) (SaltSource.get() ^ 0xffffd2d0)), message);
        IDynamicLoader remoteLoader1 = getRemoteLoader(context);
        if (remoteLoader1 == null) {
            throw new DynamiteLoadException(StringCipher.restore("", (short) (SeedSource.get() ^ 0x7572)), null);
        }
        IObjectWrapper result;
        try {
            result = remoteLoader1.createModuleContext(ObjectWrapperHelper.wrap(context), moduleId, version);
        } catch (RemoteException e) {
            throw new DynamiteLoadException(errorMessage, e, null);
        }
        if (ObjectWrapperHelper.unwrap(result) == null) {
            throw new DynamiteLoadException(errorMessage, null);
        }
        return new DynamiteLoader((Context) ObjectWrapperHelper.unwrap(result));
    }

    /**
     * Has the legacy loader build a module context from the app context and the provider cursor,
     * both wrapped as object wrappers. Any exception, including a failed cast, is logged and
     * becomes null, which loadLegacy turns into a DynamiteLoadException.
     */
    private static Context createRemoteContext(Context context, String moduleName, int version, Cursor cursor, IDynamicLoaderV2 loader) {
        try {
            return (Context) ObjectWrapperHelper.unwrap(loader.createModuleContextWithCursor(ObjectWrapperHelper.wrap(context), moduleName, version, ObjectWrapperHelper.wrap(cursor)));
        } catch (Exception e) {
            String prefix = StringCipher.unshift("", (short) (SeedSource.get() ^ 0x2fbc));
            String detail = String.valueOf(e.toString());
            String message = detail.length() != 0 ? prefix.concat(detail) : new String(prefix);
            short tagKey = (short) (SeedSource.get() ^ 0x3da5);
            short tagOffset = (short) (SeedSource.get() ^ 0x7e45);
            int[] tagCodes = new int["".length()];
            CodePointReader tagReader = new CodePointReader("");
            int tagLength = 0;
            while (tagReader.hasNext()) {
                int codePoint = tagReader.next();
                GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
                tagCodes[tagLength] = codec.encode(codec.decode(codePoint) - (tagKey + tagLength) - tagOffset);
                tagLength++;
            }
            Log.e(new String(tagCodes, 0, tagLength), message);
            return null;
        }
    }

    /**
     * Creates an instance of the named class through the module context's class loader and its
     * no-argument constructor. Missing or inaccessible classes are wrapped with the class name in
     * a DynamiteLoadException.
     */
    public final IBinder newBinder(String name) throws DynamiteLoadException {
        try {
            return (IBinder) context.getClassLoader().loadClass(name).newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            String str = StringCipher.untangle("", (short) (SaltSource.get() ^ 0xffff8482));
            String valueOf = String.valueOf(name);
            throw new DynamiteLoadException(valueOf.length() != 0 ? str.concat(valueOf) : new String(str), e, null);
        }
    }

    /**
     * The loaded module context; for a local load it is the app's own context.
     */
    public final Context getContext() {
        return context;
    }
}
