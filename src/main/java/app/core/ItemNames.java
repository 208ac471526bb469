package app.core;

import java.util.Set;

public final class ItemNames {
  public static String[] toNameArray(Set<NamedField> fieldNames) {
    short shift = (short) (KeyProviderD.key() ^ 0xffffeff2);
    short offset = (short) (KeyProviderD.key() ^ 0xffffa792);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int length = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
      codes[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (shift + length) + offset);
      length++;
    }
    String message = new String(codes, 0, length);
    Checks.requireNonNull(fieldNames, message);

    NamedField[] fieldArray = fieldNames.toArray(new NamedField[fieldNames.size()]);
    Checks.requireNonNull(fieldArray, message);

    String[] names = new String[fieldArray.length];
    for (int i = 0; i < fieldArray.length; i++) {
      names[i] = fieldArray[i].getName();
    }
    return names;
  }
}
