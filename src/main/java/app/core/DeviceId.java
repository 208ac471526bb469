/*
 * Builds a device identifier string and keeps it in a static byte cache shared by every caller.
 * getDeviceId returns the cached value if there is one; otherwise it tries the string
 * AppController.encryptString gives for a decoded key, then a Base64 random UUID when
 * configuration enables it, and finally a value derived from the telephony device ID, a serial
 * read by reflection and the Android secure setting. Generated and derived values are saved
 * through saveEncrypted under that same key. clear() empties the cache, and every return path of
 * getDeviceId records its elapsed time through logElapsed.
 */
package app.core;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.UUID;

public class DeviceId {
    /**
     * Prefix put in front of every log line this class writes.
     */
    private static String tag = DeviceId.class.getSimpleName();
    /**
     * Bytes of the identifier last obtained; null until first computed or after clear(), and null
     * is what makes getDeviceId build it again.
     */
    private static byte[] cachedId = null;

    /**
     * Not instantiable; all members are static.
     */
    private DeviceId() {
    }

    /**
     * Returns the telephony device ID, "" when the manager reports none, or null when anything
     * throws, such as a failed cast or a SecurityException from getDeviceId; the caller relies on
     * null meaning only that failure case.
     */
    private static String getTelephonyId(Context context) {
        StringBuilder builder = new StringBuilder().append(tag);
        short shift = (short) (KeyProvider.value() ^ 0xfef);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        // decode the log message
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Each character's codec value is raised by twice the shift plus its index before
            // mapping back; with shift 5, the character at index 3 moves up by 13.
            codes[i] = codec.fromValue(shift + shift + i + codec.toValue(ch));
            i++;
        }
        Logger2.debug(builder.append(new String(codes, 0, i)).toString());
        short serviceShift = (short) (SeedKeys.value() ^ 0x5330);
        int[] serviceCodes = new int["".length()];
        CharCursor serviceCursor = new CharCursor("");
        int j = 0;
        // decode the system service name
        while (serviceCursor.hasNext()) {
            int ch = serviceCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            // Here the step is subtracted instead: the value drops by the shift plus the index, so
            // with shift 5 the character at index 2 moves down by 7.
            serviceCodes[j] = codec.fromValue(codec.toValue(ch) - (serviceShift + j));
            j++;
        }
        String serviceName = new String(serviceCodes, 0, j);
        String deviceId = "";

        try {
            // A null service makes the next line throw NullPointerException and a service of
            // another type throws ClassCastException; both end in the catch below.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(serviceName);
            // A null ID is turned into "" so that only the exception path returns null.
            if (tm.getDeviceId() == null) {
                deviceId = "";
            } else {
                deviceId = tm.getDeviceId();
            }
        } catch (Exception e) {
            Logger2.warn(tag + StringDecoder.decode("", (short) (SeedKeys.value() ^ 24096), (short) (SeedKeys.value() ^ 15787)));
            Logger2.logException(e);
            // Null tells getDeviceId the lookup failed; it then logs a warning and uses ""
            // instead.
            deviceId = null;
        }

        return deviceId;
    }

    /**
     * Drops the cached identifier so the next getDeviceId call rebuilds it; when nothing is cached
     * it only logs.
     */
    public static void clear() {
        StringBuilder builder = new StringBuilder().append(tag);
        short shift = (short) (KeySourceD.value() ^ 0xffffced7);
        short offset = (short) (KeySourceD.value() ^ 0xffffd0a7);
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        // decode the log message
        while (cursor.hasNext()) {
            int ch = cursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[i] = codec.fromValue(shift + i + codec.toValue(ch) + offset);
            i++;
        }
        Logger2.debug(builder.append(new String(codes, 0, i)).toString());
        if (cachedId != null) {
            StringBuilder builder1 = new StringBuilder().append(tag);
            short shift1 = (short) (KeyProvider.value() ^ 0x5bc4);
            int[] codes1 = new int["".length()];
            CharCursor cursor1 = new CharCursor("");
            int i1 = 0;
            // decode the log message
            while (cursor1.hasNext()) {
                int ch = cursor1.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes1[i1] = codec.fromValue(shift1 + i1 + codec.toValue(ch));
                i1++;
            }
            Logger2.debug(builder1.append(new String(codes1, 0, i1)).toString());
            // The array is handed to ByteUtil.clear before the reference is dropped.
            ByteUtil.clear(cachedId);
            cachedId = null;
        }
    }

    /**
     * Stores the milliseconds since start in AppController.timings under a decoded name and logs
     * the same figure; for example, start 1000 and a current time of 1250 record 250.
     */
    private static void logElapsed(long start) {
        long elapsed = System.currentTimeMillis() - start;
        AppController.timings.put(StringDecoder.unmask("", (short) (KeySourceD.value() ^ 0xffffc4e8), (short) (KeySourceD.value() ^ 0xffff8aa8)), elapsed);
        Logger2.debug(tag + StringDecoder.unshift("", (short) (SeedKeys.value() ^ 18069)) + elapsed);
    }

    /**
     * Returns the device identifier, trying in order the cache, the encryptString result for the
     * decoded key, a random ID when enabled, and the value derived from device identifiers;
     * returns "" when that derived value cannot be produced.
     */
    public static String getDeviceId(Context context) {
        long start = System.currentTimeMillis();
        Logger2.debug(tag + StringDecoder.unscramble("", (short) (KeySourceD.value() ^ 0xffffa1c9), (short) (KeySourceD.value() ^ 0xffffe6be)));
        // This local snapshot only decides whether encryptString is consulted; cachedId itself is
        // read again afterwards.
        byte[] current = cachedId;
        short keyShift = (short) (KeySourceD.value() ^ 0xffff9715);
        int[] keyCodes = new int["".length()];
        CharCursor keyCursor = new CharCursor("");
        int k = 0;
        // decode the storage key
        while (keyCursor.hasNext()) {
            int ch = keyCursor.next();
            CharCodec codec = CharCodec.forChar(ch);
            keyCodes[k] = codec.fromValue(keyShift + k + codec.toValue(ch));
            k++;
        }
        // The same key serves the encryptString call and both saveEncrypted calls below.
        String key = new String(keyCodes, 0, k);
        if (current == null) {
            Logger2.debug(tag + StringDecoder.unmask("", (short) (KeyProviderD.value() ^ 0xffffe86f), (short) (KeyProviderD.value() ^ 0xffffebd8)));
            String encrypted = AppController.getInstance().encryptString(key);
            if (encrypted != null) {
                Logger2.debug(tag + StringDecoder.unshift("", (short) (KeyProvider.value() ^ 0x46b1)) + encrypted);
                // A non-null result becomes the cache; null leaves cachedId null and the method
                // falls through to the generation paths.
                cachedId = encrypted.getBytes();
            }
        }

        // Any cached value, old or just fetched, is returned as a new String built from its bytes
        // in the platform default charset.
        if (cachedId != null) {
            logElapsed(start);
            return new String(cachedId);
        }
        // The random-ID branch requires AppController to be initialized; the && keeps
        // getInstance().getConfig() from being reached before that.
        if (AppController.isInitialized() && AppController.getInstance().getConfig().isRandomIdEnabled()) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (KeySourceD.value() ^ 0xffffffd4);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(shift + shift + i + codec.toValue(ch));
                i++;
            }
            Logger2.debug(builder.append(new String(codes, 0, i)).toString());
            // A random UUID string is Base64-encoded and cached, then saved with the key, so
            // within this process the same random value is returned from the cache until clear()
            // runs.
            cachedId = Base64Util.encode(UUID.randomUUID().toString().getBytes()).getBytes();
            String generated = new String(cachedId);
            StringBuilder builder1 = new StringBuilder().append(tag);
            short shift1 = (short) (KeyProviderD.value() ^ 0xffffffed);
            int[] codes1 = new int["".length()];
            CharCursor cursor1 = new CharCursor("");
            int i1 = 0;
            // decode the log message
            while (cursor1.hasNext()) {
                int ch = cursor1.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes1[i1] = codec.fromValue(codec.toValue(ch) - (shift1 + i1));
                i1++;
            }
            Logger2.debug(builder1.append(new String(codes1, 0, i1)).append(generated).toString());
            AppController.getInstance().saveEncrypted(new String(cachedId), key);
            logElapsed(start);
            return new String(cachedId);
        }

        Logger2.debug(tag + StringDecoder.decode("", (short) (KeyProviderD.value() ^ 0xffffc134), (short) (KeyProviderD.value() ^ 0xffffe0c4)));
        // The Android secure setting is read under a decoded name; a null or empty result is only
        // logged further down and still joins the combined string.
        String android_id = Settings.Secure.getString(context.getContentResolver(), StringDecoder.restore("", (short) (KeySourceD.value() ^ 0xffff85c8)));
        String tel_id = getTelephonyId(context);
        // Null here means the telephony lookup threw; it is logged as a warning and replaced by
        // "", so the combined string gets an empty telephony part.
        if (tel_id == null) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (SeedKeys.value() ^ 0x5011);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(codec.toValue(ch) - (shift + shift + i));
                i++;
            }
            Logger2.warn(builder.append(new String(codes, 0, i)).toString());
            tel_id = "";
        }

        // The serial comes from three reflective steps: load a class by decoded name, find a
        // public method of that name taking two Strings, and invoke it with a decoded property
        // name and "". Each step runs only while failure is still null, so the first exception is
        // the one reported.
        String className = StringDecoder.translate("", (short) (SeedKeys.value() ^ 16342), (short) (SeedKeys.value() ^ 100));
        String serial_id = null;
        Exception failure = null;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(className);
        } catch (Exception e) {
            failure = e;
        }
        if (failure == null) {
            short nameShift = (short) (SeedKeys.value() ^ 0x2437);
            short nameOffset = (short) (SeedKeys.value() ^ 0x1c69);
            int[] nameCodes = new int["".length()];
            CharCursor nameCursor = new CharCursor("");
            int n = 0;
            // decode the method name
            while (nameCursor.hasNext()) {
                int ch = nameCursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                nameCodes[n] = codec.fromValue(nameShift + n + codec.toValue(ch) + nameOffset);
                n++;
            }
            String methodName = new String(nameCodes, 0, n);
            Method method = null;
            try {
                method = clazz.getMethod(methodName, String.class, String.class);
            } catch (Exception e) {
                failure = e;
            }
            if (failure == null) {
                short propShift = (short) (SeedKeys.value() ^ 0x6d84);
                int[] propCodes = new int["".length()];
                CharCursor propCursor = new CharCursor("");
                int p = 0;
                // decode the property name
                while (propCursor.hasNext()) {
                    int ch = propCursor.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    propCodes[p] = codec.fromValue(propShift + p + codec.toValue(ch));
                    p++;
                }
                String propertyName = new String(propCodes, 0, p);
                try {
                    // The class object is passed as the receiver and the result is cast to String;
                    // a non-String result throws ClassCastException, which is caught here as well.
                    serial_id = (String) method.invoke(clazz, propertyName, "");
                } catch (Exception e) {
                    failure = e;
                }
            }
        }
        // Any reflective failure logs the exception's simple class name, then the exception
        // itself, and sets the serial to "".
        if (failure != null) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (KeyProvider.value() ^ 0x5b94);
            short offset = (short) (KeyProvider.value() ^ 0x6a7c);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(codec.toValue(ch) - (shift + i) - offset);
                i++;
            }
            StringBuilder builder1 = builder.append(new String(codes, 0, i)).append(failure.getClass().getSimpleName());
            short shift1 = (short) (KeySourceD.value() ^ 0xffff9b8a);
            int[] codes1 = new int["".length()];
            CharCursor cursor1 = new CharCursor("");
            int i1 = 0;
            // decode the log message
            while (cursor1.hasNext()) {
                int ch = cursor1.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes1[i1] = codec.fromValue(codec.toValue(ch) - (shift1 + shift1 + shift1 + i1));
                i1++;
            }
            Logger2.warn(builder1.append(new String(codes1, 0, i1)).toString());
            Logger2.logException(failure);
            serial_id = "";
        }

        // This check and the two after it only log missing parts; none of them stops the
        // combination below.
        if (tel_id.equals("")) {
            Logger2.debug(tag + StringDecoder.unwrap("", (short) (KeyProvider.value() ^ 16472)));
        }

        if (serial_id == null || serial_id.equals("")) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (SeedKeys.value() ^ 0x832);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(codec.toValue(ch) - (shift + i));
                i++;
            }
            Logger2.debug(builder.append(new String(codes, 0, i)).toString());
        }

        if (android_id == null || android_id.equals("")) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (KeyProviderD.value() ^ 0xffff85a7);
            short offset = (short) (KeyProviderD.value() ^ 0xffffaad9);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(shift + i + codec.toValue(ch) - offset);
                i++;
            }
            Logger2.debug(builder.append(new String(codes, 0, i)).toString());
        }

        // Parts are joined without separators in a fixed order; for example "", "R58" and "9f2c"
        // give "R589f2c", so different splits of the same characters yield the same string.
        String uniqueId = tel_id + serial_id + android_id;
        // The combined bytes go through AppController.readBytes; a null result returns "" without
        // touching the cache, so the next call repeats the whole derivation.
        byte[] bytes = AppController.getInstance().readBytes(uniqueId.getBytes());
        if (bytes == null) {
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (KeyProviderD.value() ^ 0xffffaaab);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(shift + shift + shift + i + codec.toValue(ch));
                i++;
            }
            Logger2.debug(builder.append(new String(codes, 0, i)).toString());
            logElapsed(start);
            return "";
        } else {
            Logger2.debug(tag + StringDecoder.recover("", (short) (KeyProviderD.value() ^ 0xffff8ae9)));
            // The result bytes are Base64-encoded, cached and saved under the key before the value
            // is logged and returned.
            cachedId = Base64Util.encode(bytes).getBytes();
            AppController.getInstance().saveEncrypted(new String(cachedId), key);
            StringBuilder builder = new StringBuilder().append(tag);
            short shift = (short) (SeedKeys.value() ^ 0x3aed);
            short offset = (short) (SeedKeys.value() ^ 0x7f3);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            // decode the log message
            while (cursor.hasNext()) {
                int ch = cursor.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[i] = codec.fromValue(codec.toValue(ch) - (shift + i) + offset);
                i++;
            }
            Logger2.debug(builder.append(new String(codes, 0, i)).append(new String(cachedId)).toString());
            logElapsed(start);
            return new String(cachedId);
        }
    }
}
