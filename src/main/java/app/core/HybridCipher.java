package app.core;

import java.math.BigInteger;

public class HybridCipher {
    public ValueCalculator agreement;
    public KeyDerivationFunction digest;
    public DigestSink mac;
    public BlockCipherMode cipher;
    public SharedParameters sharedParams;

    public CipherParameters privParam, pubParam;
    public byte[] tag;

    public boolean forEncryption;

    public HybridCipher(ValueCalculator agree,
                            KeyDerivationFunction  digest,
                            DigestSink   mac) {
        this(agree, digest, mac, null);
    }

    
    public HybridCipher(ValueCalculator agree,
                            KeyDerivationFunction  digest,
                            DigestSink   mac,
                            BlockCipherMode cipher) {
        this.agreement = agree;
        this.digest = digest;
        this.mac = mac;

        this.tag = new byte[mac.getMacSize()];
        this.cipher = cipher;
    }

    
    public void init(
            final boolean forWrapping,
            final CipherParameters               privParam,
            final CipherParameters               pubParam,
            final CipherParameters               genParam) {
        this.forEncryption = forWrapping;
        this.privParam = privParam;
        this.pubParam = pubParam;
        this.sharedParams = (SharedParameters)genParam;
    }

    
    public byte[] process(byte[] inBytes, int inOff, int inLen)
            throws StateException {
        this.agreement.validate(privParam);
        BigInteger z = this.agreement.computeValue(pubParam);
        byte[] octetZ = z.toByteArray();
        if (forEncryption) {
            return encryptAndMac(inBytes, inOff, inLen, octetZ);
        } else {
            return decryptAndVerify(inBytes, inOff, inLen, octetZ);
        }
    }

    private byte[] generateKeystream(SaltedParameters secretDataSpec ,int keyLen) {
        byte[] keystream = new byte[keyLen];
        digest.init(secretDataSpec);
        digest.generateBytes(keystream, 0, keystream.length);

        return keystream;
    }

    private byte[] encryptAndMac(byte[] data, int offset, int length, byte[] secret)
            throws StateException {
        SaltedParameters secretDataSpec =
                new SaltedParameters(secret, sharedParams.getDerivationV());
        int wrappingAlgLength = sharedParams.getMacKeySize();
        byte[] keystream, hybridCipherText;
        KeyParameter macKey;

        if (cipher == null) {
            keystream = generateKeystream(secretDataSpec, length + wrappingAlgLength / 8);

            hybridCipherText = new byte[length + mac.getMacSize()];

            for (int i = 0; i != length; i++) {
                hybridCipherText[i] = (byte)(data[offset + i] ^ keystream[i]);
            }

            macKey = new KeyParameter(keystream, length, wrappingAlgLength / 8);
        } else {
            int keyLength = ((KeyMaterialParams)sharedParams).getCipherKeySize();
            int ivLength = wrappingAlgLength / 8;

            keystream = generateKeystream(secretDataSpec, ivLength + keyLength / 8);

            cipher.init(true, new KeyParameter(keystream, 0, keyLength / 8));

            byte[] temp = new byte[cipher.getOutputSize(length)];

            int cipherText = cipher.processBytes(data, offset, length, temp, 0);

            int total = cipherText + cipher.doFinal(temp, cipherText);

            hybridCipherText = new byte[total + mac.getMacSize()];

            System.arraycopy(temp, 0, hybridCipherText, 0, total);

            macKey = new KeyParameter(keystream, keyLength / 8, ivLength);
        }

        byte[] paramEncoding = sharedParams.getEncodingV();

        mac.init(macKey);
        mac.update(hybridCipherText, 0, hybridCipherText.length - mac.getMacSize());
        mac.update(paramEncoding, 0, paramEncoding.length);
        mac.doFinal(hybridCipherText, hybridCipherText.length - mac.getMacSize());

        return hybridCipherText;
    }

    private byte[] decryptAndVerify(byte[] data, int offset, int length, byte[] secret)
            throws StateException {
        SaltedParameters secretDataSpec =
                new SaltedParameters(secret, sharedParams.getDerivationV());
        int wrappingAlgLength = sharedParams.getMacKeySize();
        byte[] keystream, plainText;
        KeyParameter macKey;

        digest.init(secretDataSpec);

        int plainTextLength = length - mac.getMacSize();

        if (cipher == null) {
            keystream = generateKeystream(secretDataSpec, plainTextLength + wrappingAlgLength / 8);

            plainText = new byte[plainTextLength];

            for (int i = 0; i != plainTextLength; i++) {
                plainText[i] = (byte)(data[offset+ i] ^ keystream[i]);
            }

            macKey = new KeyParameter(keystream, plainTextLength, wrappingAlgLength / 8);
        } else {
            int keyLength = ((KeyMaterialParams)sharedParams).getCipherKeySize();
            int ivLength = wrappingAlgLength / 8;

            keystream = generateKeystream(secretDataSpec, ivLength + keyLength / 8);

            cipher.init(false, new KeyParameter(keystream, 0, keyLength / 8));

            byte[] temp = new byte[cipher.getOutputSize(plainTextLength)];

            int cipherText = cipher.processBytes(data, offset, plainTextLength, temp, 0);

            int total = cipherText + cipher.doFinal(temp, cipherText);

            plainText = new byte[total];

            System.arraycopy(temp, 0, plainText, 0, total);

            macKey = new KeyParameter(keystream, keyLength / 8, ivLength);
        }

        byte[] paramEncoding = sharedParams.getEncodingV();

        mac.init(macKey);
        mac.update(data, offset, plainTextLength);
        mac.update(paramEncoding, 0, paramEncoding.length);
        mac.doFinal(this.tag, 0);

        for (int i = 0; i != tag.length; i++) {
            if (tag[i] != data[offset + plainTextLength + i]) {
                throw new StateException(StringDecoder.decode("",(short)(KeySourceD.nextInt()^0xffffa428)));
            }
        }

        return plainText;
    }
}
