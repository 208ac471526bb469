/*
 * Generates DSA domain parameters. engineInit(int, SecureRandom) validates and stores a key size
 * and a random source. engineGenerateParameters then runs DsaGenerator and wraps its P, Q and G in
 * AlgorithmParameters obtained from ProviderHolder.provider. The spec-based engineInit always
 * throws, so the size-based init is the only way to configure this generator.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.DSAParameterSpec;

public class DsaParamsGenerator extends AlgorithmParamsSpi {

    @Override
    public AlgorithmParameters engineGenerateParameters() {
        DsaGenerator generator = new DsaGenerator();
        // Uses the stored random source if one was given and otherwise falls back to a fresh
        // SecureRandom; 20 is passed alongside the key size in both cases.
        if (random != null)
            generator.init(keySize, 20, random);
        else
            generator.init(keySize, 20, new SecureRandom());

        KeyInfo p;

        p = generator.generate();

        String algorithm = StringDecoder.decodeMasked("", (short) (SeedProvider.seed() ^ 0xfffff390));
        try {
            AlgorithmParameters param = AlgorithmParameters.getInstance(algorithm, ProviderHolder.provider);

            param.init(new DSAParameterSpec(p.getP(), p.getQ(), p.getG()));
            return param;

        } catch (Exception e) {
            // Any failure in the lookup or in init is rethrown unchecked with only its message, so
            // the original exception is not attached as the cause.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public void engineInit(int p1, SecureRandom p2) {
        // Accepts sizes from 512 to 1024 in steps of 64. For example, 576 passes, while 600 (600 %
        // 64 = 24) and 1088 (above 1024) are rejected.
        if ((p1 < 512) || (p1 > 1024) || ((p1 % 64) != 0))
            throw new InvalidParameterException(StringDecoder.decodeMixed("",
                    (short) (SaltProvider.salt() ^ 0x32f8), (short) (SaltProvider.salt() ^ 0xd1a)));
        keySize = p1;
        random = p2;
    }

    @Override
    public void engineInit(AlgorithmParameterSpec paramSpec, SecureRandom random) throws InvalidAlgorithmParameterException {
        // Builds the exception message one character at a time, mapping each code shifted by three
        // times this key plus its position, and then throws unconditionally.
        short key = (short) (SaltProvider.salt() ^ 0x49ac);
        // decode the error message
        int[] codes = new int["".length()];
        CharCursor cursor = new CharCursor("");
        int i = 0;
        while (cursor.hasNext()) {
            int c = cursor.next();
            CharMapper mapper = CharMapper.of(c);
            codes[i] = mapper.charOf(key + key + key + i + mapper.codeOf(c));
            i++;
        }
        throw new InvalidAlgorithmParameterException(new String(codes, 0, i));
    }
}
