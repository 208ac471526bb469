package app.core;

public class CipherWrapper implements GenericCipher {

    private BufferedCipher encryptionAlgo;

    public CipherWrapper(BufferedCipher encryptionAlgo) {
        this.encryptionAlgo = encryptionAlgo;
    }

    @Override
    public boolean wrapsWithoutPadding() {
        return false;
    }

    @Override
    public String getAlgorithmName() {
        return encryptionAlgo.getUnderlyingCipher().getAlgorithmName();
    }

    @Override
    public BlockEngine getUnderlyingCipher() {
        return encryptionAlgo.getUnderlyingCipher();
    }

    @Override
    public int getOutputSize(int i) {
        return encryptionAlgo.getOutputSize(i);
    }

    @Override
    public int getUpdateOutputSize(int i) {
        return encryptionAlgo.getUpdateOutputSize(i);
    }

    @Override
    public void init(boolean b, CipherParams t) throws IllegalArgumentException {
        encryptionAlgo.init(b, t);
    }

    @Override
    public int doFinal(byte[] ba, int i) throws IllegalStateException, CipherTextException {
        return encryptionAlgo.doFinal(ba, i);
    }

    @Override
    public int processByte(byte b, byte[] ba, int i) throws BufferLengthException {
        return encryptionAlgo.processByte(b, ba, i);
    }

    @Override
    public int processBytes(byte[] ba, int i, int i1, byte[] ba1, int i2) throws BufferLengthException {
        return encryptionAlgo.processBytes(ba, i, i1, ba1, i2);
    }
}
