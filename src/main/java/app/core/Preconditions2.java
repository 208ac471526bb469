/*
 * Static null checks that return the reference when it is non-null and throw otherwise.
 * requireNonNullWithFormat builds its NullPointerException message by putting the argument, a
 * class's canonical name or its String.valueOf form, into the template's placeholder, and throws
 * IllegalArgumentException when the placeholder is absent or repeated.
 */
package app.core;

public final class Preconditions2 {
  private Preconditions2() {
  }
  public static <T> T requireNonNull(T reference, String message){
    if (reference == null) throw new NullPointerException(message);
    return reference;
  }
  public static <T> T requireNonNullWithFormat(T reference, String errorMessageTemplate, Object errorMessageArg) {
    if (reference == null) {
      // lhs is the placeholder text, decoded by StringDecoder from two keys.
      String lhs=StringDecoder.decodeWithKeys("", (short)(SeedProvider.nextInt()^0xffffd498), (short)(SeedProvider.nextInt()^0xfffff185));
      if (!errorMessageTemplate.contains(lhs)) {
        throw new IllegalArgumentException(StringDecoder.decodeMixed("", (short)(KeyProvider.nextInt()^0xa84), (short)(KeyProvider.nextInt()^0x62c9)));
      }
      // Equal first and last index means exactly one occurrence, since contains already ruled out
      // none.
      if (errorMessageTemplate.indexOf(lhs) == errorMessageTemplate.lastIndexOf(lhs)) {
        String concat = errorMessageTemplate.replace(lhs, errorMessageArg instanceof Class ? ((Class) errorMessageArg).getCanonicalName() : String.valueOf(errorMessageArg));
        throw new NullPointerException(concat);
      }
      // the placeholder occurs more than once
      short s=(short)(SaltProvider.nextInt()^0x730b);
      // The message is built point by point: each code point is shifted by its CharDecoder, offset
      // by the key and its position, then passed through transform.
      int i=0;
      int[] iArr = new int["".length()];
      CodePointReader codePointReader = new CodePointReader("");
      while (codePointReader.hasNextCodePoint()) {
        int codePoint = codePointReader.nextCodePoint();
        CharDecoder lookup = CharDecoder.forCodePoint(codePoint);
        iArr[i] = lookup.transform(s + i + lookup.shiftFor(codePoint));
        i++;
      }
      throw new IllegalArgumentException(new String(iArr, 0, i));
    }
    return reference;
  }
  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
