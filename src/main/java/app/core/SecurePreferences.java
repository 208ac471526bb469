/*
 * Wraps an Android SharedPreferences file so that keys and values are stored only in transformed
 * form. Every caller key passes through hashKey before it reaches the underlying file. Values are
 * stored as Base64 text produced by KeyVault.logAndCombine with a device-derived key, and are read
 * back through KeyVault.transformPair. The constructor hands the caller's identifier bytes to
 * KeyVault's storage and then opens a private file whose name also comes from hashKey. The device
 * key is loaded lazily into a static cache that all instances share and that wipeKeyBytes clears.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SecurePreferences implements SharedPreferences {

    /**
     * Static cache of the device key bytes, shared by every instance. Null means the key is not
     * yet loaded or has been wiped, and loadKeyBytes refills it on next use.
     */
    private static byte[] keyBytes = null;
    private static final String tagPrefix;

    /**
     * Runs once when the class is loaded, before any instance exists, so tagPrefix stays fixed
     * while the class is loaded.
     */
    static
    {
        short key3 = (short)(0x4f16 ^ SeedKeys.value());
        short key4 = (short)(0x5397 ^ SeedKeys.value());

        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            int shifted = decoder.shiftFor(chr);
            shifted = shifted - (key3 + pos);
            shifted = shifted - key4;
            chars[pos] = decoder.transform(shifted);
            ++pos;
        }

        tagPrefix = new String(chars, 0, pos);
    }

    /**
     * Underlying file opened by the constructor. Every key stored in it is a hashKey output, not
     * the caller's key.
     */
    private SharedPreferences prefs = null;
    private static final String TAG = SecurePreferences.class.getSimpleName();

    public SecurePreferences(Context context, String clearTextIdentifier) {
        // Null or empty identifiers are rejected before KeyVault storage is touched, so a failed
        // construction leaves that storage as it was.
        if(clearTextIdentifier==null || clearTextIdentifier.equals(""))
            throw new IllegalArgumentException(StringDecoder.decodeText("", (short)(0xffffc647 ^ KeyProviderD.value())));

        // hand the identifier to the key storage before the preference file is opened
        KeyVault.getInstance().getStorage().setAid(clearTextIdentifier.getBytes());

        String type = StringDecoder.decodeValue("", (short)(0xffffad7f ^ KeySourceD.value()));
        // The file name is hashed like any other key and opened in MODE_PRIVATE. Earlier values
        // are only found if hashKey yields the same name on a later launch.
        prefs = context.getSharedPreferences(hashKey(type), Context.MODE_PRIVATE);
    }

    @Override
    public Map<String, ?> getAll() {
        return null;
    }

    /* This will take over getString of SharedPreferences
     *
     */
    @Override
    public String getString(String key, String defaultValue) {
        Logger2.debug(TAG+StringDecoder.decodeEntry("", (short)(0x3049 ^ KeyProvider.value())) + key + StringDecoder.decodeWithKeys("", (short)(0xffffb26a ^ KeyProviderD.value()), (short)(0xffff8f54 ^ KeyProviderD.value())) +defaultValue + StringDecoder.decodeValue("", (short)(0xffffaca1 ^ KeySourceD.value())));
        // Despite its name, the variable holds decrypted text. A missing entry, or one that no key
        // can recover, yields defaultValue.
        String encryptedValue = decryptValue(prefs.getString(hashKey(key), null));

        return (encryptedValue != null) ? encryptedValue : defaultValue;
    }

    private static byte[] loadKeyBytes()
    {
        // the key bytes are built once and then cached for all instances
        Logger2.debug(TAG+StringDecoder.decodeEntry("", (short)(0xb40 ^ KeyProvider.value())));
        // A null result from encodeDeviceId is not kept as loaded, so each later call asks
        // KeyVault again until it returns a value.
        if (keyBytes == null)
        {
            keyBytes = KeyVault.getInstance().encodeDeviceId();
        }

        return keyBytes;
    }

    /**
     * Reverse of decryptValue. The value's bytes in the default charset are combined with the
     * device key by KeyVault.logAndCombine and Base64-encoded with DEFAULT flags, which add line
     * breaks to longer output. A null value gives null.
     */
    private String encryptValue(final String value)
    {
        Logger2.debug(TAG+StringDecoder.decodeItem("", (short)(0x5ac4 ^ KeyProvider.value()))+ StringDecoder.decodeTwoKeys("", (short)(0xffffabb6 ^ KeyProviderD.value()), (short)(0xffffe976 ^ KeyProviderD.value())));
        byte[] deviceKey = loadKeyBytes();
        // A missing device key only logs a warning. The value is still combined, with a null key.
        if(deviceKey==null)
            Logger2.warn(StringDecoder.decodeKeyPair("", (short)(0xffffb5aa ^ KeyProviderD.value()), (short)(0xffffeb95 ^ KeyProviderD.value())));
        // The Base64 text is turned into bytes and then back into a String below, so the returned
        // value is the Base64 text itself.
        byte[] encryptedVal = value == null ? null : Base64.encodeToString(KeyVault.getInstance().logAndCombine(value.getBytes(), deviceKey), Base64.DEFAULT).getBytes();


        return encryptedVal == null ? null : new String(encryptedVal);
    }

    /**
     * Returns the plaintext for a stored Base64 string. It returns null when the input is null or
     * when neither key attempt recovers the data.
     */
    private String decryptValue(final String value)
    {
        final String logPrefix = TAG+StringDecoder.decodeWithKeys("", (short)(0x4297 ^ SeedKeys.value()), (short)(0x24f0 ^ SeedKeys.value()))+value;

        final short key3 = (short)(0x2262 ^ SeedKeys.value());
        final short key4 = key3;
        final short key5 = key3;

        // The characters decoded in this loop serve only to complete the debug line logged below.
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            int shifted = decoder.shiftFor(chr);
            shifted = shifted - (key3 + pos);
            shifted = shifted - key4;
            shifted = shifted - key5;
            chars[pos] = decoder.transform(shifted);
            ++pos;
        }

        Logger2.debug(logPrefix+new String(chars, 0, pos));

        byte[] deviceKey = loadKeyBytes();
        // As in encryptValue, a missing device key is only logged, and decryption still runs with
        // a null key.
        if(deviceKey==null)
        {
            final short key6 = (short)(0xffffa035 ^ KeyProviderD.value());

            int[] chars1 = new int["".length()];
            CodePointReader reader1 = new CodePointReader("");
            int pos1 = 0;
            while (reader1.hasNext())
            {
                int chr1 = reader1.nextCodePoint();
                CharDecoder decoder1 = CharDecoder.forCodePoint(chr1);
                int shifted1 = key6 + key6 + pos1;
                shifted1 = shifted1 + decoder1.shiftFor(chr1);
                chars1[pos1] = decoder1.transform(shifted1);
                ++pos1;
            }

            Logger2.warn(new String(chars1, 0, pos1));
        }
        // Base64.decode throws IllegalArgumentException on malformed text. It is not caught here,
        // so it reaches the calling getter.
        byte[] encryptedData = value == null ? null : Base64.decode(value, Base64.DEFAULT);
        byte[] decryptedData = null;

        if(encryptedData!=null)
        {
            // transformPair reports failure by returning null, and that null is what triggers the
            // retry below.
            decryptedData = KeyVault.getInstance().transformPair(encryptedData, deviceKey);
            if(decryptedData==null)
            {
                // fall back to data stored without the device key
                decryptedData = KeyVault.getInstance().transformPair(encryptedData, null);
            }
        }
        
        // The plaintext bytes become a String in the default charset, which matches the plain
        // getBytes() used in encryptValue.
        return decryptedData == null ? null : new String(decryptedData);
    }

    /**
     * Public entry to the private hashing, so other classes can compute the name under which a key
     * is stored.
     */
    public static String hashKeyFor(String key)
    {
        return hashKey(key);
    }

    /**
     * Maps a caller key to its stored name: the key's bytes go through AppController.readBytes,
     * and Base64Util encodes the result. The constructor, contains and every getter depend on it,
     * so changing it leaves all existing entries unreachable.
     */
    private static String hashKey(String key)
    {
        final short key2 = (short)(0x33a1 ^ KeyProvider.value());

        // This text, and the text from the next two loops, appear only in the debug lines logged
        // around the hashing.
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            int shifted = decoder.shiftFor(chr);
            shifted = shifted - (key2 + pos);
            chars[pos] = decoder.transform(shifted);
            ++pos;
        }

        final String method = new String(chars, 0, pos);

        final short key3 = (short)(0xfffffaef ^ KeySourceD.value());
        final short key4 = (short)(0xffffc1ee ^ KeySourceD.value());

        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int pos1 = 0;
        while (reader1.hasNext())
        {
            int chr1 = reader1.nextCodePoint();
            CharDecoder decoder1 = CharDecoder.forCodePoint(chr1);
            int shifted1 = key3 + pos1;
            shifted1 = shifted1 + decoder1.shiftFor(chr1);
            shifted1 = shifted1 - key4;
            chars1[pos1] = decoder1.transform(shifted1);
            ++pos1;
        }

        Logger2.debug(TAG+method+key+new String(chars1, 0, pos1));

        // A null key fails here with NullPointerException from getBytes.
        key = Base64Util.encode(AppController.getInstance().readBytes(key.getBytes()));

        final short key5 = (short)(0x7350 ^ KeyProvider.value());

        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int pos2 = 0;
        while (reader2.hasNext())
        {
            int chr2 = reader2.nextCodePoint();
            CharDecoder decoder2 = CharDecoder.forCodePoint(chr2);
            int shifted2 = key5;
            shifted2 = shifted2 + key5;
            shifted2 = shifted2 + key5;
            shifted2 = shifted2 + pos2;
            shifted2 = shifted2 + decoder2.shiftFor(chr2);
            chars2[pos2] = decoder2.transform(shifted2);
            ++pos2;
        }

        Logger2.debug(TAG+new String(chars2, 0, pos2)+key);

        return key;
    }

    @Override
    public boolean contains(String key)
    {
        Logger2.debug(TAG+StringDecoder.decodeWithSeeds("", (short)(0x26ea ^ KeyProvider.value()), (short)(0x36a ^ KeyProvider.value())));

        // Looks up the hashed name without decrypting anything. The result is true only for
        // entries written under hashKey(key).
        return prefs.contains(hashKey(key));
    }

    @Override
    public PrefsEditor edit()
    {
        // Each call returns a new editor bound to this instance, with null as the second argument.
        return new PrefsEditor(this, null);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        // Listeners are attached to the underlying file, so the key they are given is the hashed
        // name, not the caller's key.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener)
    {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defaultValues)
    {
        final String logPrefix = TAG+StringDecoder.decodeText("", (short)(0x7af1 ^ KeyProvider.value()))+key;

        final short key1 = (short)(0xffffc3fd ^ KeySourceD.value());

        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            chars[pos] = decoder.transform(decoder.shiftFor(chr) - (key1 + pos));
            ++pos;
        }

        Logger2.debug(logPrefix+new String(chars, 0, pos)+Set.class.getSimpleName()+StringDecoder.decodeWithSeeds("", (short)(0x29f9 ^ KeyProvider.value()), (short)(0x229 ^ KeyProvider.value())));

        // A null result means the entry is absent, and the caller's defaultValues is returned
        // unchanged.
        Set<String> encryptedSet = prefs.getStringSet(hashKey(key), null);
        if (encryptedSet == null)
        {
            return defaultValues;
        }

        // Each element is decrypted on its own. An element that cannot be recovered adds null.
        // Elements that decrypt to the same text collapse into one HashSet entry, so the result
        // can be smaller than the stored set.
        final Set<String> rawSet = new HashSet<String>(encryptedSet.size());
        for (String encryptedVal : encryptedSet)
        {
            rawSet.add(decryptValue(encryptedVal));
        }
        return rawSet;
    }


    /**
     * Give code that holds a SecurePreferences access to its private file and its value transform.
     */
    static public SharedPreferences prefsOf(SecurePreferences pref){
        return pref.prefs;
    }

    static public String encryptValueOf(SecurePreferences pref, String newValue){
        return pref.encryptValue(newValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        SecurePreferences that = this;
        final short key1 = (short)(0x3cd5 ^ KeyProvider.value());

        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            chars[pos] = decoder.transform(key1 + key1 + key1 + pos + decoder.shiftFor(chr));
            ++pos;
        }

        Logger2.debug(TAG+new String(chars, 0, pos));
        // Booleans, like every typed value here, are stored as encrypted strings under the hashed
        // key.
        String storedValue = prefs.getString(hashKey(key), null);

        // An absent entry returns the default before the device key is loaded.
        if(storedValue==null)
            return defaultValue;

        try{
            String rawVal = that.decryptValue(storedValue);
            // parseBoolean never throws. Only "true", in any letter case, gives true, so a stored
            // "yes" or "1" reads as false rather than as defaultValue.
            return rawVal != null ? Boolean.parseBoolean(rawVal) : defaultValue;
        }catch(NumberFormatException nfe){
            // A stored value that fails to parse is reported as ClassCastException, the exception
            // SharedPreferences getters throw for a value of the wrong type.
            throw new ClassCastException(nfe.getMessage());
        }
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        SecurePreferences that = this;

        final short key1 = (short)(0x126f ^ SeedKeys.value());

        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            chars[pos] = decoder.transform(decoder.shiftFor(chr) - (key1 + key1 + pos));
            ++pos;
        }

        Logger2.debug(TAG+new String(chars, 0, pos));
        String storedValue = prefs.getString(hashKey(key), null);

        if(storedValue==null)
            return defaultValue;

        try{
            String rawVal = that.decryptValue(storedValue);
            // A stored "3.5" gives 3.5f. A stored "abc" makes parseFloat throw
            // NumberFormatException, which is reported below as ClassCastException.
            return rawVal != null ? Float.parseFloat(rawVal) : defaultValue;
        }catch(NumberFormatException nfe){
            throw new ClassCastException(nfe.getMessage());
        }
    }

    @Override
    public int getInt(String key, int defaultValue) {
        SecurePreferences that = this;
        Logger2.debug(TAG+StringDecoder.decodeTwoKeys("", (short)(0xffff987f ^ KeySourceD.value()), (short)(0xffffe4f5 ^ KeySourceD.value())));
        String storedValue = prefs.getString(hashKey(key), null);

        if(storedValue==null)
            return defaultValue;

        try{
            String rawVal = that.decryptValue(storedValue);
            // parseInt accepts only plain decimal text within int range. "42" gives 42, while
            // "2147483648" or "4.0" throws and becomes ClassCastException.
            return rawVal != null ? Integer.parseInt(rawVal) : defaultValue;
        }catch(NumberFormatException nfe){
            throw new ClassCastException(nfe.getMessage());
        }
    }

    @Override
    public long getLong(String key, long defaultValue) {
        SecurePreferences that = this;

        Logger2.debug(TAG+StringDecoder.decodeKeyPair("", (short)(0xffffd45b ^ KeySourceD.value()), (short)(0xffffc0bc ^ KeySourceD.value())));
        String storedValue = prefs.getString(hashKey(key), null);

        if(storedValue==null)
            return defaultValue;

        try {
            String rawVal = that.decryptValue(storedValue);
            // Parses with the same rule over the long range, so int text such as "42" written
            // earlier reads back here as 42L.
            return rawVal != null ? Long.parseLong(rawVal) : defaultValue;
        } catch (NumberFormatException nfe) {
            throw new ClassCastException(nfe.getMessage());
        }
    }

    /**
     * Acts on every instance at once, because the cached key is static.
     */
    public static void wipeKeyBytes() {
        final short key1 = (short)(0x2f63 ^ KeyProvider.value());

        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int pos = 0;
        while (reader.hasNext())
        {
            int chr = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(chr);
            chars[pos] = decoder.transform(decoder.shiftFor(chr) - (key1 + pos));
            ++pos;
        }

        Logger2.debug(TAG+new String(chars, 0, pos));
        // Overwrites the cached bytes through ArrayScrubber.wipe and then drops the reference, so
        // the next loadKeyBytes fetches the key again from KeyVault.
        ArrayScrubber.wipe(keyBytes);
        keyBytes = null;
    }

}
