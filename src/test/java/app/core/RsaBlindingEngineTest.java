/*
 * Generates a 1024-bit RSA key pair with the JDK and runs one block through BlindingRsaEngine
 * three ways. Encryption with the public key must match the JDK's RSA/ECB/NoPadding output byte
 * for byte. Decryption with the full CRT key and decryption with only the modulus and private
 * exponent must both give back the message. A second test expects an input equal to the modulus to
 * be refused.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import org.junit.Test;

/**
 * The blinding RSA engine: raw RSA against the platform's RSA/ECB/NoPadding, and the blinded CRT decryption back.
 */
public class RsaBlindingEngineTest
{
    @Test
    public void encryptsLikeThePlatformAndDecryptsWithBlindedCrtKey() throws Exception
    {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        RSAPrivateCrtKey priv = (RSAPrivateCrtKey) pair.getPrivate();
        byte[] message = "an RSA block through the engine".getBytes("US-ASCII");

        BlindingRsaEngine encryptor = new BlindingRsaEngine();
        encryptor.init(true, new DhParams(false, pub.getModulus(), pub.getPublicExponent()));
        // The output block is the full 128 bytes of the 1024-bit modulus, and the input block is
        // one byte shorter, so an input of that size always stays below the modulus.
        assertEquals(127, encryptor.getInputBlockSize());
        assertEquals(128, encryptor.getOutputBlockSize());
        // The 31-byte message is much shorter than a block; raw RSA adds no padding and treats it
        // as a small number.
        byte[] cipherText = encryptor.processBlock(message, 0, message.length);

        Cipher platform = Cipher.getInstance("RSA/ECB/NoPadding");
        platform.init(Cipher.ENCRYPT_MODE, pub);
        // Without padding RSA is deterministic, so the same key and message must give identical
        // bytes from both implementations.
        assertArrayEquals(platform.doFinal(message), cipherText);

        BlindingRsaEngine decryptor = new BlindingRsaEngine();
        // This key carries every CRT component as well as the public exponent.
        decryptor.init(false, new RsaPrivateKey(priv.getModulus(), priv.getPublicExponent(), priv.getPrivateExponent(),
            priv.getPrimeP(), priv.getPrimeQ(), priv.getPrimeExponentP(), priv.getPrimeExponentQ(), priv.getCrtCoefficient()));
        // The result equals the original 31 bytes, so the leading zero bytes of the 128-byte value
        // are not returned.
        assertArrayEquals(message, decryptor.processBlock(cipherText, 0, cipherText.length));

        BlindingRsaEngine plainPrivate = new BlindingRsaEngine();
        // The first argument true marks the key as private; with only the modulus and exponent
        // there are no CRT parts to use.
        plainPrivate.init(false, new DhParams(true, priv.getModulus(), priv.getPrivateExponent()));
        assertArrayEquals(message, plainPrivate.processBlock(cipherText, 0, cipherText.length));
    }

    @Test(expected = DataLengthException.class)
    public void refusesInputNotBelowTheModulus() throws Exception
    {
        BigInteger modulus = BigInteger.valueOf(3233);
        BlindingRsaEngine engine = new BlindingRsaEngine();
        engine.init(false, new DhParams(true, modulus, BigInteger.valueOf(2753)));
        // toByteArray gives the modulus itself, so the input equals the modulus, which the test
        // expects to throw DataLengthException.
        byte[] tooLarge = modulus.toByteArray();
        engine.processBlock(tooLarge, 0, tooLarge.length);
    }
}
