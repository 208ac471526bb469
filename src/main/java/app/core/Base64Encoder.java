/*
 * Derives a PBE secret key from a password and a 32-byte salt, creates random IVs sized to a
 * cipher's block, fills random byte arrays, and converts between bytes and hex text. Algorithm and
 * transformation names are built at runtime by shifting code points with values from SeedKeys,
 * KeyProviderD and KeySourceD through CharCodec. JCA lookup or construction failures make
 * deriveKey and randomIv return null instead of throwing. A salt of the wrong length makes
 * deriveKey throw IllegalArgumentException.
 */
package app.core;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key, IV and hex helpers.
 */
public class Base64Encoder {

    /**
     * Derives a secret key from a password and a 32-byte salt.
     *
     * @param password the password for key generation
     * @param salt the salt to use bytes
     * @return a key, or null if derivation fails
     * @throws IllegalArgumentException if the salt is not 32 bytes long
     */
    public static SecretKey deriveKey(String password, byte[] salt) {
        SecretKey key = null;

        // Only an exact 32-byte salt leads to derivation; any other length throws below, and a
        // null salt throws NullPointerException on the length read.
        if (salt.length == 32) {
            char[] pass = password.toCharArray();

            // Asks for 1000 iterations and a 256-bit key.
            PBEKeySpec pbe = new PBEKeySpec(pass, salt, 1000, 256);

            short shift = (short) (SeedKeys.nextInt() ^ 0x2bc2);
            short offset = (short) (SeedKeys.nextInt() ^ 0x5362);
            int[] chars = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int n = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // Each code point is moved by shift plus its index minus offset, so equal input
                // characters at different positions decode to different outputs.
                chars[n] = codec.fromValue(shift + n + codec.toValue(codePoint) - offset);
                n++;
            }
            String factoryAlgorithm = new String(chars, 0, n);

            byte[] keybits;

            try {
                keybits = SecretKeyFactory.getInstance(factoryAlgorithm)
                        .generateSecret(pbe).getEncoded();
            }
            catch(Exception e) {
                // An unknown factory algorithm or a rejected spec yields null rather than an
                // exception.
                return null;
            }

            short keyShift = (short) (SeedKeys.nextInt() ^ 0x53a9);
            int[] keyChars = new int["".length()];
            CodePointCursor keyCursor = new CodePointCursor("");
            int keyLength = 0;
            while (keyCursor.hasNext()) {
                int codePoint = keyCursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // Here each code point is moved by three times keyShift plus its index.
                keyChars[keyLength] = codec.fromValue(keyShift + keyShift + keyShift + keyLength + codec.toValue(codePoint));
                keyLength++;
            }
            String keyAlgorithm = new String(keyChars, 0, keyLength);

            try {
                key = new SecretKeySpec(keybits, keyAlgorithm);
            } catch (Exception e) {
                // Any exception while wrapping the derived bytes also ends in null.
                return null;
            }
        }
        else {
            StringBuilder builder = new StringBuilder();
            short shift = (short) (KeySourceD.nextValue() ^ 0xffffc1a9);
            int[] chars = new int["".length()];
            CodePointCursor cursor = new CodePointCursor("");
            int n = 0;
            while (cursor.hasNext()) {
                int codePoint = cursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chars[n] = codec.fromValue(codec.toValue(codePoint) - (shift + shift + n));
                n++;
            }
            // the expected salt length is appended as a number
            builder.append(new String(chars, 0, n)).append(32);
            short suffixShift = (short) (SeedKeys.nextInt() ^ 0xf3d);
            short suffixOffset = (short) (SeedKeys.nextInt() ^ 0x2feb);
            int[] suffixChars = new int["".length()];
            CodePointCursor suffixCursor = new CodePointCursor("");
            int suffixLength = 0;
            while (suffixCursor.hasNext()) {
                int codePoint = suffixCursor.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                suffixChars[suffixLength] = codec.fromValue(codec.toValue(codePoint) - (suffixShift + suffixLength) + suffixOffset);
                suffixLength++;
            }
            // The message is the decoded prefix, then 32, then the decoded suffix.
            throw new IllegalArgumentException(builder.append(new String(suffixChars, 0, suffixLength)).toString());
        }

        return key;
    }

    /**
     * Returns a secure random Init Vector sized to the cipher's block.
     *
     * @return a secure initialization vector, or null if the cipher is unavailable
     */
    public static IvParameterSpec randomIv() {
        SecureRandom random = new SecureRandom();

        IvParameterSpec iv = null;

        short shift = (short) (KeyProviderD.nextLong() ^ 0xffffda95);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int n = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[n] = codec.fromValue(codec.toValue(codePoint) - (shift + n));
            n++;
        }
        String transformation = new String(chars, 0, n);

        try {
            // The IV length follows the cipher, so a cipher with 16-byte blocks gets a 16-byte IV.
            byte[] bytes = new byte[Cipher.getInstance(transformation).getBlockSize()];
            random.nextBytes(bytes);

            iv = new IvParameterSpec(bytes);
        }
        catch(Exception e) {
            // An unknown transformation or a provider failure returns null.
            return null;
        }

        return iv;
    }

    /**
     * Converts a hex string to a byte array
     *
     * @param hex the hex string
     *
     * @return byte array
     */
    public static byte[] hexToBytes(String hex) {
        byte[] array = null;

        if (hex == null)
            return null;

        // Null input and input shorter than two characters both return null.
        if (hex.length() < 2)
            return null;

        int size;
        int i, offset;

        // Odd lengths drop the last character, so "abc" gives a size of 1 and only "ab" is parsed.
        size = (hex.length() / 2);
        array = new byte[size];
        offset = 0;

        for (i = 0; i < size; ++ i) {

            String tmp = hex.substring(offset, offset + 2);

            // Integer.parseInt("ab", 16) is 171, which the byte cast stores as -85; non-hex pairs
            // throw NumberFormatException.
            array[i] = (byte) Integer.parseInt(tmp, 16);
            offset += 2;
        }

        return array;
    }

    /**
     * Returns size bytes from a fresh SecureRandom; a negative size throws
     * NegativeArraySizeException.
     */
    public static byte[] randomBytes(int size) {

        byte[] bytes = new byte[size];
        (new SecureRandom()).nextBytes(bytes);

        return bytes;
    }

    /**
     * Converts a byte array to a hex string.
     *
     * @param bytes the byte array
     * @return byte hex string
     */
    public static String bytesToHex(byte[] bytes) {
        // Each byte adds to the string by concatenation; an empty array returns this empty string.
        String hex = "";
        int count = 0;

        if (bytes == null)
            return null;

        count = bytes.length;
        for (int i = 0; i < count; ++ i) {
            // Masking turns a signed byte into 0..255, so -1 becomes 255 and prints as "ff".
            // Values below 0x10 print as one digit, so a decoded string is placed before them.
            if ((bytes[i] & 0x000000FF) < 0x10) { // byte < 16
                hex = new StringBuilder().append(hex).append(StringDecoder.Unwrap("", (short) (KeyProviderD.nextLong() ^ 0xffffc622))).append(Integer.toHexString(bytes[i] & 0x000000FF)).toString();
            }
            else {
                hex = new StringBuilder().append(hex).append(Integer.toHexString(bytes[i] & 0x000000FF)).toString();
            }
        }

        return hex;
    }
}
