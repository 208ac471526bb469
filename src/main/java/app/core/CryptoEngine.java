/*
 * Exposes one process-wide engine that forwards almost every request to a native bridge object.
 * init builds the single static instance, and getInstance returns null until then. A static key
 * byte array is shared by every call. Each instance holds its own attempt count, init result,
 * session id and storage object. Most methods turn strings into bytes, Base64-encode or decode the
 * arguments, and add the install id from AppController and the device id from SecureStore before
 * calling one bridge method. reset and wipe clear the key, session and storage, so a later init
 * can create a new instance.
 */
package app.core;

import android.os.Binder;

import com.cyterex.android.container.v4.legacy.OS;

import java.util.Map;

import app.nativebridge.NativeBridge;

/**
 * The constructor is private, so the only way to get an instance is through init followed by
 * getInstance.
 */
public final class CryptoEngine {
    private static final String TAG = CryptoEngine.class.getSimpleName();
    /**
     * Only init sets this and only reset clears it, so getInstance returns null before init and
     * again after reset.
     */
    private static CryptoEngine instance;
    /**
     * Static and shared by all callers. The constructor overwrites any value given earlier through
     * setKey. buildRequest and buildKeyLabel read the field directly, without the fallback in
     * getKey, so after wipe they see null until getKey or setKey fills it again.
     */
    private static byte[] key;

    /**
     * -1 is a sentinel meaning the count has not been fetched yet. isRateLimited fetches it lazily
     * on first use, and reset puts the sentinel back.
     */
    private int attempts = -1;
    /**
     * Boxed so that reset can set it to null. isInitialized unboxes it, so calling it on an
     * instance after reset throws NullPointerException.
     */
    private Boolean initialized = null;
    private NativeBridge bridge;
    /**
     * Stays null until setSessionId is called. hasSessionId reports whether it is set. wipe
     * releases the session in the bridge and clears the field.
     */
    private Long sessionId;
    /**
     * Created once per instance. keyForTypeA through keyForTypeD read key arrays from it,
     * checkSlot and closeStorage hand it to the bridge, and wipe cleans it.
     */
    private OS storage;

    /**
     * The bridge's init call counts as success only when it returns exactly 1; any other value
     * leaves initialized false. After that the constructor rebuilds a string by moving each code
     * point by an amount that depends on its position, and stores the string's default-charset
     * bytes in the static key.
     */
    private CryptoEngine(byte[] rsaPriv, byte[] rsaPub) {
        this.bridge = new NativeBridge();
        // The bridge must exist before this call because it is the first native call on the new
        // instance.
        this.initialized = bridge.paIqTn(rsaPriv, rsaPub) == 1;
        this.storage = new OS();
        // Both values are cut to short. Position i is moved by shift + i + offset, so each code
        // point moves one further than the one before it. For example, if shift + offset were 10,
        // position 0 would move by 10 and position 2 by 12.
        short shift = (short) (SeedKeys.get() ^ 0x2162);
        short offset = (short) (SeedKeys.get() ^ 0x5d46);
        // The array is sized by the source's char count, which is never less than its code point
        // count, so the index cannot overrun. Only the first i slots, the ones actually written,
        // go into the new String.
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(shift + i + charDecoder.codeOf(codePoint) + offset);
            i++;
        }
        key = new String(UTFString, 0, i).getBytes();
    }

    public static CryptoEngine getInstance() {
        return instance;
    }

    public static void setKey(String str) {
        key = str.getBytes();
    }

    /**
     * Builds the instance once, records how long that took in AppController.timings, and logs the
     * same figure. A second call while an instance exists throws IllegalStateException and leaves
     * the existing instance as it is.
     */
    public static void init(String keyStr, byte[] rsaPriv) {
        long start = System.currentTimeMillis();
        Logger2.debug(StringDecoder.decode("", (short) (KeySourceD.get() ^ 0xffff8c37)) + CryptoEngine.class.getSimpleName());
        if (instance == null) {
            // keyStr's bytes go in as the constructor's first array and rsaPriv as its second. A
            // null keyStr throws before instance is assigned, so a later init can still try again.
            instance = new CryptoEngine(keyStr.getBytes(), rsaPriv);
            // Timing starts before the debug log on the method's first line, so the logged time
            // includes that log call as well as construction.
            long tm = System.currentTimeMillis() - start;
            Map<String, Long> timings = AppController.timings;
            Long valueOf = tm;
            // This decode runs the other way from the constructor's: it subtracts shift + i and
            // offset from each code point instead of adding them.
            short shift = (short) (KeyProvider.get() ^ 0x6198);
            short offset = (short) (KeyProvider.get() ^ 0x7acc);
            int[] UTFString = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder charDecoder = CharDecoder.of(codePoint);
                UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + i) - offset);
                i++;
            }
            // Map.put replaces any earlier entry under the same name, so only the latest init time
            // is kept.
            timings.put(new String(UTFString, 0, i), valueOf);
            StringBuilder append = new StringBuilder().append(TAG);
            // Here the per-position amount is three times shift2 plus the index.
            short shift2 = (short) (KeyProvider.get() ^ 0x69ed);
            int[] UTFString2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i3 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint = codePointReader2.next();
                CharDecoder charDecoder = CharDecoder.of(codePoint);
                UTFString2[i3] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift2 + shift2 + shift2 + i3));
                i3++;
            }
            Logger2.debug(append.append(new String(UTFString2, 0, i3)).append(tm).toString());
            return;
        }
        // Reached only when instance was already set. The exception message is rebuilt the same
        // way, with twice the shift plus the index added.
        short shift = (short) (SeedKeys.get() ^ 0x3e05);
        int[] UTFString3 = new int["".length()];
        CodePointReader codePointReader3 = new CodePointReader("");
        int i4 = 0;
        while (codePointReader3.hasNext()) {
            int codePoint = codePointReader3.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString3[i4] = charDecoder.charOf(shift + shift + i4 + charDecoder.codeOf(codePoint));
            i4++;
        }
        String str = new String(UTFString3, 0, i4);
        throw new IllegalStateException(str);
    }

    /**
     * Fills the static key with a built-in value when it is null, logging a warning, and then
     * returns it as a String in the default charset. After wipe, the next call here builds the
     * fallback again.
     */
    public static String getKey() {
        if (key == null) {
            // no key was set: fall back to the built-in one
            Logger2.warn(StringDecoder.reveal("", (short) (KeyProviderD.get() ^ 0xffffa716)));
            short shift = (short) (SeedKeys.get() ^ 0x4e2d);
            short offset = (short) (SeedKeys.get() ^ 0x277f);
            int[] UTFString = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder charDecoder = CharDecoder.of(codePoint);
                UTFString[i] = charDecoder.charOf(shift + i + charDecoder.codeOf(codePoint) - offset);
                i++;
            }
            key = new String(UTFString, 0, i).getBytes();
        }
        return new String(key);
    }

    /**
     * Passes all eight arrays to the bridge unchanged and in the same order.
     */
    public boolean verifyEight(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f, byte[] g, byte[] h) {
        return bridge.o65Bx_(a, b, c, d, e, f, g, h);
    }

    public boolean verifySeven(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f, byte[] g) {
        return bridge.aLBH0f(a, b, c, d, e, f, g);
    }

    /**
     * Sends the Base64 of the install id's bytes, the Base64 of b and c, the decoded enc and the
     * PIN bytes to matchRecord, which is true only when the bridge returns 1. The PIN bytes are
     * wiped once that call returns.
     */
    public boolean checkCredentials(long a, String b, String c, String d, String enc, char[] pin) {
        // This method Base64-encodes the install id's bytes, as do checkSignature, signRequest,
        // verifyId, decryptWithPin and signWithKey. refreshCredentials, getEncryptedKey,
        // sealWithTemplate and authenticate Base64-decode the install id instead.
        byte[] device = Base64Util.encode(AppController.getInstance().getInstallId().getBytes());
        byte[] bid = Base64Util.encode(b.getBytes());
        byte[] pid = Base64Util.encode(c.getBytes());
        byte[] label = Base64Util.decode(enc);
        byte[] pinBytes = CharUtil.toBytes(pin);
        boolean match = matchRecord(a, device, bid, pid, d, label, pinBytes);
        CharUtil.wipe(pinBytes);
        return match;
    }

    public byte[] transformPair(byte[] a, byte[] b) {
        return bridge.z9bUh2(a, b);
    }

    /**
     * Rebuilds a name string and returns whatever SecureStore.read gives for that name with a and
     * b.
     */
    @Deprecated
    public String decodeLegacy(String a, String b) {
        short shift = (short) (KeyProviderD.get() ^ 0xffffe65c);
        short offset = (short) (KeyProviderD.get() ^ 0xfffff7e6);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + i) + offset);
            i++;
        }
        return SecureStore.read(new String(UTFString, 0, i), a, b);
    }

    /**
     * The bridge gets the arguments in the order c, d, e, f, g, h, with b moved to the last place.
     * String arguments are sent as default-charset bytes.
     */
    public byte[] buildPacket(long a, String b, String c, byte[] d, String e, byte f, String g, String h) {
        return bridge.JzGfR5(a, c.getBytes(), d, e.getBytes(), f, g.getBytes(), h.getBytes(), b.getBytes());
    }

    /**
     * A null token returns false without calling the bridge. Otherwise the token is Base64-decoded
     * and checked by validateBytes.
     */
    public boolean isValidToken(String token) {
        return token != null && validateBytes(Base64Util.decode(token));
    }

    public byte[] signData(byte[] salt, byte[] sig, byte[] device, byte[] data) {
        return bridge.fhEgYv(salt, sig, device, data);
    }

    public byte[] generateSeed(long size) {
        return bridge.rSphsB(size);
    }

    public void resetEngine() {
        bridge.NOZD9L();
    }

    /**
     * Chooses key material by the request's type A. 1 gives storage.getKh, 2 gives storage.getKph,
     * and 3 or 6 give null. Any other value, including 4 and 5, throws IllegalArgumentException.
     */
    public byte[] keyForTypeA(KeyRequest state) {
        byte[] result;
        switch (state.getTypeA()) {
            case 1:
                result = this.storage.getKh();
                break;
            case 2:
                result = this.storage.getKph();
                break;
            case 3:
            case 6:
                result = null;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.decodePair("",
                        (short) (KeyProvider.get() ^ 0x3d4b), (short) (KeyProvider.get() ^ 0x6d20)));
        }
        return result;
    }

    /**
     * Builds a second name by adding a rebuilt suffix to payload. Both names must pass
     * ResourceCache.cacheResourceByName, or the method returns false without any native call.
     */
    public boolean checkSignature(String payload, long sessionId, String tag, String pubKey) {
        int i;
        StringBuilder append = new StringBuilder().append(payload);
        short shift = (short) (KeySourceD.get() ^ 0xffff8482);
        short offset = (short) (KeySourceD.get() ^ 0xffffb815);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i2 = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i2] = charDecoder.charOf(shift + i2 + charDecoder.codeOf(codePoint) - offset);
            i2++;
        }
        String concat = append.append(new String(UTFString, 0, i2)).toString();
        // The OR short-circuits, so when payload fails, concat is never checked.
        if (!ResourceCache.cacheResourceByName(payload) || !ResourceCache.cacheResourceByName(concat)) {
            i = 0;
        } else {
            i = 1;
        }
        if (i == 0) {
            return false;
        }
        // Uses the sessionId parameter, not the field. The remaining arguments are the encoded
        // install id, the decoded tag, the decoded pubKey and the device id bytes, in that order.
        return verifyRaw(payload.getBytes(), concat.getBytes(), sessionId, Base64Util.encode(AppController.getInstance().getInstallId().getBytes()), Base64Util.decode(tag), Base64Util.decode(pubKey), getDeviceId().getBytes());
    }

    public byte[] hashSeven(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f, byte[] g) {
        return bridge.hvcqfs(a, b, c, d, e, f, g);
    }

    public void clearState() {
        bridge.hZX0hL();
    }

    /**
     * Unlike type A, type B gives storage.getKh for both 1 and 2. Values 3 and 6 give null, and
     * anything else throws.
     */
    public byte[] keyForTypeB(KeyRequest state) {
        byte[] result;
        switch (state.getTypeB()) {
            case 1:
            case 2:
                result = this.storage.getKh();
                break;
            case 3:
            case 6:
                result = null;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.reveal("", (short) (KeyProviderD.get() ^ 0xffffd0ec)));
        }
        return result;
    }

    public boolean verifySix(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f) {
        return bridge.CyCMUR(a, b, c, d, e, f);
    }

    /**
     * a and b are Base64-decoded, while c is sent as plain bytes. d passes through untouched.
     */
    public boolean verifyStrings(String a, String b, String c, byte[] d) {
        return verifyFour(Base64Util.decode(a), Base64Util.decode(b), c.getBytes(), d);
    }

    /**
     * Returns an empty array when the bridge returns null or empty bytes, or when either the
     * bridge call or the split throws. In each of those cases the exception is logged and nothing
     * is rethrown.
     */
    public String[] readSplitItems() {
        String text;
        try {
            byte[] b1 = bridge.CvHsg5();
            if (b1 == null || b1.length == 0) {
                return new String[0];
            }
            text = new String(b1);
        } catch (Exception e) {
            Logger2.error(e);
            return new String[0];
        }
        String separator = StringDecoder.revealPair("", (short) (KeyProviderD.get() ^ 0xffff91b0), (short) (KeyProviderD.get() ^ 0xfffff663));
        try {
            // String.split treats the separator as a regular expression and drops trailing empty
            // items. For example, with a comma separator "a,b,," gives two items.
            return text.split(separator);
        } catch (Exception e) {
            Logger2.error(e);
            return new String[0];
        }
    }

    /**
     * Adds the device type and the client's name and version from the account config, plus the
     * static key. buildEnvelope then puts the arguments into the bridge's order.
     */
    public byte[] buildRequest(long sigLen, long payloadLen, String stmt, byte[] sig, String x, byte[] session, byte[] body) {
        Account config = AppController.getInstance().getConfig();
        byte d = config.getDeviceInfo().getType();
        String k = config.getClientInfo().getName();
        String r = config.getClientInfo().getVersion();
        return buildEnvelope(sigLen, payloadLen, stmt.getBytes(), sig, x.getBytes(), session, body, key, d, k.getBytes(), r.getBytes());
    }

    /**
     * The bridge may write a status into the fresh 5-byte retCode buffer. msg stays null when the
     * bridge returns null. The ApiResponse is built with true whatever the bridge returned.
     */
    public ApiResponse wrapKeyResult(long sigLen, byte[] sig) {
        byte[] retCode = new byte[5];
        String msg = null;
        byte[] key2 = bridge.UI9hGD(sig, sigLen, retCode);
        if (key2 != null) {
            msg = new String(key2);
        }
        return new ApiResponse(true, retCode, msg);
    }

    public byte[] wrapKey(long sigLen, byte[] sig) {
        return bridge.G4Z9jF(sigLen, sig);
    }

    public void resetCounters() {
        bridge.NbbUgc();
    }

    /**
     * Returns null if any argument is null. Otherwise b is passed twice: once as plain bytes and
     * once with a rebuilt suffix added.
     */
    public byte[] signRequest(String a, String b, String c, String d) {
        if (a == null || b == null || c == null || d == null) {
            return null;
        }
        return hashSeven(Base64Util.decode(a), b.getBytes(), (b + StringDecoder.unscramblePair("", (short) (KeySourceD.get() ^ 0xffffb282), (short) (KeySourceD.get() ^ 0xffffa27c))).getBytes(), Base64Util.encode(AppController.getInstance().getInstallId().getBytes()), Base64Util.decode(c), Base64Util.decode(d), getDeviceId().getBytes());
    }

    /**
     * The lock makes the lazy fetch and the read happen together. The engine counts as limited at
     * 16 or more attempts, so 15 gives false and 16 gives true. Once fetched, the count is cached
     * until fetchAttempts runs again or reset clears it.
     */
    public boolean isRateLimited() {
        boolean z;
        synchronized (this) {
            Logger2.debug(CryptoEngine.class.getSimpleName() + StringDecoder.unscramble("", (short) (KeyProvider.get() ^ 0x389)));
            if (this.attempts == -1) {
                this.attempts = fetchAttempts();
            }
            Logger2.debug(CryptoEngine.class.getSimpleName() + StringDecoder.reveal("", (short) (SeedKeys.get() ^ 0x5b8d)) + this.attempts);
            z = this.attempts >= 16;
        }
        return z;
    }

    public byte[] mixKeys(byte[] a, byte[] b) {
        return bridge.kHbmpq(a, b);
    }

    /**
     * Converts the PIN to bytes for the bridge and wipes them once the call returns.
     */
    public boolean checkPin(char[] pin) {
        byte[] pinBytes = CharUtil.toBytes(pin);
        boolean res = bridge.bkpeCN(pinBytes);
        CharUtil.wipe(pinBytes);
        return res;
    }

    public boolean validateBytes(byte[] a) {
        return bridge.ScLb3n(a);
    }

    public long getTimestamp() {
        return bridge.Xr43Gb();
    }

    /**
     * Fills in the device type and the client's name and version from the config, then calls
     * buildSignedRecord.
     */
    public byte[] buildSigned(long a, String b, String c, byte[] d) {
        Account config = AppController.getInstance().getConfig();
        return buildSignedRecord(a, b, c, d, config.getDeviceInfo().getType(), config.getClientInfo().getName(), config.getClientInfo().getVersion());
    }

    /**
     * A null token returns false. Otherwise the decoded bytes go straight to the bridge, not
     * through validateBytes.
     */
    public boolean verifyToken(String token) {
        return token != null && bridge.FyrlOw(Base64Util.decode(token));
    }

    public byte[] seal(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e) {
        return bridge.vKg7QU(a, b, c, d, e);
    }

    public boolean isInitialized() {
        return this.initialized.booleanValue();
    }

    /**
     * Logs the lengths of a and b, writing a rebuilt placeholder instead of the length for
     * whichever one is null. Both arrays are then passed to the bridge unchanged.
     */
    public byte[] logAndCombine(byte[] a, byte[] b) {
        StringBuilder append = new StringBuilder().append(TAG);
        short shift = (short) (KeySourceD.get() ^ 0xffffc3e7);
        short offset = (short) (KeySourceD.get() ^ 0xffff8f3e);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(shift + i + charDecoder.codeOf(codePoint) - offset);
            i++;
        }
        StringBuilder append2 = append.append(new String(UTFString, 0, i));
        short shift2 = (short) (KeyProvider.get() ^ 0x1202);
        int[] UTFString2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint = codePointReader2.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString2[i2] = charDecoder.charOf(shift2 + shift2 + shift2 + i2 + charDecoder.codeOf(codePoint));
            i2++;
        }
        Object str = new String(UTFString2, 0, i2);
        // The conditional mixes a String and an Integer, which is why str is declared as Object
        // and the Object overload of append is used.
        StringBuilder append3 = append2.append(a == null ? str : Integer.valueOf(a.length));
        short shift3 = (short) (KeyProviderD.get() ^ 0xffffe4d3);
        int[] UTFString3 = new int["".length()];
        CodePointReader codePointReader3 = new CodePointReader("");
        int i3 = 0;
        while (codePointReader3.hasNext()) {
            int codePoint = codePointReader3.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString3[i3] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift3 + shift3 + i3));
            i3++;
        }
        Logger2.debug(append3.append(new String(UTFString3, 0, i3)).append(b != null ? Integer.valueOf(b.length) : str).toString());
        return bridge.LIDqem(a, b);
    }

    /**
     * getNameForUid can return null, and in that case null goes to the bridge in place of the
     * package bytes. The caller's uid and pid are passed along with it.
     */
    public void reportCallerUid() {
        String pkg = Account.getContext().getPackageManager().getNameForUid(Binder.getCallingUid());
        bridge.ZB8TrZ(pkg == null ? null : pkg.getBytes(), Binder.getCallingUid(), Binder.getCallingPid());
    }

    /**
     * The record id is a rebuilt prefix followed by userId. A separator and the label are added
     * only when label is non-null and non-empty, so a null label gives just the prefix plus
     * userId. The session id field and the static key go to the bridge with it.
     */
    public byte[] buildKeyLabel(String userId, String label) {
        StringBuilder builder = new StringBuilder();
        short shift = (short) (SeedKeys.get() ^ 0x56fa);
        short offset = (short) (SeedKeys.get() ^ 0x7602);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + i) - offset);
            i++;
        }
        String recordId = builder.append(new String(UTFString, 0, i)).append(userId).toString();
        if (!(label == null || label.equals(""))) {
            recordId = recordId + StringDecoder.restore("", (short) (SeedKeys.get() ^ 0x1152));
            recordId = recordId + label;
        }
        return bridge.fIlJa0(this.sessionId, recordId.getBytes(), key);
    }

    /**
     * Same as wrapKeyResult, except that the session id comes from the field instead of a
     * parameter.
     */
    public ApiResponse unwrapKeyResult(byte[] data) {
        byte[] retCode = new byte[5];
        String msg = null;
        byte[] key2 = bridge.UI9hGD(data, this.sessionId, retCode);
        if (key2 != null) {
            msg = new String(key2);
        }
        return new ApiResponse(true, retCode, msg);
    }

    /**
     * Rejects null or text shorter than 32 characters with IllegalArgumentException. Otherwise it
     * decodes the text and XORs its first 16 bytes with 16 bytes from randomBytes.
     */
    public byte[] getSeedBytes(String id) {
        if (id == null || id.length() < 32) {
            short shift = (short) (KeyProviderD.get() ^ 0xffff88f3);
            int[] UTFString = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int codePoint = codePointReader.next();
                CharDecoder charDecoder = CharDecoder.of(codePoint);
                UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + shift + i));
                i++;
            }
            throw new IllegalArgumentException(new String(UTFString, 0, i));
        }
        byte[] raw = Base64Util.decode(id);
        byte[] rnd = randomBytes(16);
        byte[] result = new byte[16];
        // masks the first 16 decoded bytes with native random bytes
        for (int i = 0; i < 16; i++) {
            // For example, a decoded byte 0x0F combined with a random byte 0xF0 gives 0xFF.
            result[i] = (byte) (raw[i] ^ rnd[i]);
        }
        return result;
    }

    public boolean hasSessionId() {
        return this.sessionId != null;
    }

    public byte[] deriveTag(byte[] a, byte[] b) {
        return bridge.kfAk_j(a, b);
    }

    /**
     * Returns false without any native call when s fails ResourceCache.cacheResourceByName.
     * Otherwise s goes to the bridge with sigLen, the encoded install id and the device id bytes.
     */
    public boolean verifyId(String s, long sigLen) {
        Logger2.debug(CryptoEngine.class.getSimpleName() + StringDecoder.restore("", (short) (SeedKeys.get() ^ 0x7432)));
        if (!ResourceCache.cacheResourceByName(s)) {
            return false;
        }
        return bridge.FNGUwv(s.getBytes(), sigLen, Base64Util.encode(AppController.getInstance().getInstallId().getBytes()), getDeviceId().getBytes());
    }

    public byte[] encryptSix(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f) {
        return bridge.ZBsJUg(a, b, c, d, e, f);
    }

    public String getDeviceId() {
        return SecureStore.getDeviceId();
    }

    /**
     * The parameter key hides the static key field. It is the long passed on as buildPacket's
     * first argument.
     */
    public byte[] buildFlow(long key, String stmt, String body, byte[] sig, String x) {
        Account config = AppController.getInstance().getConfig();
        return buildPacket(key, stmt, body, sig, x, config.getDeviceInfo().getType(), config.getClientInfo().getName(), config.getClientInfo().getVersion());
    }

    public boolean verifyFour(byte[] a, byte[] b, byte[] c, byte[] d) {
        return bridge.q5DTrb(a, b, c, d);
    }

    public void releaseSession(long sessionId) {
        bridge.y7XOpV(sessionId);
    }

    /**
     * Logs the label, then calls signData with keyMaterial as the salt, the label's bytes as the
     * signature, the encoded install id and the device id bytes.
     */
    public byte[] signWithKey(byte[] keyMaterial, String label) {
        StringBuilder append = new StringBuilder().append(CryptoEngine.class.getSimpleName());
        short shift = (short) (KeyProviderD.get() ^ 0xffff8c27);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(shift + shift + shift + i + charDecoder.codeOf(codePoint));
            i++;
        }
        Logger2.debug(append.append(new String(UTFString, 0, i)).append(label)
                .append(StringDecoder.unmask("", (short) (KeyProviderD.get() ^ 0xffffe7d0))).toString());
        return signData(keyMaterial, label.getBytes(), Base64Util.encode(AppController.getInstance().getInstallId().getBytes()), getDeviceId().getBytes());
    }

    public void clearBuffers() {
        bridge.GwkGBq();
    }

    public byte[] hashBytes(byte[] a) {
        return bridge.ZsiF2I(a);
    }

    public boolean isSecure() {
        return bridge._9r0Yz();
    }

    public byte[] combineKeys(byte[] a, byte[] b) {
        return bridge.P0Xp62(a, b);
    }

    /**
     * The bridge returns an int. 16 or more, or exactly -1, counts as failure, and every other
     * value counts as success. So 3 gives true, 16 gives false and -2 gives true. The PIN bytes
     * are wiped before returning.
     */
    public boolean checkSlot(char[] pin, String slot) {
        byte[] b = CharUtil.toBytes(pin);
        OS s = getStorage();
        boolean ok = true;
        byte[] key2 = slot.getBytes();
        int r = bridge.Hn0XSP(s, key2, b);
        if (r >= 16 || r == -1) {
            ok = false;
        }
        CharUtil.wipe(b);
        return ok;
    }

    /**
     * Reads four strings from the callback under rebuilt names. The native check runs only when
     * label, level and sig are all present and the current device id differs from base. Only when
     * verifySeven succeeds does base become the new device id.
     */
    public void refreshCredentials(char[] pin, AuthCallback cb) {
        String deviceId = getDeviceId();
        String base = cb.getString(StringDecoder.decode("", (short) (SeedKeys.get() ^ 0x2903)));
        short shift = (short) (SeedKeys.get() ^ 0x20ab);
        short offset = (short) (SeedKeys.get() ^ 0x5639);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + i) - offset);
            i++;
        }
        String label = cb.getString(new String(UTFString, 0, i));
        short shift2 = (short) (KeyProviderD.get() ^ 0xfffff228);
        int[] UTFString2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint = codePointReader2.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString2[i2] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift2 + shift2 + shift2 + i2));
            i2++;
        }
        String level = cb.getString(new String(UTFString2, 0, i2));
        short shift3 = (short) (SeedKeys.get() ^ 0x4c6b);
        int[] UTFString3 = new int["".length()];
        CodePointReader codePointReader3 = new CodePointReader("");
        int i3 = 0;
        while (codePointReader3.hasNext()) {
            int codePoint = codePointReader3.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString3[i3] = charDecoder.charOf(shift3 + shift3 + i3 + charDecoder.codeOf(codePoint));
            i3++;
        }
        String sig = cb.getString(new String(UTFString3, 0, i3));
        // The null check covers only label, level and sig. base and deviceId are used inside the
        // branch without being checked.
        if (label != null && level != null && sig != null) {
            byte[] deviceIdBytes = deviceId.getBytes();
            byte[] pubBytes = base.getBytes();
            byte[] hashBytes = Base64Util.decode(AppController.getInstance().getInstallId());
            byte[] msgBytes = Base64Util.decode(label);
            byte[] nonceBytes = Base64Util.decode(level);
            byte[] sigBytes = Base64Util.decode(sig);
            // If base already equals the current device id, the method skips verification and
            // stores nothing.
            if (!deviceId.equals(base)) {
                byte[] pinBytes = CharUtil.toBytes(pin);
                boolean auth = verifySeven(deviceIdBytes, pubBytes, pinBytes, hashBytes, msgBytes, nonceBytes, sigBytes);
                CharUtil.wipe(pinBytes);
                if (auth) {
                    storeValue(base);
                }
            }
        }
    }

    public byte[] encryptPayload(byte[] nonce, String alias, String pin) {
        return bridge.ltm9A7(nonce, alias.getBytes(), pin.getBytes());
    }

    /**
     * Logs, then sends nonceB64's raw bytes to the bridge without decoding them, along with the
     * encoded install id and the device id bytes.
     */
    public boolean decryptWithPin(String nonceB64) {
        StringBuilder append = new StringBuilder().append(CryptoEngine.class.getSimpleName());
        short shift = (short) (KeyProvider.get() ^ 0x495b);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(shift + shift + i + charDecoder.codeOf(codePoint));
            i++;
        }
        Logger2.debug(append.append(new String(UTFString, 0, i)).toString());
        byte[] keyStr2 = nonceB64.getBytes();
        byte[] label = Base64Util.encode(AppController.getInstance().getInstallId().getBytes());
        byte[] device = getDeviceId().getBytes();
        boolean val = bridge.l49GJU(keyStr2, label, device);
        return val;
    }

    public byte[] decryptPayload(byte[] keyStr, byte[] keyBytes, byte[] label, byte[] device) {
        return bridge.OnFHGA(keyStr, keyBytes, label, device);
    }

    /**
     * Logs the bridge's readiness result before returning it.
     */
    public boolean checkNativeReady() {
        boolean val = bridge.NNXZUg();
        StringBuilder append = new StringBuilder();
        short shift = (short) (SeedKeys.get() ^ 0xc82);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i] = charDecoder.charOf(shift + shift + shift + i + charDecoder.codeOf(codePoint));
            i++;
        }
        Logger2.debug(append.append(new String(UTFString, 0, i)).append(val).toString());
        return val;
    }

    /**
     * The arguments go to encryptSix in the order b, decoded a, decoded c, decoded install id,
     * device id bytes and PIN bytes. The PIN bytes are wiped afterwards.
     */
    public byte[] getEncryptedKey(byte[] b, String a, String c, char[] pin) {
        byte[] ea = Base64Util.decode(a);
        byte[] eb = Base64Util.decode(c);
        byte[] ca = Base64Util.decode(AppController.getInstance().getInstallId());
        byte[] cb = getDeviceId().getBytes();
        byte[] cp = CharUtil.toBytes(pin);
        byte[] out = encryptSix(b, ea, eb, ca, cb, cp);
        CharUtil.wipe(cp);
        return out;
    }

    /**
     * Overwrites the cached count each time it is called. isRateLimited calls this while holding
     * the instance lock.
     */
    public int fetchAttempts() {
        Logger2.debug(CryptoEngine.class.getSimpleName() + StringDecoder.decode("", (short) (SeedKeys.get() ^ 0x7e76)));
        this.attempts = bridge.i0Ss3Y();
        return this.attempts;
    }

    /**
     * Puts the arguments into the bridge's order: a, b, d, f, e, g, i, h, j, k, and then c last.
     */
    public byte[] buildEnvelope(long a, long b, byte[] c, byte[] d, byte[] e, byte[] f, byte[] g, byte[] h, byte i, byte[] j, byte[] k) {
        return bridge.kx_gVO(a, b, d, f, e, g, i, h, j, k, c);
    }

    public boolean verifyChain(byte[] a, byte[] b, byte[] c) {
        return bridge.TVtbPG(a, b, c);
    }

    /**
     * Logs the key, then returns true only when the bridge returns 1. A null or empty key returns
     * false without a native call. Any exception from the bridge is logged and the result stays
     * false.
     */
    public boolean checkLicense(String licKey) {
        String simpleName = CryptoEngine.class.getSimpleName();
        String separator = StringDecoder.decodePair("", (short) (KeySourceD.get() ^ 0xffffd5b3), (short) (KeySourceD.get() ^ 0xffffb753));
        Logger2.debug(simpleName + separator + licKey + StringDecoder.decode("", (short) (SeedKeys.get() ^ 0x3c35)));
        boolean ok = false;
        if (licKey != null && !licKey.equals("")) {
            try {
                if (bridge.qpOwPu(licKey.getBytes()) == 1) {
                    ok = true;
                }
            } catch (Exception e) {
                StringBuilder append = new StringBuilder().append(CryptoEngine.class.getSimpleName()).append(separator).append(licKey);
                short shift = (short) (SeedKeys.get() ^ 0x241c);
                short offset = (short) (SeedKeys.get() ^ 0x65a0);
                int[] UTFString = new int["".length()];
                CodePointReader codePointReader = new CodePointReader("");
                int i = 0;
                while (codePointReader.hasNext()) {
                    int codePoint = codePointReader.next();
                    CharDecoder charDecoder = CharDecoder.of(codePoint);
                    UTFString[i] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + i) - offset);
                    i++;
                }
                Logger2.debug(append.append(new String(UTFString, 0, i)).toString());
                Logger2.error(e);
            }
        }
        return ok;
    }

    public byte[] encryptWithKeys(byte[] a, byte[] b, byte[] c) {
        return bridge.MeYX1O(a, b, c);
    }

    /**
     * Always returns true; nothing else is checked.
     */
    public boolean isEnabled() {
        return true;
    }

    public byte[] encodeWithKey(byte[] a, String b, String c) {
        return bridge.VLfcA1(a, b.getBytes(), c.getBytes());
    }

    public void storeValue(String s) {
        SecureStore.setDeviceId(s);
    }

    /**
     * Decodes b, c and the install id from Base64, adds the device id bytes, and passes everything
     * to seal.
     */
    public byte[] sealWithTemplate(byte[] a, String b, String c) {
        return seal(a, Base64Util.decode(b), Base64Util.decode(c), Base64Util.decode(AppController.getInstance().getInstallId()), getDeviceId().getBytes());
    }

    /**
     * wipe runs first, while the storage and session are still in place. After that, clearing the
     * static instance lets a later init build a new engine.
     */
    public void reset() {
        wipe();
        this.attempts = -1;
        this.initialized = null;
        instance = null;
    }

    /**
     * Type C gives storage.getKe for both 1 and 2. Values 3 and 6 give null, and anything else
     * throws with a rebuilt message.
     */
    public byte[] keyForTypeC(KeyRequest state) {
        byte[] result;
        switch (state.getTypeC()) {
            case 1:
            case 2:
                result = this.storage.getKe();
                break;
            case 3:
            case 6:
                result = null;
                break;
            default:
                short shift = (short) (KeyProviderD.get() ^ 0xfffff85e);
                short offset = (short) (KeyProviderD.get() ^ 0xffffb88f);
                int[] UTFString = new int["".length()];
                CodePointReader codePointReader = new CodePointReader("");
                int i = 0;
                while (codePointReader.hasNext()) {
                    int codePoint = codePointReader.next();
                    CharDecoder charDecoder = CharDecoder.of(codePoint);
                    UTFString[i] = charDecoder.charOf(shift + i + charDecoder.codeOf(codePoint) + offset);
                    i++;
                }
                throw new IllegalArgumentException(new String(UTFString, 0, i));
        }
        return result;
    }

    /**
     * enc and pubStr are sent as plain bytes, while keyStr is Base64-decoded. A null result from
     * the bridge becomes null, and any other result becomes a String in the default charset.
     */
    public String decryptWithPinAndKey(String enc, String keyStr, String pubStr, char[] pin) {
        byte[] upper = enc.getBytes();
        byte[] noise = Base64Util.decode(keyStr);
        byte[] pubid = pubStr.getBytes();
        byte[] pinBytes = CharUtil.toBytes(pin);
        byte[] outBytes = decryptPayload(upper, noise, pubid, pinBytes);
        CharUtil.wipe(pinBytes);
        return outBytes == null ? null : new String(outBytes);
    }

    public byte[] buildRecord(long a, String b, byte[] c, byte d, String e, String f, String g) {
        return bridge.ntkfiG(a, c, d, e.getBytes(), f.getBytes(), g.getBytes(), b.getBytes());
    }

    public byte[] randomBytes(int size) {
        return bridge.UIKlAX(size);
    }

    public void closeStorage() {
        bridge.EVQTA1(this.storage);
    }

    /**
     * Same mapping as type C, read from type D: 1 and 2 give getKe, 3 and 6 give null, and
     * anything else throws.
     */
    public byte[] keyForTypeD(KeyRequest state) {
        byte[] result;
        switch (state.getTypeD()) {
            case 1:
            case 2:
                result = this.storage.getKe();
                break;
            case 3:
            case 6:
                result = null;
                break;
            default:
                throw new IllegalArgumentException(StringDecoder.reveal("", (short) (KeyProviderD.get() ^ 0xfffff602)));
        }
        return result;
    }

    /**
     * Returns null when no device id is stored. Otherwise it returns the bridge's result for the
     * device id bytes.
     */
    public byte[] encodeDeviceId() {
        String deviceId = getDeviceId();
        if (deviceId == null) {
            return null;
        }
        return bridge.Pbr_4L(deviceId.getBytes());
    }

    /**
     * True only when the bridge returns exactly 1. e is converted with getBytes, so a null e
     * throws.
     */
    public boolean matchRecord(long a, byte[] b, byte[] c, byte[] d, String e, byte[] f, byte[] g) {
        return 1 == bridge.iNB5DJ(a, b, c, d, e.getBytes(), f, g);
    }

    public byte[] mixThree(byte[] a, byte[] b, byte[] c) {
        return bridge.Iuq4nt(a, b, c);
    }

    public boolean verifyFive(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e, byte[] f) {
        return bridge.dktwpG(a, b, c, d, e, f);
    }

    public void setSessionId(long sid) {
        this.sessionId = Long.valueOf(sid);
    }

    public byte[] wrapString(byte[] a, String b) {
        return bridge.Ez8Asn(a, b);
    }

    /**
     * Decodes enc from Base64, sends keyStr as plain bytes, and uses encryptWithKeys for the
     * native step. The PIN bytes are wiped before the result is turned into a String, or null is
     * returned if the bridge gave null.
     */
    public String decryptWithKey(String enc, String keyStr, char[] pin) {
        byte[] upper = Base64Util.decode(enc);
        byte[] lower = keyStr.getBytes();
        byte[] pinBytes = CharUtil.toBytes(pin);
        byte[] outBytes = encryptWithKeys(upper, lower, pinBytes);
        CharUtil.wipe(pinBytes);
        return outBytes == null ? null : new String(outBytes);
    }

    /**
     * Fills in the device type and the client's name and version from the config, then calls
     * buildRecord.
     */
    public byte[] buildRecordFromPrefs(long a, String b, byte[] c, String d) {
        Account config = AppController.getInstance().getConfig();
        return buildRecord(a, b, c, config.getDeviceInfo().getType(), d, config.getClientInfo().getName(), config.getClientInfo().getVersion());
    }

    /**
     * Hashes both the signature text's bytes and the device id bytes with hashBytes. dev, pub and
     * chal are decoded from Base64 before verifySix.
     */
    public boolean verifyWithCredentials(String sig, String dev, String pub, String chal) {
        byte[] deviceBytes = getDeviceId().getBytes();
        return verifySix(deviceBytes, hashBytes(sig.getBytes()), Base64Util.decode(dev), Base64Util.decode(pub), Base64Util.decode(chal), hashBytes(deviceBytes));
    }

    /**
     * Splits the bridge's text on a rebuilt separator and parses each piece as an int. With a
     * comma separator, for example, "3,7" gives {3, 7}. An empty or null buffer gives an empty
     * array. A non-numeric piece throws NumberFormatException, which is not caught here.
     */
    public int[] parseIndexList() {
        byte[] buf = bridge.kDP00l();
        if (buf == null || buf.length == 0) {
            return new int[0];
        }
        String[] tokens = new String(buf).split(StringDecoder.unscramblePair("", (short) (KeySourceD.get() ^ 0xffffb8e8), (short) (KeySourceD.get() ^ 0xfffff130)));
        int[] out = new int[tokens.length];
        for (int i2 = 0; i2 < tokens.length; i2++) {
            out[i2] = Integer.parseInt(tokens[i2]);
        }
        return out;
    }

    /**
     * The result comes only from verifyFive on the top-level values. verifyEight runs for each
     * entry in the callback list, but its results are thrown away. Both char arrays are turned
     * into bytes, and those bytes are wiped once every entry has been processed.
     */
    public boolean authenticate(char[] high, char[] low, AuthCallback cb) {
        String deviceId = getDeviceId();
        String signatureKey = StringDecoder.translate("", (short) (KeyProvider.get() ^ 0x6cee));
        String signature = cb.getString(signatureKey);
        short shift = (short) (KeySourceD.get() ^ 0xffffcf28);
        int[] UTFString = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i4 = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder charDecoder = CharDecoder.of(codePoint);
            UTFString[i4] = charDecoder.charOf(charDecoder.codeOf(codePoint) - (shift + shift + i4));
            i4++;
        }
        String messageKey = new String(UTFString, 0, i4);
        String message = cb.getString(messageKey);
        byte[] digest = CharUtil.toBytes(high);
        byte[] pinBytes = CharUtil.toBytes(low);
        byte[] devBytes = deviceId.getBytes();
        byte[] installHash = Base64Util.decode(AppController.getInstance().getInstallId());
        byte[] sigBytes = Base64Util.decode(signature);
        byte[] mgmtBytes = Base64Util.decode(message);
        boolean ok = verifyFive(devBytes, digest, pinBytes, installHash, sigBytes, mgmtBytes);
        CallbackList msgs = cb.getList(StringDecoder.unscramblePair("", (short) (SeedKeys.get() ^ 0x3ae0), (short) (SeedKeys.get() ^ 0xf03)));
        if (msgs != null) {
            for (int i7 = 0; i7 < msgs.size(); i7++) {
                AuthCallback cc = msgs.get(i7);
                short shift2 = (short) (KeyProvider.get() ^ 0x63c2);
                short offset2 = (short) (KeyProvider.get() ^ 0x1f40);
                int[] UTFString2 = new int["".length()];
                CodePointReader codePointReader2 = new CodePointReader("");
                int i8 = 0;
                while (codePointReader2.hasNext()) {
                    int codePoint = codePointReader2.next();
                    CharDecoder charDecoder = CharDecoder.of(codePoint);
                    UTFString2[i8] = charDecoder.charOf(shift2 + i8 + charDecoder.codeOf(codePoint) + offset2);
                    i8++;
                }
                String key = new String(UTFString2, 0, i8);
                // If an entry has no value under this name, getString returns null and this line
                // throws.
                byte[] sigB = cc.getString(key).getBytes();
                StringBuilder append = new StringBuilder().append(cc.getString(key));
                short shift3 = (short) (KeyProviderD.get() ^ 0xffffeb36);
                int[] UTFString3 = new int["".length()];
                CodePointReader codePointReader3 = new CodePointReader("");
                int i10 = 0;
                while (codePointReader3.hasNext()) {
                    int codePoint = codePointReader3.next();
                    CharDecoder charDecoder = CharDecoder.of(codePoint);
                    UTFString3[i10] = charDecoder.charOf(shift3 + i10 + charDecoder.codeOf(codePoint));
                    i10++;
                }
                // Each entry reuses the top-level signature and message names to read its own
                // values, and reuses the same device, digest, PIN and install id bytes.
                verifyEight(sigB, append.append(new String(UTFString3, 0, i10)).toString().getBytes(), devBytes, digest, pinBytes, installHash,
                        Base64Util.decode(cc.getString(signatureKey)), Base64Util.decode(cc.getString(messageKey)));
            }
        }
        // The wipes happen only after the loop because every list entry reads digest and pinBytes.
        CharUtil.wipe(digest);
        CharUtil.wipe(pinBytes);
        return ok;
    }

    public boolean verifyRaw(byte[] dev, byte[] pending, long key, byte[] a, byte[] b, byte[] c, byte[] d) {
        return bridge.OiWwNq(dev, pending, key, a, b, c, d);
    }

    public OS getStorage() {
        return this.storage;
    }

    public byte[] buildSignedRecord(long a, String b, String c, byte[] d, byte e, String f, String g) {
        return bridge.zP0NAw(a, c.getBytes(), d, e, f.getBytes(), g.getBytes(), b.getBytes());
    }

    /**
     * Clears the key bytes in place and then drops the reference. It cleans the storage, releases
     * the session only when one is set, and finally resets the bridge's counters.
     */
    public void wipe() {
        CharUtil.wipe(key);
        key = null;
        this.storage.clean();
        Long sid = this.sessionId;
        if (sid != null) {
            releaseSession(sid);
            this.sessionId = null;
        }
        resetCounters();
    }

    /**
     * a is Base64-decoded, b is sent as plain bytes and c passes through unchanged to mixThree.
     */
    public byte[] mixStrings(String a, String b, byte[] c) {
        return mixThree(Base64Util.decode(a), b.getBytes(), c);
    }
}
