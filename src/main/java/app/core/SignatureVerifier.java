package app.core;

import java.math.BigInteger;

public class SignatureVerifier {

    private AlgorithmConverter keyResolver;
    private Attribute3 credentials;

    public SignatureVerifier(AlgorithmConverter keyResolver, Attribute3 credentials) {
        this.keyResolver = keyResolver;
        this.credentials = credentials;
    }

    public BigInteger getModulus() {
        return credentials.getModulusValue().toBigInteger();
    }

    public Params getCertificate() {
        return credentials.getParams();
    }

    /**
     * @param sign 签名信息
     * @param cert 数字证书
     * @return true 验证通过，false 验证否决
     */
    public boolean verify(SecretKeyParams sign, Certificate2 cert) throws SignatureException2 {
        final NamePattern pattern = keyResolver.lookup(sign.getData().getAlgorithmOid());

        if (pattern == null) {
            throw new SignatureException2(EncodedStrings.decode("", (short) (KeySourceD.next() ^ 0xffffc6d1)));
        }
        BodySource body;
        try {
            body = cert.resolve(pattern);
        } catch (CryptoException2 exception) {
            short key = (short) (KeyProvider.nextInt() ^ 0xbb4);
            short key2 = (short) (KeyProvider.nextInt() ^ 0x1552);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharShifter shifter = CharShifter.forCodePoint(codePoint);
                codes[index] = shifter.writeValue(key + index + shifter.readValue(codePoint) - key2);
                index++;
            }
            throw new SignatureException2(new StringBuilder(new String(codes, 0, index)).append(exception.getMessage()).toString(), exception);
        }

        SignatureChecks.check(sign.getData(), body.getBytes());

        if (ArrayUtil.constantTimeEquals(credentials.getReferenceValue().toByteArray(), body.getSignature())) {
            return true;
        } else {
            return false;
        }
    }

}
