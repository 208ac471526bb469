/*
 * Holds the state of one response: an enabled flag, an origin host, a resolved name, a token, a
 * channel, a payload and a configuration parsed from a JSON string. The constructor parses that
 * JSON. If parsing throws, it logs the failure and replaces the origin host and resolved name with
 * fallback labels. Two checks compare the origin host against strings rebuilt at run time by
 * shifting each code point by key-derived offsets. The remaining methods are plain accessors.
 */
package app.core;

public final class ApiResponse {

    private static final String TAG;
    private static final String KEY_A;
    private static final String KEY_B;
    private boolean enabled;
    private String originHost;
    private String resolvedName;
    private String token;
    private HttpResponse channel;
    private byte[] payload;
    private AuthCallback config;
    /**
     * Kept as given even when parsing fails, so getConfigJson still returns the raw text.
     */
    private final String configJson;

    static {
        // Each key is the low 16 bits of a source value XORed with a constant, sign-extended when
        // it is added to an int below.
        short key = (short) (KeySourceD.nextInt() ^ 0xffff9338);
        short key2 = (short) (KeySourceD.nextInt() ^ 0xffffefc5);
        int[] codePoints = new int["-./02".length()];
        CodePointReader codePointReader = new CodePointReader("-./02");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            // Each code point is mapped to a value, lowered by key plus its position and then by
            // key2, and mapped back; for key 5, key2 3 and position 2, a value of 100 becomes 100
            // - 7 - 3 = 90.
            codePoints[i] = charDecoder.fromValue(charDecoder.toValue(codePoint) - (key + i) - key2);
            ++i;
        }
        KEY_A = new String(codePoints, 0, i);
        short key3 = (short) (SeedKeys.nextInt() ^ 0x64fc);
        int[] codePoints2 = new int["".length()];
        CodePointReader codePointReader2 = new CodePointReader("");
        int i2 = 0;
        while (codePointReader2.hasNext()) {
            int codePoint = codePointReader2.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            codePoints2[i2] = charDecoder.fromValue(charDecoder.toValue(codePoint) - (key3 + key3 + key3 + i2));
            ++i2;
        }
        KEY_B = new String(codePoints2, 0, i2);
        // TAG prefixes each line the constructor logs when configuration parsing fails.
        TAG = ApiResponse.class.getSimpleName();
    }

    public ApiResponse(boolean enabled, byte[] originBytes, String configJson) {
        // The bytes are turned into text with the platform default charset before delegating.
        this(enabled, new String(originBytes), configJson);
    }

    public ApiResponse(boolean enabled, String originHost, String configJson) {
        this.enabled = enabled;
        this.originHost = originHost;
        this.configJson = configJson;
        // With a null JSON string nothing is parsed, so config stays null and the origin host is
        // kept as passed.
        if (this.configJson != null) {
            try {
                this.config = new AuthCallback(this.configJson);
                // Returning here skips the fallback, so a successful parse leaves originHost as
                // passed and resolvedName unset.
                return;
            }
            catch (Exception e) {
                Logger2.log(TAG + StringDecoder.decode("", (short)(KeyProvider.nextInt() ^ 0x4808)));
                StringBuilder builder = new StringBuilder().append(TAG);
                short key = (short) (KeySourceD.nextInt() ^ 0xffff82a4);
                int[] codePoints = new int["".length()];
                CodePointReader codePointReader = new CodePointReader("");
                int i = 0;
                while (codePointReader.hasNext()) {
                    int codePoint = codePointReader.nextCodePoint();
                    CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[i] = charDecoder.fromValue(charDecoder.toValue(codePoint) - (key + i));
                    i++;
                }
                Logger2.log(builder.append(new String(codePoints, 0, i)).append(e.getMessage()).toString());
                Logger2.logException(e);
                // After a parse failure config stays null and both labels come from
                // FallbackLabels.DEFAULT, overwriting the host given to the constructor.
                this.originHost = FallbackLabels.DEFAULT.first;
                this.resolvedName = FallbackLabels.DEFAULT.second;
            }
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getOriginHost() {
        return this.originHost;
    }

    public boolean isOriginDefault() {
        String origin = this.originHost;
        short key = (short) (SeedKeys.nextInt() ^ 0x4aaf);
        short key2 = (short) (SeedKeys.nextInt() ^ 0x6d38);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int n = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            // The comparison string is rebuilt on every call with keys read fresh from SeedKeys,
            // and an origin host of null never matches it.
            codePoints[n] = charDecoder.fromValue(key + n + charDecoder.toValue(codePoint) - key2);
            n++;
        }
        return new String(codePoints, 0, n).equals(origin);
    }

    public String getConfigJson() {
        return this.configJson;
    }

    public HttpResponse getChannel() {
        return this.channel;
    }

    public void setChannel(HttpResponse httpResponse) {
        this.channel = httpResponse;
    }

    public boolean hostIsTrusted() {
        String origin = this.originHost;
        short key = (short) (SeedKeys.nextInt() ^ 0x2d48);
        int[] codePoints = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int n = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.nextCodePoint();
            CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
            codePoints[n] = charDecoder.fromValue(key + key + key + n + charDecoder.toValue(codePoint));
            ++n;
        }
        // The second candidate is built only when the first does not match, and the method returns
        // true when the origin host equals either one.
        if (!new String(codePoints, 0, n).equals(origin)) {
            String origin2 = this.originHost;
            short key2 = (short) (KeyProvider.nextInt() ^ 0x5538);
            int[] codePoints2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int n2 = 0;
            while (codePointReader2.hasNext()) {
                int codePoint = codePointReader2.nextCodePoint();
                CharDecoder charDecoder = CharDecoder.forCodePoint(codePoint);
                codePoints2[n2] = charDecoder.fromValue(charDecoder.toValue(codePoint) - (key2 + key2 + n2));
                n2++;
            }
            if (!new String(codePoints2, 0, n2).equals(origin2)) {
                return false;
            }
        }
        return true;
    }

    public byte[] getPayload() {
        return this.payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AuthCallback getConfig() {
        return this.config;
    }

    public void setConfig(AuthCallback config) {
        this.config = config;
    }

    public String getResolvedName() {
        return this.resolvedName;
    }

    public void setResolvedName(String resolvedName) {
        this.resolvedName = resolvedName;
    }

    /**
     * Writes the same field as setResolvedName, with the same effect.
     */
    public void setResolvedNameAlt(String resolvedName) {
        this.resolvedName = resolvedName;
    }


}
