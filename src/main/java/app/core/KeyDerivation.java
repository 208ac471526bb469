/*
 * Fills an output range by repeatedly hashing the stored secret, a 4-byte round counter and the
 * info bytes, copying each digest block into the output. init must run first with a
 * SaltedParameters, because generate reads secret and info, which stay null until then. The
 * Digest3 is shared across rounds and is reset once generate finishes.
 */
package app.core;

public class KeyDerivation implements KeyDerivationFunction
{
    private byte[] secret;
    private byte[] info;
    private Digest3 digest;
    
    public KeyDerivation(final Digest3 digest) {
        this.digest = digest;
    }
    
    @Override
    public Digest3 getDigest() {
        return this.digest;
    }
    
    @Override
    public void init(final Marker3 marker3) {
        if (!(marker3 instanceof SaltedParameters)) {
            throw new IllegalArgumentException(StringDecoder.unmask("", (short)(KeyProvider.nextInt() ^ 0x6A17)));
        }
        final SaltedParameters saltedParameters = (SaltedParameters)marker3;
        this.secret = saltedParameters.getSecret();
        this.info = saltedParameters.getInfo();
    }
    
    @Override
    public int generate(final byte[] output, int offset, final int length) throws CryptoException, IllegalArgumentException {
        // Rejects a range that runs past the output's end. Writing the test as output.length -
        // length < offset means offset + length is never summed.
        if (output.length - length < offset) {
            final short n = (short)(KeyProvider3.nextInt() ^ 0x469B);
            final int[] array = new int["".length()];
            final CodePointIterator codePointIterator = new CodePointIterator("");
            int i = 0;
            while (codePointIterator.hasNext()) {
                final int next = codePointIterator.next();
                final CharDecoder forCodePoint = CharDecoder.forCodePoint(next);
                array[i] = forCodePoint.transform(n + n + i + forCodePoint.shiftFor(next));
                ++i;
            }
            throw new CryptoException(new String(array, 0, i));
        }
        // Caps the request at 29 digest blocks: length * 8 over digestSize * 8 * 29 reduces to
        // length > 29 * digestSize.
        if (length * 8 > this.digest.getDigestSize() * 8 * 29L) {
            throw new IllegalArgumentException(StringDecoder.reveal("", (short)(KeyProvider3.nextInt() ^ 0x659B)));
        }
        final int rounds = (int)(length * 8 / this.digest.getDigestSize());
        final byte[] block = new byte[this.digest.getDigestSize()];
        for (int i = 1; i <= rounds; ++i) {
            this.digest.update(this.secret, 0, this.secret.length);
            // The counter starts at 1 and is fed low byte first; for example, round 258 feeds
            // 0x02, 0x01, 0x00, 0x00.
            this.digest.updateByte((byte)(i & 0xFF));
            this.digest.updateByte((byte)(i >> 8 & 0xFF));
            this.digest.updateByte((byte)(i >> 16 & 0xFF));
            this.digest.updateByte((byte)(i >> 24 & 0xFF));
            this.digest.update(this.info, 0, this.info.length);
            this.digest.doFinal(block, 0);
            final int remaining = length - offset;
            // While more than a full block remains, the whole block is copied and offset advances;
            // otherwise only the remaining bytes are copied.
            if (remaining > block.length) {
                System.arraycopy(block, 0, output, offset, block.length);
                offset += block.length;
            }
            else {
                System.arraycopy(block, 0, output, offset, remaining);
            }
        }
        this.digest.reset();
        return length;
    }
}
