package app.core;

/**
 * Adapts a BufferedCipher to the BlockCipherWrapper interface by forwarding every call to it
 * unchanged. When given only an engine, with or without a padding scheme, it wraps the engine in a
 * PaddedBufferedCipher.
 */
public class CipherAdapter implements BlockCipherWrapper{

    /**
     * Set once in a constructor; every method delegates to it.
     */
    private BufferedCipher cipher;

    public CipherAdapter(BufferedCipher bufferedCipher) {
        this.cipher = bufferedCipher;
    }

    public CipherAdapter(BlockEngine engine) {
        this.cipher = new PaddedBufferedCipher(engine);
    }

    public CipherAdapter(BlockEngine engine, PaddingScheme padding) {
        this.cipher = new PaddedBufferedCipher(engine, padding);
    }

    @Override
    public int doFinal(byte[] output, int i) throws IllegalStateException, CipherTextException {
        return this.cipher.doFinal(output, i);
    }

    @Override
    public int getUpdateOutputSize(int i) {
        return this.cipher.getUpdateOutputSize(i);
    }

    @Override
    public void init(boolean z, CipherParams params) throws IllegalArgumentException {
        this.cipher.init(z, params);
    }

    @Override
    public int processByte(byte b, byte[] output, int i) throws BufferLengthException {
        return this.cipher.processByte(b, output, i);
    }

    @Override
    public int getOutputSize(int i) {
        return this.cipher.getOutputSize(i);
    }

    @Override
    public String getAlgorithmName() {
        // The name comes from the underlying engine, not from the buffering wrapper.
        return this.cipher.getUnderlyingCipher().getAlgorithmName();
    }

    @Override
    public boolean supportsPartialBlocks() {
        // Reports partial-block support for every wrapped cipher except a StreamingCipher.
        return !(this.cipher instanceof StreamingCipher);
    }

    @Override
    public BlockEngine getUnderlyingCipher() {
        return this.cipher.getUnderlyingCipher();
    }

    @Override
    public int processBytes(byte[] input, int i, int i2, byte[] output, int i3) throws BufferLengthException {
        // Offsets and lengths pass through untouched, so bounds checks belong to the wrapped
        // cipher.
        return this.cipher.processBytes(input, i, i2, output, i3);
    }

}
