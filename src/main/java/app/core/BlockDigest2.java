package app.core;

public class BlockDigest2
    extends AbstractDigest
{
    private int[] block = new int[16];

    private int blockPos;

    private int stateA;
    private int stateB;
    private int stateC;
    private int stateD;

    public BlockDigest2()
    {
        reset();
    }

    public BlockDigest2(BlockDigest2 d)
    {
        super(d);

        this.stateA = d.stateA;
        this.stateB = d.stateB;
        this.stateC = d.stateC;
        this.stateD = d.stateD;

        System.arraycopy(d.block, 0, block, 0, d.block.length);

        this.blockPos = d.blockPos;
    }

    private int RL(int x, int n)
    {
        return x << n | x >>> (32 - n);
    }

    private int FF(int a, int b, int c, int d, int x, int s, int ac)
    {
        a += ((b & c) | ((~b) & d)) + x + ac;

        return RL(a, s) + b;
    }

    private int GG(int a, int b, int c, int d, int x, int s, int ac)
    {
        a += ((b & d) | (c & (~d))) + x + ac;

        return RL(a, s) + b;
    }

    private int HH(int a, int b, int c, int d, int x, int s, int ac)
    {
        a += (b ^ c ^ d) + x + ac;

        return RL(a, s) + b;
    }

    private int II(int a, int b, int c, int d, int x, int s, int ac)
    {
        a += (c ^ (b | (~d))) + x + ac;

        return RL(a, s) + b;
    }

    private void digestWord(int w, byte[] out, int outOff)
    {
        out[outOff] = (byte)w;
        out[outOff + 1] = (byte)(w >>> 8);
        out[outOff + 2] = (byte)(w >>> 16);
        out[outOff + 3] = (byte)(w >>> 24);
    }

    @Override
    public int doFinal(byte[] out, int outOff)
    {
        finish();

        digestWord(stateA, out, outOff);
        digestWord(stateB, out, outOff + 4);
        digestWord(stateC, out, outOff + 8);
        digestWord(stateD, out, outOff + 12);

        reset();

        return 16;
    }

    @Override
    public void processBlock()
    {
        int a = stateA;
        int b = stateB;
        int c = stateC;
        int d = stateD;

        a = FF(a, b, c, d, block[0],  7, 0xd76aa478);
        d = FF(d, a, b, c, block[1],  12, 0xe8c7b756);
        c = FF(c, d, a, b, block[2],  17, 0x242070db);
        b = FF(b, c, d, a, block[3],  22, 0xc1bdceee);
        a = FF(a, b, c, d, block[4],  7, 0xf57c0faf);
        d = FF(d, a, b, c, block[5],  12, 0x4787c62a);
        c = FF(c, d, a, b, block[6],  17, 0xa8304613);
        b = FF(b, c, d, a, block[7],  22, 0xfd469501);
        a = FF(a, b, c, d, block[8],  7, 0x698098d8);
        d = FF(d, a, b, c, block[9],  12, 0x8b44f7af);
        c = FF(c, d, a, b, block[10], 17, 0xffff5bb1);
        b = FF(b, c, d, a, block[11], 22, 0x895cd7be);
        a = FF(a, b, c, d, block[12],  7, 0x6b901122);
        d = FF(d, a, b, c, block[13], 12, 0xfd987193);
        c = FF(c, d, a, b, block[14], 17, 0xa679438e);
        b = FF(b, c, d, a, block[15], 22, 0x49b40821);

        // Round 2
        a = GG(a, b, c, d, block[1],  5, 0xf61e2562);
        d = GG(d, a, b, c, block[6],  9, 0xc040b340);
        c = GG(c, d, a, b, block[11], 14, 0x265e5a51);
        b = GG(b, c, d, a, block[0],  20, 0xe9b6c7aa);
        a = GG(a, b, c, d, block[5],  5, 0xd62f105d);
        d = GG(d, a, b, c, block[10],  9, 0x02441453);
        c = GG(c, d, a, b, block[15], 14, 0xd8a1e681);
        b = GG(b, c, d, a, block[4],  20, 0xe7d3fbc8);
        a = GG(a, b, c, d, block[9],  5, 0x21e1cde6);
        d = GG(d, a, b, c, block[14],  9, 0xc33707d6);
        c = GG(c, d, a, b, block[3],  14, 0xf4d50d87);
        b = GG(b, c, d, a, block[8],  20, 0x455a14ed);
        a = GG(a, b, c, d, block[13],  5, 0xa9e3e905);
        d = GG(d, a, b, c, block[2],  9, 0xfcefa3f8);
        c = GG(c, d, a, b, block[7],  14, 0x676f02d9);
        b = GG(b, c, d, a, block[12], 20, 0x8d2a4c8a);

        // Round 3
        a = HH(a, b, c, d, block[5],  4, 0xfffa3942);
        d = HH(d, a, b, c, block[8],  11, 0x8771f681);
        c = HH(c, d, a, b, block[11], 16, 0x6d9d6122);
        b = HH(b, c, d, a, block[14], 23, 0xfde5380c);
        a = HH(a, b, c, d, block[1],  4, 0xa4beea44);
        d = HH(d, a, b, c, block[4],  11, 0x4bdecfa9);
        c = HH(c, d, a, b, block[7],  16, 0xf6bb4b60);
        b = HH(b, c, d, a, block[10], 23, 0xbebfbc70);
        a = HH(a, b, c, d, block[13],  4, 0x289b7ec6);
        d = HH(d, a, b, c, block[0],  11, 0xeaa127fa);
        c = HH(c, d, a, b, block[3],  16, 0xd4ef3085);
        b = HH(b, c, d, a, block[6],  23, 0x04881d05);
        a = HH(a, b, c, d, block[9],  4, 0xd9d4d039);
        d = HH(d, a, b, c, block[12],  11, 0xe6db99e5);
        c = HH(c, d, a, b, block[15], 16, 0x1fa27cf8);
        b = HH(b, c, d, a, block[2],  23, 0xc4ac5665);

        // Round 4
        a = II(a, b, c, d, block[0],  6, 0xf4292244);
        d = II(d, a, b, c, block[7],  10, 0x432aff97);
        c = II(c, d, a, b, block[14], 15, 0xab9423a7);
        b = II(b, c, d, a, block[5],  21, 0xfc93a039);
        a = II(a, b, c, d, block[12],  6, 0x655b59c3);
        d = II(d, a, b, c, block[3],  10, 0x8f0ccc92);
        c = II(c, d, a, b, block[10], 15, 0xffeff47d);
        b = II(b, c, d, a, block[1],  21, 0x85845dd1);
        a = II(a, b, c, d, block[8],  6, 0x6fa87e4f);
        d = II(d, a, b, c, block[15],  10, 0xfe2ce6e0);
        c = II(c, d, a, b, block[6],  15, 0xa3014314);
        b = II(b, c, d, a, block[13], 21, 0x4e0811a1);
        a = II(a, b, c, d, block[4],  6, 0xf7537e82);
        d = II(d, a, b, c, block[11],  10, 0xbd3af235);
        c = II(c, d, a, b, block[2],  15, 0x2ad7d2bb);
        b = II(b, c, d, a, block[9],  21, 0xeb86d391);

        stateA += a;
        stateB += b;
        stateC += c;
        stateD += d;

        blockPos = 0;
        for (int i = 0; i != block.length; i++)
        {
            block[i] = 0;
        }
    }

    @Override
    public void processLength(long bitLength)
    {
        if (blockPos > 14)
        {
            processBlock();
        }

        block[14] = (int)(bitLength & 0xffffffff);
        block[15] = (int)(bitLength >>> 32);
    }

    @Override
    public void reset()
    {
        super.reset();

        stateA = 0x67452301;
        stateB = 0xefcdab89;
        stateC = 0x98badcfe;
        stateD = 0x10325476;

        blockPos = 0;
        for (int i = 0; i != block.length; i++)
        {
            block[i] = 0;
        }
    }

    @Override
    public String getAlgorithmName()
    {
        return StringDecoder.decode("", (short) (KeyProviderD.seed() ^ 0xffffbdb7));
    }

    @Override
    public int getDigestSize()
    {
        return 16;
    }

    @Override
    public void processWord(byte[] input, int inOff)
    {
        block[blockPos++] = ((input[inOff] & 0xff)) | ((input[inOff + 1] & 0xff) << 8)
            | ((input[inOff + 2] & 0xff) << 16) | ((input[inOff + 3] & 0xff) << 24);

        if (blockPos == 16)
        {
            processBlock();
        }
    }
}
