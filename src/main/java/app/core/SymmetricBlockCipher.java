/*
 * Encrypts and decrypts 8-byte blocks as four 16-bit words over 32 keyed rounds. init spreads a
 * 10-byte key into four per-round key-byte arrays and records the direction. processBlock then
 * checks that init ran and that both buffers hold 8 bytes, and dispatches to encryptBlock or
 * decryptBlock. Each round passes one word through an SBOX-based keyed byte-substitution function
 * and mixes it into another word with the round counter. encryptBlock applies roundInverse and
 * decryptBlock applies roundForward, which undoes it, running encryption's 32 steps backwards; no
 * state but the key schedule survives between blocks.
 */
package app.core;

public class SymmetricBlockCipher
  implements BlockCipher
{
  public static final int BLOCK_SIZE = 8;
  /**
   * Holds 256 entries and is indexed by a data byte XOR a key byte, both 0 to 255, so every index
   * is in range.
   */
  public static short[] SBOX = { 163, 215, 9, 131, 248, 72, 246, 244, 179, 33, 21, 120, 153, 177, 175, 249, 231, 45, 77, 138, 206, 76, 202, 46, 82, 149, 217, 30, 78, 56, 68, 40, 10, 223, 2, 160, 23, 241, 96, 104, 18, 183, 122, 195, 233, 250, 61, 83, 150, 132, 107, 186, 242, 99, 154, 25, 124, 174, 229, 245, 247, 22, 106, 162, 57, 182, 123, 15, 193, 147, 129, 27, 238, 180, 26, 234, 208, 145, 47, 184, 85, 185, 218, 133, 63, 65, 191, 224, 90, 88, 128, 95, 102, 11, 216, 144, 53, 213, 192, 167, 51, 6, 101, 105, 69, 0, 148, 86, 109, 152, 155, 118, 151, 252, 178, 194, 176, 254, 219, 32, 225, 235, 214, 228, 221, 71, 74, 29, 66, 237, 158, 110, 73, 60, 205, 67, 39, 210, 7, 212, 222, 199, 103, 24, 137, 203, 48, 31, 141, 198, 143, 170, 200, 116, 220, 201, 93, 92, 49, 164, 112, 136, 97, 44, 159, 13, 43, 135, 80, 130, 84, 100, 38, 125, 3, 64, 52, 75, 28, 115, 209, 196, 253, 59, 204, 251, 127, 171, 230, 62, 91, 165, 173, 4, 35, 156, 20, 81, 34, 240, 41, 121, 113, 126, 255, 140, 14, 226, 12, 239, 188, 114, 117, 111, 55, 161, 236, 211, 142, 98, 139, 134, 16, 232, 8, 119, 17, 190, 146, 79, 36, 197, 50, 54, 157, 207, 243, 166, 187, 172, 94, 108, 169, 19, 87, 37, 181, 227, 189, 168, 58, 1, 5, 89, 42, 70 };
  /**
   * Per-round key bytes: after init, each of the four arrays holds 32 values in 0 to 255, one per
   * round.
   */
  private int[] keyByte3;
  private int[] keyByte2;
  private int[] keyByte1;
  /**
   * Holds the direction set by init; processBlock reads it for every block.
   */
  private boolean encrypting;
  private int[] keyByte0;
  
  public SymmetricBlockCipher() {}
  
  /**
   * Splits the word into a high byte and a low byte, then runs four substitution steps. Each step
   * XORs an SBOX lookup of the previous byte and one round key byte into the other byte. Only bits
   * 0 to 15 of word are read.
   */
  private int roundForward(int round, int word)
  {
    int i = word >> 8 & 0xFF;
    int j = word & 0xFF ^ SBOX[(keyByte3[round] ^ i)];
    int k = i ^ SBOX[(keyByte2[round] ^ j)];
    int m = j ^ SBOX[(keyByte1[round] ^ k)];
    int n = k ^ SBOX[(keyByte0[round] ^ m)];
    return (n << 8) + m;
  }
  
  private int roundInverse(int round, int word)
  {
    // Runs roundForward's four steps backwards with the key bytes in reverse order, so
    // roundInverse(r, roundForward(r, w)) gives back w's low 16 bits. From output high n and low m
    // it recovers the third-step byte, then the second, then the original high byte, then the
    // original low byte.
    int i = word & 0xFF;
    int j = word >> 8 & 0xFF ^ SBOX[(keyByte0[round] ^ i)];
    int k = i ^ SBOX[(keyByte1[round] ^ j)];
    int m = j ^ SBOX[(keyByte2[round] ^ k)];
    return (m << 8) + (k ^ SBOX[(keyByte3[round] ^ m)]);
  }
  
  public int encryptBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    // Words are big-endian 16-bit values. The first byte sign-extends, which sets bits above 15
    // for bytes 0x80 and up, but every later use masks or truncates to the low 16 bits, so those
    // bits never reach the output.
    int w1 = (in[inOff + 0] << 8) + (in[inOff + 1] & 0xFF);
    int w2 = (in[inOff + 2] << 8) + (in[inOff + 3] & 0xFF);
    int w3 = (in[inOff + 4] << 8) + (in[inOff + 5] & 0xFF);
    int w4 = (in[inOff + 6] << 8) + (in[inOff + 7] & 0xFF);
    // counter serves as the round index into the key arrays (0 to 31) and, after incrementing, as
    // the value XORed into a word (1 to 32).
    int counter = 0;
    // Two passes of 8 steps under each rule give 32 rounds, using every key-schedule entry once.
    for (int pass = 0; pass < 2; pass++)
    {
      for (int step = 0; step < 8; step++)
      {
        // Rule A: the transformed w1 becomes w2 and is also XORed with w4 and the new counter to
        // form the new w1; the other words rotate.
        int mixed = roundInverse(counter, w1);
        counter++;
        int saved = w3;
        w3 = w2;
        w2 = mixed;
        w1 = w4 ^ mixed ^ counter;
        w4 = saved;
      }
      for (int step = 0; step < 8; step++)
      {
        int nextCounter = counter + 1;
        // Rule B: old w1 XOR w2 XOR the next counter value goes to w3, while w1 itself is
        // transformed into w2.
        int combined = w2 ^ w1 ^ nextCounter;
        w2 = roundInverse(counter, w1);
        w1 = w4;
        w4 = w3;
        w3 = combined;
        counter = nextCounter;
      }
    }
    out[outOff + 0] = ((byte)(w1 >> 8));
    out[outOff + 1] = ((byte)w1);
    out[outOff + 2] = ((byte)(w2 >> 8));
    out[outOff + 3] = ((byte)w2);
    out[outOff + 4] = ((byte)(w3 >> 8));
    out[outOff + 5] = ((byte)w3);
    out[outOff + 6] = ((byte)(w4 >> 8));
    out[outOff + 7] = ((byte)w4);
    // Always reports 8 bytes written.
    return 8;
  }
  
  public int decryptBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    int w1 = (in[inOff + 0] << 8) + (in[inOff + 1] & 0xFF);
    int w2 = (in[inOff + 2] << 8) + (in[inOff + 3] & 0xFF);
    int w3 = (in[inOff + 4] << 8) + (in[inOff + 5] & 0xFF);
    int w4 = (in[inOff + 6] << 8) + (in[inOff + 7] & 0xFF);
    // Starts at round 31 and counts down, XORing counter + 1 so that each step cancels the value
    // its matching encryption step mixed in.
    int counter = 31;
    for (int pass = 0; pass < 2; pass++)
    {
      for (int step = 0; step < 8; step++)
      {
        // Undoes encryption rule B: roundForward recovers the earlier w1 from w2, and XORing w3
        // with it and the counter restores w2.
        int mixed = roundForward(counter, w2);
        w2 = w3 ^ mixed ^ (counter + 1);
        counter--;
        w3 = w4;
        w4 = w1;
        w1 = mixed;
      }
      for (int step = 0; step < 8; step++)
      {
        // Undoes encryption rule A: w1 XOR w2 XOR the counter gives back the old w4, and
        // roundForward turns w2 back into the earlier w1.
        int combined = w1 ^ w2 ^ (counter + 1);
        w1 = roundForward(counter, w2);
        counter--;
        w2 = w3;
        w3 = w4;
        w4 = combined;
      }
    }
    out[outOff + 0] = ((byte)(w1 >> 8));
    out[outOff + 1] = ((byte)w1);
    out[outOff + 2] = ((byte)(w2 >> 8));
    out[outOff + 3] = ((byte)w2);
    out[outOff + 4] = ((byte)(w3 >> 8));
    out[outOff + 5] = ((byte)w3);
    out[outOff + 6] = ((byte)(w4 >> 8));
    out[outOff + 7] = ((byte)w4);
    return 8;
  }
  
  public void init(boolean forEncryption, CipherParameters parameters)
  {
    // Rejects any parameters other than a KeyParameter with an IllegalArgumentException whose
    // message ends with the given class name.
    if (!(parameters instanceof KeyParameter)) {
      throw new IllegalArgumentException(new StringBuilder(StringDecoder.decodeShifted("", (short)(KeyProvider.nextInt() ^ 0x4D76))).append(parameters.getClass().getName()).toString());
    }
    encrypting = forEncryption;
    byte[] key = ((KeyParameter)parameters).getKey();
    keyByte0 = new int[32];
    keyByte1 = new int[32];
    keyByte2 = new int[32];
    keyByte3 = new int[32];
    // each round takes the next four bytes, cycling through a 10-byte key
    int offset = 0;
    // Offsets run 0, 4, up to 124, so round 2 uses bytes 8, 9, 0 and 1. The key needs at least 10
    // bytes or this loop throws ArrayIndexOutOfBoundsException, and bytes past the tenth are never
    // read.
    for (int round = 0; round < 32; round++)
    {
      keyByte0[round] = (key[(offset % 10)] & 0xFF);
      keyByte1[round] = (key[((offset + 1) % 10)] & 0xFF);
      keyByte2[round] = (key[((offset + 2) % 10)] & 0xFF);
      keyByte3[round] = (key[((offset + 3) % 10)] & 0xFF);
      offset += 4;
    }
  }
  
  public String getAlgorithmName()
  {
    return StringDecoder.decode("", (short)(SeedProvider.nextLong() ^ 0xFFFF83FA));
  }
  
  public int getBlockSize()
  {
    return 8;
  }
  
  public int processBlock(byte[] in, int inOff, byte[] out, int outOff)
  {
    String str;
    // keyByte1 is null only before init; such calls fall through to the IllegalStateException
    // below.
    if (keyByte1 != null)
    {
      // The input must hold 8 bytes from inOff, or a DataLengthException is thrown.
      if (inOff + 8 > in.length) {
        short shift = (short)(OffsetProvider.nextInt() ^ 0x165E);
        short offset = (short)(OffsetProvider.nextInt() ^ 0x7E69);
        int[] codes = new int["".length()];
        CodeReader reader = new CodeReader("");
        int i = 0;
        while (reader.hasNext())
        {
          int code = reader.next();
          GlyphMapper mapper = GlyphMapper.of(code);
          codes[i] = mapper.toChar(mapper.toIndex(code) - (shift + i) - offset);
          i++;
        }
        throw new DataLengthException(new String(codes, 0, i));
      }
      // The output buffer is held to the same 8-byte limit.
      if (outOff + 8 > out.length)
      {
        str = StringDecoder.decodeMixed("", (short)(MaskProvider.nextMask() ^ 0xFFFF8BA4));
        throw new DataLengthException(str);
      }
      // The flag stored by init picks the direction.
      if (encrypting) {
        return encryptBlock(in, inOff, out, outOff);
      }
      return decryptBlock(in, inOff, out, outOff);
    }
    short key = (short)(KeyProvider.nextInt() ^ 0x5114);
    int[] codes = new int["".length()];
    CodeReader reader = new CodeReader("");
    int i = 0;
    while (reader.hasNext())
    {
      int code = reader.next();
      GlyphMapper mapper = GlyphMapper.of(code);
      codes[i] = mapper.toChar(mapper.toIndex(code) - (key + key + key + i));
      i++;
    }
    str = new String(codes, 0, i);
    throw new IllegalStateException(str);
  }
  
  /**
   * Nothing to reset: the only state is the key schedule, which stays in place.
   */
  public void reset() {}
}
