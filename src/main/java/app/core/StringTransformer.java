/*
 * Keeps two lists of string transforms that are built lazily and shuffled with a Random seeded
 * from the seed field, so the order is fixed for a given seed. The public methods pick an entry by
 * a char used as an index, apply it, and intern the result. Any failure, including an index out of
 * range, yields an empty string.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class StringTransformer {

    private static ArrayList<CharTransform> transforms;
    private static ArrayList<StringTransform> alternates;
    /**
     * It is read only by initialize(), so a new seed matters only before the first transform call,
     * or after initialized is set back to true.
     */
    private static int seed = 66;
    /**
     * True means the lists still need building; initialize() flips it to false, and setting it
     * back to true rebuilds them.
     */
    public static boolean initialized = true;

    private static String transformWithLeft(String str, char ch, char ch2) {
    initialize();
    String str2 = "";
    try {
      // ch2 is used as an index into six entries, so a value of 6 or more throws
      // IndexOutOfBoundsException, caught below.
      return transforms.get(ch2).apply(str, ch);
    } catch (Exception e) {
      return str2;
    }
  }

    public static String transformInterned(String str, char ch, char ch2, char ch3) {
        return transformWithRight(str, ch, ch2, ch3).intern();
    }

  /**
   * The method is synchronized, so concurrent first calls build and shuffle the lists only once.
   */
  private synchronized static void initialize() {
    if (initialized) {
      initialized = false;
      transforms = new ArrayList<>(7);
      alternates = new ArrayList<>(4);
      transforms.add(new RotateTransform());
      transforms.add(new SwapTransform());
      transforms.add(new MirrorTransform());
      transforms.add(new OffsetTransform());
      transforms.add(new MaskTransform());
      transforms.add(new BlockTransform());
      alternates.add(new ShiftDecoder());
      alternates.add(new RotateDecoder());
      alternates.add(new XorDecoder());
      alternates.add(new ReverseDecoder());
      // Both shuffles use a Random with the same seed, so a given seed always yields the same
      // order.
      Collections.shuffle(transforms, new Random(seed));
      Collections.shuffle(alternates, new Random(seed));
    }
  }

  private static String transformWithRight(String str, char ch, char ch2, char ch3) {
    initialize();
    String str2 = "";
    try {
      // ch3 indexes four entries; exceptions from the entry itself are swallowed as well.
      return alternates.get(ch3).decode(str, ch, ch2);
    } catch (Exception e) {
      return str2;
    }
  }

    public static String transformAndIntern(String str, char ch, char ch2) {
        return transformWithLeft(str, ch, ch2).intern();
    }

  public static void setSeed(int seedVal) {
    // Example: 129 and -1 both become 0, while 128 is kept.
    if (seedVal > 128 || seedVal < 0) {
      seedVal = 0;
    }
    seed = seedVal;
  }

}
