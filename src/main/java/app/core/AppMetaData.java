/*
 * Reads two values from the app's manifest meta-data once and caches them in static fields, so
 * later calls skip the package lookup. Both getters call loadMetaData first, and the shared lock
 * lets only one thread do the lookup. The text key is built at run time by shifting code points
 * with a seed. The int key comes from StringDecoder. If the package lookup fails, the code logs a
 * tag and a message built the same way.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public final class AppMetaData
{
    /**
     * Goes true on the first load attempt, whatever its outcome, so no later call retries the
     * lookup.
     */
    private static boolean loaded = false;
    private static String metaString;
    private static int metaInt;
    /**
     * Guards both the loaded check and the writes to the cached fields.
     */
    private static Object lock = new Object();

    public static String getMetaString(Context a_arg)
    {
        loadMetaData(a_arg);
        return metaString;
    }

    public static int getMetaInt(Context a_arg)
    {
        loadMetaData(a_arg);
        return metaInt;
    }

    private static void loadMetaData(Context a_arg)
    {
        synchronized (lock)
        {
            if (!loaded)
            {
                // Set before the lookup, so a failed lookup or a null bundle is not retried; the
                // getters then keep returning null and 0.
                loaded = true;
                String pkgName = a_arg.getPackageName();

        		PackageHelper pm = ContextCache.getInstance(a_arg);

                try
                {
                    ApplicationInfo ai = pm.getApplicationInfo2(pkgName, PackageManager.GET_META_DATA);
                    Bundle metaData = ai.metaData;
                    // With no meta-data bundle, both cached values keep their defaults.
                    if (metaData == null)
                    {
                        return;
                    }
                    // The seed comes from KeyProvider XORed with a constant and is cut to 16 bits.
                    short seed = (short) (KeyProvider.nextInt() ^ 0x188f);
                    int[] codePoints = new int["".length()];
                    CodePointCursor cursor = new CodePointCursor("");
                    int index = 0;
                    while (cursor.hasNext())
                    {
                        int codePoint = cursor.next();
                        CharCodec codec = CharCodec.forCodePoint(codePoint);
                        // Each output value is 3×seed + index + input value, mapped back through
                        // that code point's codec; with seed 2, index 1 and value 100 the result
                        // is 107.
                        codePoints[index] = codec.fromValue(seed + seed + seed + index + codec.toValue(codePoint));
                        index++;
                    }
                    metaString = metaData.getString(new String(codePoints, 0, index));
                    // Bundle.getInt yields 0 when the key is absent, so a missing entry looks the
                    // same as a stored 0.
                    metaInt = metaData.getInt(StringDecoder.decode("", (short) (KeyProvider.nextInt() ^ 0x362b)));
                }
                catch (PackageManager.NameNotFoundException e)
                {
                    String tag;
                    String message;
                    try
                    {
                        short tagSeed = (short) (KeySourceD.nextInt() ^ 0xffffab32);
                        short tagOffset = (short) (KeySourceD.nextInt() ^ 0xfffff5cc);
                        int[] tagCodePoints = new int["".length()];
                        CodePointCursor tagCursor = new CodePointCursor("");
                        int tagIndex = 0;
                        while (tagCursor.hasNext())
                        {
                            int codePoint = tagCursor.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            // Each tag value is the input value - (tagSeed + index) + tagOffset.
                            tagCodePoints[tagIndex] = codec.fromValue(codec.toValue(codePoint) - (tagSeed + tagIndex) + tagOffset);
                            tagIndex++;
                        }
                        tag = new String(tagCodePoints, 0, tagIndex);
                        short messageSeed = (short) (KeyProviderD.nextInt() ^ 0xffffdbb5);
                        short messageOffset = (short) (KeyProviderD.nextInt() ^ 0xffffcfbc);
                        int[] messageCodePoints = new int["".length()];
                        CodePointCursor messageCursor = new CodePointCursor("");
                        int messageIndex = 0;
                        while (messageCursor.hasNext())
                        {
                            int codePoint = messageCursor.next();
                            CharCodec codec = CharCodec.forCodePoint(codePoint);
                            // Each message value is messageSeed + index + input value +
                            // messageOffset.
                            messageCodePoints[messageIndex] = codec.fromValue(messageSeed + messageIndex + codec.toValue(codePoint) + messageOffset);
                            messageIndex++;
                        }
                        message = new String(messageCodePoints, 0, messageIndex);
                    }
                    catch (Throwable t)
                    {
                        // Any failure while building the tag or message replaces the log call with
                        // an IllegalMonitorStateException thrown out of the lock.
                        throw new IllegalMonitorStateException();
                    }
                    Log.wtf(tag, message, e);
                }
            }
        }
    }
}
