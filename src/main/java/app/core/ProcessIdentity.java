/*
 * Answers whether the app runs as an instant app and caches the answer for one application context
 * at a time.
 */
package app.core;

import android.content.Context;

/**
 * Checks whether the app runs as an instant app, using {@code PackageManager#isInstantApp}
 * where the platform offers it and a class lookup otherwise.
 */
public final class ProcessIdentity {
    private static Boolean cachedResult;
    private static Context cachedContext;

    public static synchronized boolean isInstantApp2(Context context) {
        // the result is cached per application context
        final Context appContext = context.getApplicationContext();
        // The cache is used only for the very same application context object; any other context
        // recomputes the answer and replaces the cache.
        if (cachedContext != null && cachedResult != null && cachedContext == appContext) {
            return cachedResult;
        }

        // Cleared first, so an exception other than ClassNotFoundException leaves no stale answer
        // and the next call recomputes.
        cachedResult = null;
        // On newer platforms the package manager answers directly.
        if (VersionCheck.isAtLeastO()) {
            cachedResult = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                // On older platforms the answer depends on whether the context's class loader can
                // load a class whose name is built here. A successful load gives true and
                // ClassNotFoundException gives false.
                ClassLoader classLoader = context.getClassLoader();
                short key = (short) (SeedKeys.nextInt() ^ 0x1364);
                short offset = (short) (SeedKeys.nextInt() ^ 0x78ac);
                int[] codes = new int[""
                        .length()];
                CodePointReader reader = new CodePointReader("");
                int length = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    GlyphCodec codec = GlyphCodec.of(codePoint);
                    codes[length] = codec.fromValue(codec.toValue(codePoint) - (key + length) + offset);
                    length++;
                }
                String className = new String(codes, 0, length);
                classLoader.loadClass(className);
                cachedResult = true;
            } catch (ClassNotFoundException ignored) {
                cachedResult = false;
            }
        }
        // The context is stored only after a result has been set.
        cachedContext = appContext;
        return cachedResult;
    }
}
