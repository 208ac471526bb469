/*
 * Implements RC4. init runs the key schedule into a 256-byte state, and returnByte advances the
 * indices x and y and XORs in one keystream byte. reset reruns the schedule from the stored key.
 */
package app.core;

/**
 * The RC4 stream cipher.
 */
public class RC4Cipher
    implements BlockCipherEngine2
{
    private byte[] state;
    private int x;
    private int y;
    private byte[] workingKey;

    @Override
    public void init(boolean forEncryption, CipherParameters params)
    {
        if (!(params instanceof KeyParameter))
        {
            throw new IllegalArgumentException("invalid parameter passed to RC4 init - " + params.getClass().getName());
        }
        // The key is kept so that reset can restart the keystream. forEncryption is not used,
        // since XOR with the same keystream both encrypts and decrypts.
        workingKey = ((KeyParameter)params).getKey();
        setKey(workingKey);
    }

    @Override
    public String getAlgorithmName()
    {
        return "RC4";
    }

    @Override
    public byte returnByte(byte in)
    {
        x = (x + 1) & 0xff;
        // state holds signed bytes, and & 0xff folds the sum back into 0..255. With state[x] =
        // (byte) 200, read as -56, and y = 100, the result is 44, the same as 300 & 0xff.
        y = (state[x] + y) & 0xff;
        byte tmp = state[x];
        state[x] = state[y];
        state[y] = tmp;
        return (byte)(in ^ state[(state[x] + state[y]) & 0xff]);
    }

    @Override
    public void processBytes(byte[] in, int inOff, int len, byte[] out, int outOff)
    {
        if (inOff + len > in.length)
        {
            throw new DataLengthException("input buffer too short");
        }
        if (outOff + len > out.length)
        {
            throw new DataLengthException("output buffer too short");
        }
        for (int i = 0; i < len; i++)
        {
            out[outOff + i] = returnByte(in[inOff + i]);
        }
    }

    @Override
    public void reset()
    {
        setKey(workingKey);
    }

    private void setKey(byte[] key)
    {
        x = 0;
        y = 0;
        state = new byte[256];
        for (int i = 0; i < 256; i++)
        {
            state[i] = (byte)i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++)
        {
            // An empty key makes i % key.length throw ArithmeticException.
            j = ((key[i % key.length] & 0xff) + state[i] + j) & 0xff;
            byte tmp = state[i];
            state[i] = state[j];
            state[j] = tmp;
        }
    }
}
