/*
 * Implements the XTEA block cipher on 8-byte blocks with 32 rounds. init requires a KeyParameter,
 * records the direction and expands the 16-byte key into two round-key tables. Each processBlock
 * call then encrypts or decrypts one block. Words are read and written big-endian, with the first
 * four bytes of a block as the left half. init must precede processBlock, and the key and
 * direction persist until the next init.
 */
package app.core;

public class XteaEngine
  implements BlockCipher
{
  private static final int BLOCK_SIZE = 8;
  /**
   * Added to the running sum once per round in setKey; int arithmetic wraps, so the sum needs no
   * masking.
   */
  private static final int DELTA = -1640531527;
  private static final int NUM_ROUNDS = 32;
  private boolean forEncryption;
  private boolean initialised = false;
  /**
   * roundKeyA[k] and roundKeyB[k] hold key word plus sum for the two half-updates of round k,
   * precomputed so each block round only adds and XORs.
   */
  private int[] roundKeyA = new int[32];
  private int[] roundKeyB = new int[32];
  private int[] workingKey = new int[4];

  /**
   * Undoes encryptBlock by walking rounds 31 down to 0 and reversing each round's two updates in
   * the opposite order, j before i, since each update depends on the other half's current value.
   */
  private int decryptBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    int i = unpackWord(in, inOff);
    int j = unpackWord(in, inOff + 4);
    for (int k = 31; k >= 0; --k)
    {
      j -= (i << 4 ^ i >>> 5) + i ^ this.roundKeyB[k];
      i -= (j << 4 ^ j >>> 5) + j ^ this.roundKeyA[k];
    }
    packWord(i, out, outOff);
    packWord(j, out, outOff + 4);
    return 8;
  }

  /**
   * Runs 32 rounds in which i is updated from j, then j from the new i. Because + binds tighter
   * than ^, each half is mixed and added to itself before the round key is XORed in. Returns 8,
   * the number of bytes written.
   */
  private int encryptBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    int i = unpackWord(in, inOff);
    int j = unpackWord(in, inOff + 4);
    for (int k = 0; k < 32; ++k)
    {
      i += (j << 4 ^ j >>> 5) + j ^ this.roundKeyA[k];
      j += (i << 4 ^ i >>> 5) + i ^ this.roundKeyB[k];
    }
    packWord(i, out, outOff);
    packWord(j, out, outOff + 4);
    return 8;
  }

  /**
   * Writes value big-endian into out[off] through out[off + 3].
   */
  private void packWord(int value, byte[] out, int off)
  {
    int i = off + 1;
    out[off] = (byte)(value >>> 24);
    off = i + 1;
    out[i] = (byte)(value >>> 16);
    out[off] = (byte)(value >>> 8);
    out[off + 1] = (byte)value;
  }

  /**
   * Needs at least 16 key bytes, read as four big-endian words; any further bytes are ignored. In
   * the first round, sum is 0, so roundKeyA[0] is workingKey[0]. After sum becomes DELTA, (sum >>>
   * 11) & 3 is 3, so roundKeyB[0] is workingKey[3] + DELTA.
   */
  private void setKey(byte[] key)
  {
    int j = 0;
    int i = 0;
    while (j < 4)
    {
      this.workingKey[j] = unpackWord(key, i);
      j += 1;
      i += 4;
    }
    int sum = 0;
    for (int k = 0; k < 32; ++k)
    {
      this.roundKeyA[k] = this.workingKey[sum & 0x3] + sum;
      sum += -1640531527;
      this.roundKeyB[k] = this.workingKey[(sum >>> 11) & 0x3] + sum;
    }
  }

  /**
   * Reads four bytes big-endian, so 0x12 0x34 0x56 0x78 gives 0x12345678. The top byte needs no
   * mask because its sign bits shift out. The lower three do need one, since a byte 0x80 would
   * otherwise sign-extend and set every higher bit.
   */
  private int unpackWord(byte[] in, int off)
  {
    int j = off + 1;
    int i = in[off] << 24;
    off = j + 1;
    i |= (in[j] & 0xFF) << 16;
    return i | (in[off] & 0xFF) << 8 | in[(off + 1)] & 0xFF;
  }

  @Override
  public String getAlgorithmName()
  {
    short key = (short)(KeyProvider.nextInt() ^ 0x2180);
    int[] codePoints = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int i = 0;
    for (; reader.hasNext(); ++i)
    {
      int j = reader.nextCodePoint();
      CharDecoder decoder = CharDecoder.forCodePoint(j);
      j = decoder.shiftFor(j);
      j = decoder.transform(key + key + key + i + j);
      codePoints[i] = j;
    }
    return new String(codePoints, 0, i);
  }

  @Override
  public int getBlockSize()
  {
    return 8;
  }

  /**
   * Parameters other than a KeyParameter raise IllegalArgumentException, with the parameter class
   * name at the end of the message. Otherwise the direction is stored and the key is expanded,
   * replacing any earlier key.
   */
  @Override
  public void init(boolean forEncryption, CipherParameters params)
  {
    if (!(params instanceof KeyParameter))
    {
      short i = (short)(SeedKeys.nextInt() ^ 0x3145);
      short j = (short)(SeedKeys.nextInt() ^ 0x4BA0);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int k = 0;
      for (; reader.hasNext(); ++k)
      {
        int l = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(l);
        l = decoder.shiftFor(l);
        l = decoder.transform(i + k + l - j);
        codePoints[k] = l;
      }
      throw new IllegalArgumentException(new String(codePoints, 0, k) + params.getClass().getName());
    }
    this.forEncryption = forEncryption;
    this.initialised = true;
    setKey(((KeyParameter)params).getKey());
  }

  /**
   * Throws IllegalStateException before init, and DataLengthException when fewer than 8 bytes
   * remain from inOff in the input or from outOff in the output. Input and output may share an
   * array, since both halves are read before either is written.
   */
  @Override
  public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    if (!this.initialised)
    {
      StringBuilder builder = new StringBuilder(String.valueOf(getAlgorithmName()));
      short key = (short)(KeyProvider.nextInt() ^ 0xB0D);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      for (; reader.hasNext(); ++i)
      {
        int j = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(j);
        j = decoder.shiftFor(j);
        j = decoder.transform(j - (key + i));
        codePoints[i] = j;
      }
      throw new IllegalStateException(builder.append(new String(codePoints, 0, i)).toString());
    }
    if (inOff + 8 > in.length)
    {
      short key = (short)(KeyProvider.nextInt() ^ 0x3C1D);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int k = 0;
      for (; reader.hasNext(); ++k)
      {
        int l = reader.nextCodePoint();
        CharDecoder decoder = CharDecoder.forCodePoint(l);
        l = decoder.shiftFor(l);
        l = decoder.transform(key + key + k + l);
        codePoints[k] = l;
      }
      throw new DataLengthException(new String(codePoints, 0, k));
    }
    if (outOff + 8 > out.length)
    {
      String str = StringDecoder.decode("", (short)(KeyProviderD.nextInt() ^ 0xFFFFD4EA));
      throw new DataLengthException(str);
    }
    if (this.forEncryption)
      return encryptBlock(in, inOff, out, outOff);
    return decryptBlock(in, inOff, out, outOff);
  }

  @Override
  public void reset()
  {
  }
}
