/*
 * Maps ints for the CharDecoder scheme: transform reduces a value modulo 1921 into 1..1920 and
 * adds 127, shiftFor subtracts that 127, and isMember accepts only 0 and 128..2047.
 */
package app.core;

public final class IntTransform extends CharDecoder {
  private static final int modulus = 1921;
  private static final int limit = 2048;
  private static final int offset = 127;

  @Override
  public int shiftFor(int point) {
    if (point == 0) {
      return 0;
    }
    return point - offset;
  }

  @Override
  public boolean isMember(int i) {
    return i >= 0 && (i <= 0 || i >= 128) && i < 2048;
  }

  @Override
  public int width() {
    return modulus;
  }

  // adds two ints using only bitwise operations
  static int addBits(int i, int i2) {
    // Each pass keeps the carry-free sum in i and moves the carries one bit left; 5 and 3 go 6/2,
    // 4/4, 0/8, 8/0 and return 8.
    while (i2 != 0) {
      int i3 = i ^ i2;
      i2 = (i & i2) << 1;
      i = i3;
    }
    return i;
  }

  @Override
  public int transform(int i) {
    int i2 = i % modulus;
    if (i2 == 0) {
      return 0;
    }
    if (i2 < 0) {
      int i3 = modulus;
      // (a|m)+(a&m) equals a+m, so a negative remainder is lifted by 1921; -1 becomes 1920 and
      // transform returns 2047.
      i2 = addBits(i2 | i3, i3 & i2);
    }
    return addBits(i2, offset);
  }
}
