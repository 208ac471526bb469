/*
 * Runs raw RSA on one block. init picks the key and direction. The convert methods turn bytes into
 * an integer below the modulus and back into bytes of block length. processBlock does the
 * exponentiation between them. init must come first, because every other method reads the key.
 */
package app.core;

import java.math.BigInteger;

/**
 * The RSA primitive: block sizing, conversion between bytes and integers, and the modular exponentiation
 * (with the Chinese remainder theorem when the private key carries its CRT values).
 */
public class RsaCoreEngine
{
    /**
     * Its getPrime value serves as the modulus and its getSubprime value as the exponent.
     */
    private DhParams key;
    private boolean forEncryption;

    public void init(boolean forEncryption, CipherParameters param)
    {
        // A RandomDelegate wrapper is unwrapped to its delegate. Any parameter that is not a
        // DhParams then fails the cast.
        if (param instanceof RandomDelegate)
        {
            param = ((RandomDelegate) param).getDelegate();
        }
        this.key = (DhParams) param;
        this.forEncryption = forEncryption;
    }

    public int getInputBlockSize()
    {
        int bitSize = key.getPrime().bitLength();
        // The modulus length in bytes, rounded up. For a 2048-bit modulus: 256 bytes, so
        // encryption takes 255-byte blocks and decryption takes 256.
        return forEncryption ? (bitSize + 7) / 8 - 1 : (bitSize + 7) / 8;
    }

    public int getOutputBlockSize()
    {
        int bitSize = key.getPrime().bitLength();
        return forEncryption ? (bitSize + 7) / 8 : (bitSize + 7) / 8 - 1;
    }

    public BigInteger convertInput(byte[] in, int inOff, int inLen)
    {
        // Both directions accept up to modulus-length bytes. For 2048 bits, encryption's limit is
        // 255 + 1 = 256, and decryption rejects 257 through the second check. Even a short enough
        // input must still be numerically below the modulus.
        if (inLen > getInputBlockSize() + 1)
        {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        else if (inLen == getInputBlockSize() + 1 && !forEncryption)
        {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        byte[] block = new byte[inLen];
        System.arraycopy(in, inOff, block, 0, inLen);
        BigInteger res = new BigInteger(1, block);
        if (res.compareTo(key.getPrime()) >= 0)
        {
            throw new DataLengthException("input too large for RSA cipher.");
        }
        return res;
    }

    public byte[] convertOutput(BigInteger result)
    {
        // toByteArray may prepend a zero sign byte. Encryption drops it only when the array is
        // longer than a block and left-pads short results with zeros. Decryption drops a leading
        // zero whenever one is there.
        byte[] output = result.toByteArray();
        if (forEncryption)
        {
            if (output[0] == 0 && output.length > getOutputBlockSize())
            {
                byte[] tmp = new byte[output.length - 1];
                System.arraycopy(output, 1, tmp, 0, tmp.length);
                return tmp;
            }
            if (output.length < getOutputBlockSize())
            {
                byte[] tmp = new byte[getOutputBlockSize()];
                System.arraycopy(output, 0, tmp, tmp.length - output.length, output.length);
                return tmp;
            }
        }
        else if (output[0] == 0)
        {
            byte[] tmp = new byte[output.length - 1];
            System.arraycopy(output, 1, tmp, 0, tmp.length);
            return tmp;
        }
        return output;
    }

    public BigInteger processBlock(BigInteger input)
    {
        if (key instanceof RsaPrivateKey)
        {
            RsaPrivateKey crtKey = (RsaPrivateKey) key;
            BigInteger p = crtKey.getP();
            BigInteger q = crtKey.getQ();
            // The CRT recombination is Garner's formula. Example: p=5, q=3, mP=2, mQ=1, qInv=2
            // gives h=(2−1)·2 mod 5=2 and m=2·3+1=7, and 7 leaves remainders 2 and 1. mod keeps h
            // non-negative when mP < mQ.
            BigInteger mP = input.remainder(p).modPow(crtKey.getDP(), p);
            BigInteger mQ = input.remainder(q).modPow(crtKey.getDQ(), q);
            BigInteger h = mP.subtract(mQ).multiply(crtKey.getQInv()).mod(p);
            return h.multiply(q).add(mQ);
        }
        // Without CRT values, a single modPow over the full modulus is used.
        return input.modPow(key.getSubprime(), key.getPrime());
    }
}
