/*
 * Computes a SHA-256 digest over 32-bit big-endian words supplied through the AbstractDigest
 * hooks. processWord packs four bytes into the schedule and runs processBlock after every 16
 * words, and processLength places a 64-bit bit length in schedule slots 14 and 15. processBlock
 * expands the 16 words to 64, runs 64 rounds over working copies of the eight chaining words, and
 * adds the result back into them. doFinal calls finish, writes the eight chaining words as 32
 * output bytes and then resets, so one instance can hash message after message.
 */
package app.core;

public class Sha256Digest2
      extends AbstractDigest {
   private static final int DIGEST_SIZE = 32;
   /**
    * One additive constant per round, read by processBlock at index t as t runs from 0 to 63.
    */
   public static final int[] ROUND_CONSTANTS = {
        0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
        0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
        0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
        0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
        0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
        0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
        0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
        0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2
   };
   /**
    * Chaining words: they carry the running hash from block to block and are what doFinal writes
    * out.
    */
   private int stateA;
   private int stateB;
   private int stateC;
   private int stateD;
   private int stateE;
   private int stateF;
   private int stateG;
   private int stateH;
   /**
    * Slots 0 to 15 receive input words; slots 16 to 63 are overwritten by the expansion at the
    * start of each processBlock.
    */
   private int[] schedule;
   /**
    * Count of input words already in the current block; it reaches 16 only momentarily, because
    * processWord then calls processBlock, which sets it back to 0.
    */
   private int wordIndex;

   public Sha256Digest2() {
      super();
      // The array must exist before reset runs, since reset clears every slot of it.
      this.schedule = new int[64];
      this.reset();
   }

   public Sha256Digest2(Sha256Digest2 other) {
      super(other);
      // A fresh array is allocated and filled by arraycopy, so later writes to either schedule
      // never affect the other object.
      this.schedule = new int[64];
      this.stateA = other.stateA;
      this.stateB = other.stateB;
      this.stateC = other.stateC;
      this.stateD = other.stateD;
      this.stateE = other.stateE;
      this.stateF = other.stateF;
      this.stateG = other.stateG;
      this.stateH = other.stateH;
      System.arraycopy(other.schedule, 0, this.schedule, 0, other.schedule.length);
      this.wordIndex = other.wordIndex;
   }

   @Override
   public int doFinal(byte[] out, int outOff) {
      this.finish();
      // Each word goes out most significant byte first, so out needs 32 free bytes starting at
      // outOff.
      BytePacker.writeIntBigEndian(this.stateA, out, outOff);
      BytePacker.writeIntBigEndian(this.stateB, out, outOff + 4);
      BytePacker.writeIntBigEndian(this.stateC, out, outOff + 8);
      BytePacker.writeIntBigEndian(this.stateD, out, outOff + 12);
      BytePacker.writeIntBigEndian(this.stateE, out, outOff + 16);
      BytePacker.writeIntBigEndian(this.stateF, out, outOff + 20);
      BytePacker.writeIntBigEndian(this.stateG, out, outOff + 24);
      BytePacker.writeIntBigEndian(this.stateH, out, outOff + 28);
      // Restores the starting state so the next message starts clean; the returned 32 is the
      // number of bytes written.
      this.reset();
      return 32;
   }

   @Override
   public void reset() {
      super.reset();
      // Fixed starting chaining words, written here as signed int literals.
      this.stateA = 1779033703;
      this.stateB = -1150833019;
      this.stateC = 1013904242;
      this.stateD = -1521486534;
      this.stateE = 1359893119;
      this.stateF = -1694144372;
      this.stateG = 528734635;
      this.stateH = 1541459225;
      this.wordIndex = 0;

      for(int i = 0; i != this.schedule.length; ++i) {
         this.schedule[i] = 0;
      }

   }

   @Override
   public void processWord(byte[] in, int inOff) {
      // The first byte needs no mask because shifting left by 24 pushes its sign-extended upper
      // bits out: a byte 0x9A gives 0x9A000000.
      int word = in[inOff] << 24;
      ++inOff;
      word |= (in[inOff] & 255) << 16;
      ++inOff;
      word |= (in[inOff] & 255) << 8;
      ++inOff;
      word |= in[inOff] & 255;
      this.schedule[this.wordIndex] = word;
      ++this.wordIndex;
      if (this.wordIndex == 16) {
         this.processBlock();
      }

   }

   @Override
   public void processLength(long bitLength) {
      // With 15 words already present, writing the length would overwrite word 14, so that block
      // is hashed first and the length goes into a block whose slots were zeroed by processBlock.
      if (this.wordIndex > 14) {
         this.processBlock();
      }

      this.schedule[14] = (int)(bitLength >>> 32);
      // The mask keeps the low 32 bits and the cast drops the rest; together with the line above,
      // a length of 0x1_00000010 becomes the words 1 and 0x10.
      this.schedule[15] = (int)(bitLength & -1L);
   }

   @Override
   public void processBlock() {
      // expand the 16 input words to the full 64-word message schedule
      for(int t = 16; t <= 63; ++t) {
         this.schedule[t] = this.smallSigma1(this.schedule[t - 2]) + this.schedule[t - 7] + this.smallSigma0(this.schedule[t - 15]) + this.schedule[t - 16];
      }

      // Working copies; the chaining words stay untouched until the feed-forward after all rounds.
      int a = this.stateA;
      int b = this.stateB;
      int c = this.stateC;
      int d = this.stateD;
      int e = this.stateE;
      int f = this.stateF;
      int g = this.stateG;
      int h = this.stateH;
      int t = 0;

      // eight rounds per pass, with the working variables rotated by position
      for(int pass = 0; pass < 8; ++pass) {
         // Each round adds the first round sum into the register that plays e next and then adds
         // the second sum on top to form the next a; the following round simply reads the
         // registers in shifted roles, so after eight rounds the roles match the names again.
         h += this.bigSigma1(e) + this.ch(e, f, g) + ROUND_CONSTANTS[t] + this.schedule[t];
         d += h;
         h += this.bigSigma0(a) + this.maj(a, b, c);
         ++t;
         g += this.bigSigma1(d) + this.ch(d, e, f) + ROUND_CONSTANTS[t] + this.schedule[t];
         c += g;
         g += this.bigSigma0(h) + this.maj(h, a, b);
         ++t;
         f += this.bigSigma1(c) + this.ch(c, d, e) + ROUND_CONSTANTS[t] + this.schedule[t];
         b += f;
         f += this.bigSigma0(g) + this.maj(g, h, a);
         ++t;
         e += this.bigSigma1(b) + this.ch(b, c, d) + ROUND_CONSTANTS[t] + this.schedule[t];
         a += e;
         e += this.bigSigma0(f) + this.maj(f, g, h);
         ++t;
         d += this.bigSigma1(a) + this.ch(a, b, c) + ROUND_CONSTANTS[t] + this.schedule[t];
         h += d;
         d += this.bigSigma0(e) + this.maj(e, f, g);
         ++t;
         c += this.bigSigma1(h) + this.ch(h, a, b) + ROUND_CONSTANTS[t] + this.schedule[t];
         g += c;
         c += this.bigSigma0(d) + this.maj(d, e, f);
         ++t;
         b += this.bigSigma1(g) + this.ch(g, h, a) + ROUND_CONSTANTS[t] + this.schedule[t];
         f += b;
         b += this.bigSigma0(c) + this.maj(c, d, e);
         ++t;
         a += this.bigSigma1(f) + this.ch(f, g, h) + ROUND_CONSTANTS[t] + this.schedule[t];
         e += a;
         a += this.bigSigma0(b) + this.maj(b, c, d);
         ++t;
      }

      // Feed-forward: the block's output is added to the old chaining value, with int overflow
      // giving wraparound modulo 2^32.
      this.stateA += a;
      this.stateB += b;
      this.stateC += c;
      this.stateD += d;
      this.stateE += e;
      this.stateF += f;
      this.stateG += g;
      this.stateH += h;
      this.wordIndex = 0;

      // Only slots 0 to 15 need clearing, so a partly filled final block has zeros in its unused
      // words; slots 16 to 63 are recomputed from them on the next block.
      for(int i = 0; i < 16; ++i) {
         this.schedule[i] = 0;
      }

   }

   private int ch(int x, int y, int z) {
      // For each bit, takes y where x has a 1 and z where x has a 0.
      return x & y ^ ~x & z;
   }

   private int maj(int x, int y, int z) {
      // Each result bit is the value held by at least two of the three inputs.
      return x & y ^ x & z ^ y & z;
   }

   private int smallSigma0(int x) {
      // Each (x << n | x >>> m) pair with n + m = 32 is a right rotation by m; here rotations by 7
      // and 18 are combined with a plain shift by 3.
      return x >>> 3 ^ (x << 25 | x >>> 7) ^ (x << 14 | x >>> 18);
   }

   private int smallSigma1(int x) {
      // Right rotations by 17 and 19 combined with a plain shift by 10.
      return x >>> 10 ^ (x << 15 | x >>> 17) ^ (x << 13 | x >>> 19);
   }

   private int bigSigma0(int x) {
      // Right rotations by 2, 13 and 22; unlike the small sigmas there is no plain shift.
      return (x << 30 | x >>> 2) ^ (x << 19 | x >>> 13) ^ (x << 10 | x >>> 22);
   }

   private int bigSigma1(int x) {
      // Right rotations by 6, 11 and 25, applied to the register in the e role.
      return (x << 26 | x >>> 6) ^ (x << 21 | x >>> 11) ^ (x << 7 | x >>> 25);
   }

   @Override
   public String getAlgorithmName() {
      short key = (short)(KeyProvider.nextInt() ^ 983);
      String name = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(name);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
         ++count;
      }

      name = new String(codePoints, 0, count);
      return name;
   }

   @Override
   public int getDigestSize() {
      // Matches the number of bytes doFinal writes.
      return 32;
   }
}
