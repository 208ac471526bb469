/*
 * Reads a key=value text file into a static Hashtable and answers lookups with ApiResponse
 * objects. The first lookup triggers the load, trying the app assets first and then a raw
 * resource. clear drops the table so the next lookup reloads the file. Every failure response
 * carries DEFAULT_ERROR_CODE. The texts are decoded from Session, SaltProvider, MaskProvider and
 * KeyProvider values, each character shifted by a seed plus its position.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public final class ConfigStore {
    /**
     * Decoded once in the static block, like the two fields that follow it.
     */
    private static final String TAG_TEXT;
    private static final String SEPARATOR_TEXT;
    private static final String MARKER_TEXT;
    /**
     * Holds the first element of StatusCodes.UNAVAILABLE and is the code returned on every failure
     * path in lookup.
     */
    private static final String DEFAULT_ERROR_CODE;
    /**
     * A null value means the file is not loaded yet, was cleared, or failed to load. lookup treats
     * null as a reason to call load.
     */
    private static Hashtable<String, String> properties;

    static {
        // texts are kept encoded and decoded when the class loads
        short seed = (short) (Session.seed() ^ 0x58dc);
        // Each character's code becomes code - (seed + index) + offset, so the same character
        // decodes differently at different positions. With seed 10 and offset 3, the character at
        // index 2 is shifted by -(10 + 2) + 3 = -9.
        short offset = (short) (Session.seed() ^ 0x66f7);
        // Sized to the source length because each input character yields exactly one code.
        int[] codes = new int["-./01".length()];
        CharIterator iterator = new CharIterator("-./01");
        int count = 0;
        while (iterator.hasNext()) {
            int ch = iterator.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[count] = codec.fromCode(codec.toCode(ch) - (seed + count) + offset);
            count++;
        }
        TAG_TEXT = new String(codes, 0, count);
        // This text adds the seed, the index and the offset rather than subtracting, so it uses
        // the opposite shift direction from the one above.
        short seed1 = (short) (SaltProvider.get() ^ 0xfffff121);
        short offset1 = (short) (SaltProvider.get() ^ 0xfffff0da);
        int[] codes1 = new int["".length()];
        CharIterator iterator1 = new CharIterator("");
        int count1 = 0;
        while (iterator1.hasNext()) {
            int ch = iterator1.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes1[count1] = codec.fromCode(seed1 + count1 + codec.toCode(ch) + offset1);
            count1++;
        }
        SEPARATOR_TEXT = new String(codes1, 0, count1);
        MARKER_TEXT = StringDecoder.decodeWithKey("", (short) (Session.seed() ^ 0x52b2));
        DEFAULT_ERROR_CODE = StatusCodes.UNAVAILABLE.first;
        // Left null so that the first lookup performs the load.
        properties = null;
    }

    private ConfigStore() {
    }

    /**
     * Returns (true, decoded code, value) when the key holds a value. Otherwise it returns (false,
     * DEFAULT_ERROR_CODE, a decoded failure text). The failure text differs depending on whether
     * the file failed to load or the key is absent.
     */
    public static ApiResponse lookup(String key) {
        Logger2.debug(ConfigStore.class.getSimpleName()
                + StringDecoder.decodeWithOffset("", (short) (Session.seed() ^ 0x3f8e)) + key);
        // If load fails, properties stays null, so each later lookup tries to load again before
        // answering.
        if (ConfigStore.properties == null) {
            load(AppController.getInstance().getSettings().getConfigFileName());
        }
        // The later steps work on this local reference. The null test below is made on this same
        // reference.
        Hashtable<String, String> table = ConfigStore.properties;
        boolean found = false;
        // A null table here means load found no readable source or could not read it.
        if (table == null) {
            String code = DEFAULT_ERROR_CODE;
            short seed = (short) (Session.seed() ^ 0x22d8);
            int[] codes = new int["".length()];
            CharIterator iterator = new CharIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int ch = iterator.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[count] = codec.fromCode(codec.toCode(ch) - (seed + count));
                count++;
            }
            String message = new String(codes, 0, count);
            return new ApiResponse(false, code, message);
        }
        boolean containsKey = table.containsKey(key);
        // Decoded before the branch because it is the response text both for an absent key and for
        // a null value.
        String message = StringDecoder.decodeWithKeys("",
                (short) (MaskProvider.get() ^ 0x69bd), (short) (MaskProvider.get() ^ 0x2b0e));
        short seed = (short) (SaltProvider.get() ^ 0xffff9246);
        int[] codes = new int["".length()];
        CharIterator iterator = new CharIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int ch = iterator.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[count] = codec.fromCode(seed + seed + seed + count + codec.toCode(ch));
            count++;
        }
        String missingSuffix = new String(codes, 0, count);
        String missingPrefix = StringDecoder.decodeWithShift("",
                (short) (SaltProvider.get() ^ 0xffffe55b));
        // An absent key is logged using the decoded prefix and suffix around the key name, and a
        // failure is returned.
        if (!containsKey) {
            Logger2.debug(ConfigStore.class.getSimpleName() + missingPrefix + key + missingSuffix);
            String code = DEFAULT_ERROR_CODE;
            return new ApiResponse(false, code, message);
        }
        String value = ConfigStore.properties.get(key);
        // This is the success code. It is replaced by DEFAULT_ERROR_CODE in the null-value branch,
        // and in the success branch it is also copied into message.
        String code = StringDecoder.decodeWithKeyPair("<=>?@",
                (short) (SaltProvider.get() ^ 0xffff8831), (short) (SaltProvider.get() ^ 0xffffdce5));
        byte[] bytes;
        if (value == null) {
            Logger2.debug(ConfigStore.class.getSimpleName() + missingPrefix + key + missingSuffix);
            code = DEFAULT_ERROR_CODE;
            bytes = null;
        } else {
            StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName());
            short seed1 = (short) (SaltProvider.get() ^ 0xffff99bf);
            short offset1 = (short) (SaltProvider.get() ^ 0xffff870d);
            int[] codes1 = new int["".length()];
            CharIterator iterator1 = new CharIterator("");
            int count1 = 0;
            while (iterator1.hasNext()) {
                int ch = iterator1.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes1[count1] = codec.fromCode(seed1 + count1 + codec.toCode(ch) + offset1);
                count1++;
            }
            // The debug line is assembled as class name, decoded text, key, then a second decoded
            // text.
            StringBuilder builder1 = builder.append(new String(codes1, 0, count1)).append(key);
            short seed2 = (short) (Session.seed() ^ 0x7848);
            int[] codes2 = new int["".length()];
            CharIterator iterator2 = new CharIterator("");
            int count2 = 0;
            while (iterator2.hasNext()) {
                int ch = iterator2.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes2[count2] = codec.fromCode(seed2 + count2 + codec.toCode(ch));
                count2++;
            }
            Logger2.debug(builder1.append(new String(codes2, 0, count2)).toString());
            // Encoded with the platform default charset and decoded the same way at text below, so
            // the response text is the stored value.
            bytes = value.getBytes();
            message = code;
        }
        // found is never set to true in this method, so success is true exactly when a value was
        // found.
        boolean success = value != null ? true : found;
        String text = bytes != null ? new String(bytes) : message;
        return new ApiResponse(success, code, text);
    }

    /**
     * Does nothing, and logs nothing, when no table is loaded. Otherwise it empties and nulls the
     * table so the next lookup re-reads the file.
     */
    public static void clear() {
        if (properties != null) {
            StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName());
            short seed = (short) (Session.seed() ^ 0x236a);
            short offset = (short) (Session.seed() ^ 0x156b);
            int[] codes = new int["".length()];
            CharIterator iterator = new CharIterator("");
            int count = 0;
            while (iterator.hasNext()) {
                int ch = iterator.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes[count] = codec.fromCode(codec.toCode(ch) - (seed + count) - offset);
                count++;
            }
            Logger2.debug(builder.append(new String(codes, 0, count)).toString());
            properties.clear();
            properties = null;
        }
    }

    /**
     * Opens fileName from the assets, or else a raw resource derived from the name. It reads the
     * whole stream and parses it into a fresh table, which it publishes only after a full parse.
     * On any failure it returns with properties unchanged.
     */
    private static void load(String fileName) {
        short seed = (short) (KeyProvider.get() ^ 0xffffa8d6);
        short offset = (short) (KeyProvider.get() ^ 0xffffc8db);
        int[] codes = new int["".length()];
        CharIterator iterator = new CharIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int ch = iterator.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes[count] = codec.fromCode(codec.toCode(ch) - (seed + count) - offset);
            count++;
        }
        // rawPrefix and assetPrefix are log texts naming which source was tried.
        String rawPrefix = new String(codes, 0, count);
        short seed1 = (short) (KeyProvider.get() ^ 0xffff89e0);
        int[] codes1 = new int["".length()];
        CharIterator iterator1 = new CharIterator("");
        int count1 = 0;
        while (iterator1.hasNext()) {
            int ch = iterator1.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes1[count1] = codec.fromCode(codec.toCode(ch) - (seed1 + seed1 + seed1 + count1));
            count1++;
        }
        String assetPrefix = new String(codes1, 0, count1);
        Hashtable<String, String> hashtable = new Hashtable<>();
        AppController.getInstance().getSettings();
        Context context = ContextHolder.getContext();
        AssetManager assets = context.getAssets();
        // Starts true and is cleared only when the raw-resource fallback also fails.
        boolean loaded = true;
        InputStream inputStream = null;
        boolean openedFromAssets = false;
        try {
            // A missing asset throws IOException, which is caught below and leads to the
            // raw-resource attempt.
            inputStream = assets.open(fileName);
            StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName())
                    .append(assetPrefix).append(fileName);
            String suffix = StringDecoder.decodeWithOffset("", (short) (MaskProvider.get() ^ 0x4b06));
            Logger2.debug(builder.append(suffix).toString());
            openedFromAssets = true;
        } catch (IOException unused) {
            StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName())
                    .append(assetPrefix).append(fileName);
            short seed2 = (short) (MaskProvider.get() ^ 0x6611);
            int[] codes2 = new int["".length()];
            CharIterator iterator2 = new CharIterator("");
            int count2 = 0;
            while (iterator2.hasNext()) {
                int ch = iterator2.next();
                CharCodec codec = CharCodec.forChar(ch);
                codes2[count2] = codec.fromCode(codec.toCode(ch) - (seed2 + count2));
                count2++;
            }
            Logger2.debug(builder.append(new String(codes2, 0, count2)).toString());
        }
        // fall back to a raw resource named like the file without its extension
        if (!openedFromAssets) {
            Resources resources = context.getResources();
            // The resource name is a decoded prefix plus the file name without its extension. For
            // "app.conf" it ends in "app".
            String resourceName = StringDecoder.decodeWithKeys("", (short) (SaltProvider.get() ^ 0xfffff151),
                    (short) (SaltProvider.get() ^ 0xffffb9c2)) + stripExtension(fileName);
            String packageName = context.getPackageName();
            // getIdentifier returns 0 when no such resource exists. openRawResource(0) then throws
            // Resources.NotFoundException, which lands in the catch below.
            int identifier = resources.getIdentifier(resourceName,
                    StringDecoder.decodeWithMask("", (short) (SaltProvider.get() ^ 0xffffea48)), packageName);
            try {
                inputStream = resources.openRawResource(identifier);
                StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName())
                        .append(rawPrefix).append(stripExtension(fileName));
                short seed2 = (short) (KeyProvider.get() ^ 0xffff9b5a);
                int[] codes2 = new int["".length()];
                CharIterator iterator2 = new CharIterator("");
                int count2 = 0;
                while (iterator2.hasNext()) {
                    int ch = iterator2.next();
                    CharCodec codec = CharCodec.forChar(ch);
                    codes2[count2] = codec.fromCode(codec.toCode(ch) - (seed2 + seed2 + count2));
                    count2++;
                }
                String suffix = new String(codes2, 0, count2);
                Logger2.debug(builder.append(suffix).toString());
            } catch (Resources.NotFoundException unused) {
                loaded = false;
                Logger2.debug(ConfigStore.class.getSimpleName() + rawPrefix + stripExtension(fileName)
                        + StringDecoder.decodeWithKeyPair("",
                        (short) (KeyProvider.get() ^ 0xffffd3a4), (short) (KeyProvider.get() ^ 0xffff8c60)));
            }
        }
        // Reached with a stream only when one of the two sources opened. Otherwise control falls
        // through to the failure log at the end.
        if (loaded && inputStream != null) {
            String str;
            try {
                // If reading fails, the method returns before closing the stream or setting
                // properties, so a later lookup retries the load.
                str = new String(StreamUtils.readFully(inputStream));
            } catch (IOException e) {
                Logger2.error(e);
                return;
            }
            // A failed close is only logged. The text already read is still parsed.
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger2.error(e);
            }
            // Splitting on '\n' and then trimming also removes a trailing '\r', so CRLF files
            // parse the same as LF files.
            for (String str2 : str.split(String.valueOf('\n'))) {
                String trim = str2.trim();
                // Blank lines are skipped, as are lines that start with either of the two decoded
                // prefixes.
                if (!trim.equals("")
                        && !trim.startsWith(StringDecoder.decodeWithRange("",
                        (short) (MaskProvider.get() ^ 0x41c7), (short) (MaskProvider.get() ^ 0x41f6)))
                        && !trim.startsWith(StringDecoder.decodeWithKey("", (short) (Session.seed() ^ 0x3c1)))) {
                    // 61 is '='. The split happens at the first '=', so later '=' characters stay
                    // in the value. indexOf > 0 drops lines with no '=' and lines that begin with
                    // '='.
                    int indexOf = trim.indexOf(61);
                    if (indexOf > 0) {
                        // The key keeps any spaces just before '=', while the value is trimmed. "a
                        // = 1" stores key "a " with value "1". For a repeated key, the later line
                        // overwrites the earlier one.
                        String name = trim.substring(0, indexOf);
                        indexOf++;
                        hashtable.put(name, trim.substring(indexOf).trim());
                    }
                }
            }
            // The table is built locally and assigned only here, so lookups never see a partly
            // parsed file.
            properties = hashtable;
            return;
        }
        // The failure log is reached when neither the asset nor the raw resource could be opened.
        StringBuilder builder = new StringBuilder().append(ConfigStore.class.getSimpleName());
        short seed2 = (short) (Session.seed() ^ 0x52ab);
        short offset2 = (short) (Session.seed() ^ 0x1388);
        int[] codes2 = new int["".length()];
        CharIterator iterator2 = new CharIterator("");
        int count2 = 0;
        while (iterator2.hasNext()) {
            int ch = iterator2.next();
            CharCodec codec = CharCodec.forChar(ch);
            codes2[count2] = codec.fromCode(codec.toCode(ch) - (seed2 + count2) - offset2);
            count2++;
        }
        Logger2.debug(builder.append(new String(codes2, 0, count2)).append(fileName)
                .append(StringDecoder.decodeWithSeed("", (short) (KeyProvider.get() ^ 0xffffeca3))).toString());
    }

    /**
     * Removes everything from the last dot onward. "conf.properties" becomes "conf", "a.b.txt"
     * becomes "a.b", and a name without a dot is returned unchanged.
     */
    private static String stripExtension(String str) {
        return str.lastIndexOf('.') != -1 ? str.substring(0, str.lastIndexOf('.')) : str;
    }
}
