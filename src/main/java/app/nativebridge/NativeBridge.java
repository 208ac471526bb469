package app.nativebridge;

import com.cyterex.android.container.v4.legacy.OS;

import app.core.CharDecoder;
import app.core.CodePointReader;
import app.core.KeyProvider;

/**
 * All methods here are native and bind to the library loaded in the static block. If that load
 * fails, class initialization fails, and later uses of this class throw NoClassDefFoundError.
 */
public class NativeBridge {

    // Decodes the obfuscated native library name and loads it
    static {
        // The cast keeps only the low 16 bits of the XOR. In the loop, key + i is int arithmetic,
        // so the short is promoted and the offset grows by one per position.
        short key = (short) (KeyProvider.key() ^ 0x6e0f);
        // The UTF-16 length is an upper bound on the number of code points, since a supplementary
        // character counts as two units but is one code point. That is why only the first i
        // entries are used later.
        int[] chars = new int["(55<*391?1AIAFB".length()];
        CodePointReader reader = new CodePointReader("(55<*391?1AIAFB");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            // The decoder is picked per code point, so code points from different ranges can each
            // get their own mapping.
            CharDecoder decoder = CharDecoder.of(codePoint);
            // The shift depends on the position, so the same input character at two positions
            // gives different outputs. For example, position 0 subtracts key and position 3
            // subtracts key + 3.
            chars[i] = decoder.encode(decoder.decode(codePoint) - (key + i));
            i++;
        }
        // i, not chars.length, bounds the string, so unused trailing zeros are excluded. The
        // String constructor throws IllegalArgumentException if any result is not a valid code
        // point. loadLibrary throws UnsatisfiedLinkError if no library by that name is found.
        System.loadLibrary(new String(chars, 0, i));
    }

    public native byte[] UIKlAX(int factorLengthBits);

    public native byte[] kDP00l();

    public native boolean _9r0Yz();

    public native boolean ScLb3n(byte[] from);

    public native byte[] Pbr_4L(byte[] mod);

    public native boolean bkpeCN(byte[] mod);

    public native byte[] rSphsB(long bitLength);

    public native void y7XOpV(long modulus);

    public native long Xr43Gb();

    public native byte[] fIlJa0(long instance, byte[] result, byte[] engineFlags);

    public native int i0Ss3Y();

    public native byte[] JzGfR5(long bitlen, byte[] g, byte[] e, byte[] result, byte pFlag, byte[] pTex, byte[] qTex, byte[] engineFlags);

    public native byte[] kx_gVO(long instance, long modulusLength, byte[] dp, byte[] dq, byte[] q, byte[] pseudo, byte pFlag, byte[] pTex, byte[] qTex, byte[] result, byte[] engineFlags);

    public native boolean aLBH0f(byte[] n, byte[] e, byte[] d, byte[] p, byte[] q, byte[] pseudo, byte[] result);

    public native int paIqTn(byte[] result, byte[] engineFlags);

    public native boolean FNGUwv(byte[] message, long instance, byte[] signature, byte[] engineFlags);

    public native byte[] G4Z9jF(long instance, byte[] result);

    public native byte[] UI9hGD(byte[] message, long instance, byte[] result);

    public native void hZX0hL();

    public native void ZB8TrZ(byte[] message, int pLen, int nBits);

    public native boolean q5DTrb(byte[] message, byte[] signature, byte[] result, byte[] engineFlags);

    public native byte[] Ez8Asn(byte[] message, String damField);

    public native byte[] hvcqfs(byte[] initNonce, byte[] adBlocks, byte[] plainBlocks, byte[] k, byte[] block0, byte[] resultTag, byte[] engineFlags);

    public native void NOZD9L();

    public native byte[] VLfcA1(byte[] initNonce, byte[] plainBlocks, byte[] result);

    public native boolean TVtbPG(byte[] initNonce, byte[] cipherText, byte[] result);

    public native byte[] vKg7QU(byte[] initNonce, byte[] adBlocks, byte[] plainBlocks, byte[] result, byte[] engineFlags);

    public native byte[] ZBsJUg(byte[] initNonce, byte[] adBlocks, byte[] plainBlocks, byte[] k, byte[] result, byte[] engineFlags);

    public native byte[] MeYX1O(byte[] initNonce, byte[] adBlocks, byte[] result);

    public native byte[] ltm9A7(byte[] initNonce, byte[] adBlocks, byte[] result);

    public native byte[] OnFHGA(byte[] nonce, byte[] adBlocks, byte[] plainBlocks, byte[] result);

    public native byte[] Iuq4nt(byte[] nonce, byte[] adBlocks, byte[] result);

    public native int Hn0XSP(OS os, byte[] k, byte[] nonce);

    public native boolean o65Bx_(byte[] k, byte[] initNonce, byte[] adBlocks, byte[] cipherText, byte[] result, byte[] hmacAssist, byte[] hmac, byte[] factorStr);

    public native byte[] fhEgYv(byte[] block0, byte[] block1, byte[] block2, byte[] result);

    public native boolean l49GJU(byte[] s, byte[] negG, byte[] r);

    public native byte[] z9bUh2(byte[] message, byte[] pseudo);

    public native byte[] LIDqem(byte[] pseudo, byte[] n);

    public native byte[] ntkfiG(long n, byte[] modulus, byte pFlag, byte[] p, byte[] q, byte[] phi, byte[] result);

    public native byte[] zP0NAw(long instance, byte[] modulus, byte[] result, byte pFlag, byte[] p, byte[] q, byte[] phi);

    public native boolean FyrlOw(byte[] message);

    public native byte[] CvHsg5();

    public native boolean dktwpG(byte[] message, byte[] hmac, byte[] result, byte[] factorStr, byte[] useBackupEngine, byte[] forceProviderEngine);

    public native int qpOwPu(byte[] result);

    public native boolean NNXZUg();

    public native byte[] P0Xp62(byte[] factorStr, byte[] cipherText);

    public native byte[] kfAk_j(byte[] srcPath, byte[] destPath);

    public native byte[] ZsiF2I(byte[] outPath);

    public native byte[] kHbmpq(byte[] into, byte[] errLogPath);

    public native boolean OiWwNq(byte[] alg, byte[] key, long keyLen, byte[] mode, byte[] naa, byte[] input, byte[] output);

    public native int iNB5DJ(long dexAddr, byte[] methodCache, byte[] methodCache1, byte[] methodCache2, byte[] path, byte[] nogitCheck, byte[] nogitCheck1);

    public native void EVQTA1(OS os);

    public native boolean CyCMUR(byte[] itemName, byte[] salt, byte[] factorStr, byte[] serialNumber, byte[] address, byte[] operator);

    public native void GwkGBq();

    public native void NbbUgc();

}
