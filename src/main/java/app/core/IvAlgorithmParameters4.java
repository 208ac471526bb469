/*
 * An AlgorithmParameters provider that holds an IV and a key size. It can be filled from an
 * IvParameterSpec, from raw bytes, or from an encoded structure parsed through DerStream into
 * KeyParameters. Encoded output is built from a copy of the IV, and conversion back gives only an
 * IvParameterSpec.
 */
package app.core;

import java.io.IOException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.IvParameterSpec;

public class IvAlgorithmParameters4 extends AbstractAlgorithmParameters {
    private byte[] iv;
    /**
     * Defaults to 128 and is replaced only when an encoded-format input is parsed; raw-byte and
     * spec initialisation leave it unchanged.
     */
    private int keySize = 128;

    /**
     * Returns a copy, so callers cannot change the stored IV. Calling this before any init throws
     * a NullPointerException, because iv is still null.
     */
    @Override
    public byte[] engineGetEncoded() {
        byte[] bArr = this.iv;
        byte[] bArr2 = new byte[bArr.length];
        System.arraycopy(bArr, 0, bArr2, 0, bArr.length);
        return bArr2;
    }

    @Override
    public byte[] engineGetEncoded(String str) throws IOException {
        // The encoded format wraps the IV with the key size. One other named format returns the
        // raw IV copy, and any other format yields null instead of throwing.
        if (isEncodedFormat(str)) {
            return new KeyParameters(engineGetEncoded(), keySize).getEncoded();
        }
        short key = (short) (KeyProvider3.key() ^ 0xef3);
        short shift = (short) (KeyProvider3.key() ^ 0x748e);
        int[] chars = new int["".length()];
        CodePointReader input = new CodePointReader("");
        int length = 0;
        while (input.hasNext()) {
            int codePoint = input.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            chars[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + length) + shift);
            length++;
        }
        if (str.equals(new String(chars, 0, length))) {
            return engineGetEncoded();
        }
        return null;
    }

    @Override
    public void engineInit(AlgorithmParameterSpec algorithmParameterSpec) throws InvalidParameterSpecException {
        // Any other spec type is rejected and leaves the current IV unchanged.
        if (algorithmParameterSpec instanceof IvParameterSpec) {
            this.iv = ((IvParameterSpec) algorithmParameterSpec).getIV();
            return;
        }
        throw new InvalidParameterSpecException(StringDecoder.decipher("",(short) (KeyProvider3.key() ^ 0x2564), (short) (KeyProvider3.key() ^ 0xf65)));
    }

    @Override
    public void engineInit(byte[] bArr) throws IOException {
        // Copies the input into a new array, so later changes to the caller's array do not alter
        // the IV.
        this.iv = new byte[bArr.length];
        byte[] bArr2 = this.iv;
        System.arraycopy(bArr, 0, bArr2, 0, bArr2.length);
    }

    @Override
    public void engineInit(byte[] bArr, String str) throws IOException {
        // There are three outcomes. The encoded format sets both keySize and iv from the parsed
        // structure, one named raw format defers to engineInit(byte[]), and any other format
        // throws an IOException.
        if (isEncodedFormat(str)) {
            KeyParameters keyParameters = KeyParameters.fromObject(new DerStream(bArr).readObject());
            keySize = keyParameters.getKeySize();
            iv = keyParameters.getIv();
        } else if (str.equals(StringDecoder.restore("",(short) (KeyProvider.key() ^ 0x46d5)))) {
            engineInit(bArr);
        } else {
            short key = (short) (KeyProvider.key() ^ 0x23d6);
            short shift = (short) (KeyProvider.key() ^ 0x17eb);
            int[] chars = new int["".length()];
            CodePointReader input = new CodePointReader("");
            int length = 0;
            while (input.hasNext()) {
                int codePoint = input.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                chars[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + length) - shift);
                length++;
            }
            throw new IOException(new String(chars, 0, length));
        }
    }

    @Override
    public String engineToString() {
        return StringDecoder.Text("",(short) (KeyProvider2.key() ^ 0xffffdf84));
    }

    @Override
    public AlgorithmParameterSpec toParameterSpec(Class cls) throws InvalidParameterSpecException {
        // The check is for the exact class, so a subclass of IvParameterSpec is rejected as well.
        if (cls != IvParameterSpec.class) {
            throw new InvalidParameterSpecException(StringDecoder.reveal("",(short) (KeyProvider4.key() ^ 0xffffc9a2)));
        }
        return new IvParameterSpec(this.iv);
    }
}
