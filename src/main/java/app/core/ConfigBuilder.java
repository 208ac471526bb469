package app.core;

public class ConfigBuilder {
    private String alias;
    private String subject;
    private String issuer;
    private String serial;
    private String domain;
    private String algorithm;
    private String kid;
    private String nonce;
    private String curve;
    private String hash;
    private String mode;
    private String padding;
    private String cipher;
    private String key;
    private String token;
    private String secret;
    private String salt;
    private String iv;
    private String tag;
    private String label;
    private String count;
    private String aad;
    private String pubKey;
    private String digest;
    private String context;
    private String signature;
    private String certificate;
    private String email;
    private String ticket;
    private String target;
    private String rounds;
    private String proof;
    private String chain;
    private String mac;
    private String scope;
    private String pin;
    
    private static String decodeSeed()
    {
    	final short shift = (short)(KeySourceD.value() ^ 0xffffc1b3);

    	int[] data = new int["".length()];
    	int iK = 0;
    	CodePointReader reader = new CodePointReader("");
  	
    	while (reader.hasNext())
      	{
      	 	int codePoint = reader.next();

      	 	CharDecoder decoder = CharDecoder.of(codePoint);
      	 	data[iK] = decoder.charAt(decoder.indexOf(codePoint) - (shift + shift + shift + iK));
      	 	
       		iK++;
      	}
    	
    	return new String(data, 0, iK);
    }
    
    public ConfigBuilder() {
        this(decodeSeed(), "");
    }

    public ConfigBuilder(String alias, String subject) {
        this.alias = alias;

        this.subject = subject == null ? "" : subject;

        // the remaining defaults are decoded from encoded literals
        this.issuer = StringDecoder.decode("", (short) (KeySourceD.value() ^ 0xffffb04b));
        this.serial = StringDecoder.decodeText("", (short) (KeyProvider.value() ^ 0x7f67));

        {
            short base = (short) (KeyProviderD.value() ^ 0xfffff56c);
            short offset = (short) (KeyProviderD.value() ^ 0xffff9afb);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(base + length + decoder.indexOf(codePoint) - offset);
                length++;
            }
            this.domain = new String(data, 0, length);
        }

        this.algorithm = StringDecoder.decodeString("", (short) (KeySourceD.value() ^ 0xffff8bf1));

        {
            short shift = (short) (KeyProvider.value() ^ 0xcef);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(decoder.indexOf(codePoint) - (shift + shift + length));
                length++;
            }
            this.kid = new String(data, 0, length);
        }

        {
            short base = (short) (KeyProvider.value() ^ 0x3c5b);
            short offset = (short) (KeyProvider.value() ^ 0x142b);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(decoder.indexOf(codePoint) - (base + length) + offset);
                length++;
            }
            this.nonce = new String(data, 0, length);
        }

        {
            short base = (short) (KeyProvider.value() ^ 0x6719);
            short offset = (short) (KeyProvider.value() ^ 0x47e0);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(base + length + decoder.indexOf(codePoint) + offset);
                length++;
            }
            this.curve = new String(data, 0, length);
        }

        this.hash = StringDecoder.unmask("", (short) (KeyProviderD.value() ^ 0xffffc6ad));
        this.mode = StringDecoder.decodePair("", (short) (KeyProvider.value() ^ 0x71e6), (short) (KeyProvider.value() ^ 0x3783));

        {
            short shift = (short) (KeyProvider.value() ^ 0x4f51);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(decoder.indexOf(codePoint) - (shift + shift + shift + length));
                length++;
            }
            this.padding = new String(data, 0, length);
        }

        {
            short shift = (short) (KeySourceD.value() ^ 0xffffbff9);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(shift + shift + length + decoder.indexOf(codePoint));
                length++;
            }
            this.cipher = new String(data, 0, length);
        }
        
        String keyValue = StringDecoder.decodeText("", (short) (KeyProvider.value() ^ 0x616c));
        this.key = keyValue;
        String tokenValue = StringDecoder.decodeWithKeys("", (short) (KeyProviderD.value() ^ 0xffffbfbc), (short) (KeyProviderD.value() ^ 0xffff9fb1));
        this.token = tokenValue;
        this.secret = tokenValue;
        this.salt = tokenValue;
        this.iv = tokenValue;
        this.tag = tokenValue;

        this.label = keyValue;
        
        String countValue = StringDecoder.decodeString("", (short) (SeedProvider.value() ^ 0x5254));
        this.count = countValue;
        this.aad = countValue;
        this.pubKey = countValue;
        this.digest = countValue;
        
        this.context = keyValue;

        String signatureValue = StringDecoder.unscramble("", (short) (KeyProvider.value() ^ 0x5e9e));
        this.signature = signatureValue;
        this.certificate = signatureValue;
        this.email = signatureValue;
        this.ticket = signatureValue;
        this.target = signatureValue;

        this.rounds = keyValue;
        this.proof = signatureValue;
        this.chain = signatureValue;
        this.mac = signatureValue;
        this.scope = signatureValue;
        
        {
            short base = (short) (SeedProvider.value() ^ 0x547);
            short offset = (short) (SeedProvider.value() ^ 0x5616);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(decoder.indexOf(codePoint) - (base + length) + offset);
                length++;
            }
            this.pin = new String(data, 0, length);
        }
    }

    public Configuration build() {
        if (this.key == null || this.token == null || this.secret == null || this.salt == null || this.iv == null || this.tag == null || this.label == null || this.count == null || this.aad == null || this.pubKey == null || this.digest == null || this.context == null || this.signature == null || this.certificate == null || this.email == null || this.ticket == null || this.target == null || this.rounds == null || this.proof == null || this.chain == null || this.mac == null || this.scope == null) {
            short base = (short) (KeyProvider.value() ^ 0x4c63);
            short offset = (short) (KeyProvider.value() ^ 0x42ed);
            int[] data = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                data[length] = decoder.charAt(base + length + decoder.indexOf(codePoint) + offset);
                length++;
            }
            throw new IllegalArgumentException(new String(data, 0, length));
        }

        return new Configuration(this, null);
    }

    public ConfigBuilder withIssuer(final String issuer) {
        this.issuer = issuer;
        return this;
    }

    public ConfigBuilder withCertificate(final String certificate) {
        this.certificate = certificate;
        return this;
    }

    public ConfigBuilder withSerial(final String serial) {
        this.serial = serial;
        return this;
    }

    public ConfigBuilder withCipher(final String cipher) {
        this.cipher = cipher;
        return this;
    }

    public ConfigBuilder withAad(final String aad) {
        this.aad = aad;
        return this;
    }

    public ConfigBuilder withEmail(final String email) {
        this.email = email;
        return this;
    }

    public ConfigBuilder withDomain(final String domain) {
        this.domain = domain;
        return this;
    }

    public ConfigBuilder withKid(final String kid) {
        this.kid = kid;
        return this;
    }

    public ConfigBuilder withPin(final String pin) {
        this.pin = pin;
        return this;
    }

    public ConfigBuilder withHash(final String hash) {
        this.hash = hash;
        return this;
    }

    public ConfigBuilder withTicket(final String ticket) {
        this.ticket = ticket;
        return this;
    }

    public ConfigBuilder withPubKey(final String pubKey) {
        this.pubKey = pubKey;
        return this;
    }

    public ConfigBuilder withChain(final String chain) {
        this.chain = chain;
        return this;
    }

    public ConfigBuilder withScope(final String scope) {
        this.scope = scope;
        return this;
    }

    public ConfigBuilder withCurve(final String curve) {
        this.curve = curve;
        return this;
    }

    public ConfigBuilder withSignature(final String signature) {
        this.signature = signature;
        return this;
    }

    public ConfigBuilder withMode(final String mode) {
        this.mode = mode;
        return this;
    }

    public ConfigBuilder withKey(final String key) {
        this.key = key;
        return this;
    }

    public ConfigBuilder withContext(final String context) {
        this.context = context;
        return this;
    }

    public ConfigBuilder withTag(final String tag) {
        this.tag = tag;
        return this;
    }

    public ConfigBuilder withDigest(final String digest) {
        this.digest = digest;
        return this;
    }

    public ConfigBuilder withRounds(final String rounds) {
        this.rounds = rounds;
        return this;
    }

    public ConfigBuilder withAlgorithm(final String algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    public ConfigBuilder withPadding(final String padding) {
        this.padding = padding;
        return this;
    }

    public ConfigBuilder withIv(final String iv) {
        this.iv = iv;
        return this;
    }

    public ConfigBuilder withCount(final String count) {
        this.count = count;
        return this;
    }

    public ConfigBuilder withSecret(final String secret) {
        this.secret = secret;
        return this;
    }

    public ConfigBuilder withToken(final String token) {
        this.token = token;
        return this;
    }

    public ConfigBuilder withMac(final String mac) {
        this.mac = mac;
        return this;
    }

    public ConfigBuilder withTarget(final String target) {
        this.target = target;
        return this;
    }

    public ConfigBuilder withLabel(final String label) {
        this.label = label;
        return this;
    }

    public ConfigBuilder withSalt(final String salt) {
        this.salt = salt;
        return this;
    }

    public ConfigBuilder withProof(final String proof) {
        this.proof = proof;
        return this;
    }

    public ConfigBuilder withNonce(final String nonce) {
        this.nonce = nonce;
        return this;
    }

    /*
     * accessors
     */
    public static String getSubject(ConfigBuilder builder) {
        return builder.subject;
    }

    public static String getIssuer(ConfigBuilder builder) {
        return builder.issuer;
    }

    public static String getCertificate(ConfigBuilder builder) {
        return builder.certificate;
    }

    public static String getDomain(ConfigBuilder builder) {
        return builder.domain;
    }

    public static String getAlias(ConfigBuilder builder) {
        return builder.alias;
    }

    public static String getKid(ConfigBuilder builder) {
        return builder.kid;
    }

    public static String getSerial(ConfigBuilder builder) {
        return builder.serial;
    }

    public static String getPin(ConfigBuilder builder) {
        return builder.pin;
    }

    public static String getHash(ConfigBuilder builder) {
        return builder.hash;
    }

    public static String getTicket(ConfigBuilder builder) {
        return builder.ticket;
    }

    public static String getPubKey(ConfigBuilder builder) {
        return builder.pubKey;
    }

    public static String getAlgorithm(ConfigBuilder builder) {
        return builder.algorithm;
    }

    public static String getChain(ConfigBuilder builder) {
        return builder.chain;
    }

    public static String getSignature(ConfigBuilder builder) {
        return builder.signature;
    }

    public static String getCurve(ConfigBuilder builder) {
        return builder.curve;
    }

    public static String getScope(ConfigBuilder builder) {
        return builder.scope;
    }

    public static String getMode(ConfigBuilder builder) {
        return builder.mode;
    }

    public static String getNonce(ConfigBuilder builder) {
        return builder.nonce;
    }

    public static String getContext(ConfigBuilder builder) {
        return builder.context;
    }

    public static String getTag(ConfigBuilder builder) {
        return builder.tag;
    }

    public static String getDigest(ConfigBuilder builder) {
        return builder.digest;
    }

    public static String getRounds(ConfigBuilder builder) {
        return builder.rounds;
    }

    public static String getCipher(ConfigBuilder builder) {
        return builder.cipher;
    }

    public static String getProof(ConfigBuilder builder) {
        return builder.proof;
    }

    public static String getPadding(ConfigBuilder builder) {
        return builder.padding;
    }

    public static String getIv(ConfigBuilder builder) {
        return builder.iv;
    }

    public static String getCount(ConfigBuilder builder) {
        return builder.count;
    }

    public static String getSecret(ConfigBuilder builder) {
        return builder.secret;
    }

    public static String getToken(ConfigBuilder builder) {
        return builder.token;
    }

    public static String getMac(ConfigBuilder builder) {
        return builder.mac;
    }

    public static String getTarget(ConfigBuilder builder) {
        return builder.target;
    }

    public static String getLabel(ConfigBuilder builder) {
        return builder.label;
    }

    public static String getSalt(ConfigBuilder builder) {
        return builder.salt;
    }

    public static String getKey(ConfigBuilder builder) {
        return builder.key;
    }

    public static String getAad(ConfigBuilder builder) {
        return builder.aad;
    }

    public static String getEmail(ConfigBuilder builder) {
        return builder.email;
    }
}
