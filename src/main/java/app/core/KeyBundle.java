/*
 * Wraps a KeyParams record of domain, private data, public data and an integer secret. Built from
 * existing params, or by an exchange step through a BodySource. The exchange writes the encoded
 * key data, then the public-key octets, and reads each result back as a SettingsFrame. withKey
 * copies a bundle with a new integer, and matches reruns the exchange for a certificate and
 * compares. equals and hashCode both depend only on the params' encoding.
 */
package app.core;

import java.io.OutputStream;
import java.math.BigInteger;

public class KeyBundle
{
    /**
     * Set once in the static block from Keys.ninth and Defaults3.DEFAULT.
     */
    public static final NamePattern DEFAULT;
    private final KeyParams params;

    public KeyBundle(KeyParams params) {
        // Null params fail at construction with IllegalArgumentException, so every getter can
        // dereference params without a check.
        if (params != null) {
            this.params = params;
        } else {
            final short key = (short)(KeyProviderD.nextLong() ^ 0xfffffc61);
            final int[] codes = new int["".length()];
            final CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                final int code = cursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                codes[index] = codec.fromValue(key + key + index + codec.toValue(code));
                index++;
            }
            throw new IllegalArgumentException(new String(codes, 0, index));
        }
    }

    public KeyBundle(BodySource body, SecretKeyParams keyParams, BigInteger privateValue) throws ChainedException2 {
        // privateValue is stored as the ASN1Integer secret.
        this.params = exchange(body, keyParams, new ASN1Integer(privateValue));
    }

    public static KeyBundle withKey(KeyBundle bundle, BigInteger value) {
        // Domain, private data and public data are reused from bundle; only the secret is
        // replaced.
        return new KeyBundle(new KeyParams(bundle.params.getDomain(), bundle.params.getPrivateData(), bundle.params.getPublicData(), new ASN1Integer(value)));
    }

    /**
     * Each round writes to the body and closes the stream before getInputStream is read. Round one
     * turns the encoded key data into privateData; round two turns the public-key octets into
     * publicData. Any exception, checked or runtime, becomes a ChainedException2 whose message
     * ends with the cause's toString.
     */
    private static KeyParams exchange(BodySource body, SecretKeyParams keyParams, ASN1Integer value) throws ChainedException2 {
        try {
            final OutputStream out = body.openOutputStream();
            out.write(keyParams.getData().getAsn1Object().encodeSafe());
            out.close();
            final SettingsFrame privateData = new SettingsFrame(body.getInputStream());
            final DecodingParams decodingParams = keyParams.getDigestInfo();
            final OutputStream out2 = body.openOutputStream();
            out2.write(decodingParams.getPublicKeyData().getOctets());
            out2.close();
            final SettingsFrame publicData = new SettingsFrame(body.getInputStream());
            return new KeyParams(body.getIdentity(), privateData, publicData, value);
        } catch (Exception ex) {
            final short key = (short)(KeyProviderD.nextLong() ^ 0xffffab38);
            final int[] codes = new int["".length()];
            final CharCursor cursor = new CharCursor("");
            int index = 0;
            while (cursor.hasMore()) {
                final int code = cursor.nextCode();
                final CharCodec codec = CharCodec.of(code);
                codes[index] = codec.fromValue(codec.toValue(code) - (key + index));
                index++;
            }
            final String message = new String(codes, 0, index);
            throw new ChainedException2(message + ex, ex);
        }
    }

    public ObjectId getCurve() {
        // The curve is the type of the domain stored in params.
        return this.params.getDomain().getType();
    }

    /**
     * Returns the integer secret, either the value given at construction or the one given to
     * withKey, not publicData.
     */
    public BigInteger getPublicValue() {
        return this.params.getSecret().getInteger();
    }

    public byte[] getPublicBytes() {
        return this.params.getPublicData().getBytes();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyBundle)) {
            return false;
        }
        final KeyBundle bundle = (KeyBundle)obj;
        // Equal exactly when the encodings are equal, which keeps equals consistent with hashCode
        // below.
        return this.params.getEncoding().equals(bundle.params.getEncoding());
    }

    @Override
    public int hashCode() {
        return this.params.getEncoding().hashCode();
    }

    public byte[] getPrivateBytes() {
        return this.params.getPrivateData().getBytes();
    }

    /**
     * Re-derives KeyParams through the certificate's body for this domain and the stored secret,
     * then compares with KeyParams.equals. A CryptoException2 is wrapped with its message
     * appended.
     */
    public boolean matches(SecretKeyParams secrets, Certificate2 cert) throws ChainedException2 {
        try {
            final BodySource body = cert.bodyFor(this.params.getDomain());
            final KeyParams keys = exchange(body, secrets, this.params.getSecret());
            return keys.equals(this.params);
        } catch (CryptoException2 exception) {
            throw new ChainedException2(StringDecoder.decodeString("",
                    (short)(SeedKeys.nextInt() ^ 0x3ef4), (short)(SeedKeys.nextInt() ^ 0x4d51)) + exception.getMessage(), exception);
        }
    }

    public KeyParams getCore() {
        return this.params;
    }

    static {
        DEFAULT = new NamePattern(Keys.ninth, Defaults3.DEFAULT);
    }
}
