/*
 * Declares 23 AttributeType constants, each built once by its own static factory when the
 * interface is initialized, in declaration order. Each factory first gets text and then wraps it
 * in a new AttributeType. Some get the text from a StringDecoder method, passing keys made by
 * XORing a KeyProvider's key() with a constant and narrowing to short. The others build it inline:
 * they walk a CodePointReader over source text, turn each code point into a value with
 * CharDecoder.toValue, shift it by a key sum and the position index, and convert back with
 * fromValue.
 */
package app.core;

public interface StringConstants {
  /**
   * Interface fields are implicitly public static final, so each init method runs exactly once, in
   * the order listed.
   */
  public AttributeType stringF = initF();
  public AttributeType stringW = initW();
  public AttributeType stringR = initR();
  public AttributeType stringZ = initZ();
  public AttributeType stringC = initC();
  public AttributeType stringI = initI();
  public AttributeType stringN = initN();
  public AttributeType stringY = initY();
  public AttributeType stringH = initH();
  public AttributeType stringT = initT();
  public AttributeType stringL = initL();
  public AttributeType stringLower = initLower();
  public AttributeType stringA = initA();
  public AttributeType stringX = initX();
  public AttributeType stringV = initV();
  public AttributeType stringU = initU();
  public AttributeType stringS = initS();
  public AttributeType stringE = initE();
  public AttributeType stringD = initD();
  public AttributeType stringM = initM();
  public AttributeType stringO = initO();
  public AttributeType stringG = initG();
  public AttributeType stringK = initK();

  static AttributeType initF() {
    // Two keys from KeyProvider3 are handed to StringDecoder.decodePair.
    String s = StringDecoder.decodePair("", (short)(KeyProvider3.key() ^ 0x474C), (short)(KeyProvider3.key() ^ 0x40EF));


    return new AttributeType(s);
  }

  static AttributeType initW() {
    // Narrowing to short keeps only the low 16 bits of the XOR, so the key is a signed value from
    // -32768 to 32767.
    short key = (short)(KeyProvider4.key() ^ 0xFFFFA2BF);
    int[] buf = new int[""
        .length()];
    int i = 0;

    // The output array is sized from the source text length, and i advances by one per code point
    // read.
    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Output at position i is the input value plus the key plus i. Short operands are promoted
      // to int, so the sum does not wrap at 16 bits.
      buf[i] = d.fromValue(i + key + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initR() {
    short key = (short)(KeyProvider3.key() ^ 0x5836);
    short key2 = (short)(KeyProvider3.key() ^ 0x57B0);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // The shift here is subtracted: value - i - key - key2, so at i = 3 it is value - 3 - key -
      // key2.
      buf[i] = d.fromValue(d.toValue(cp) - i - key - key2);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initZ() {
    short key = (short)(KeyProvider3.key() ^ 0x7D70);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Subtracts three times the key plus the index. The triple sum is computed in int, so it
      // cannot overflow short.
      buf[i] = d.fromValue(d.toValue(cp) - (key + key + key) - i);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initC() {
    short key = (short)(KeyProvider.key() ^ 0x725C);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Adds twice the key plus the index.
      buf[i] = d.fromValue(key + key + i + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initI() {
    short key = (short)(KeyProvider3.key() ^ 0x6A35);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Subtracts key + i, so each later position is shifted down one more.
      buf[i] = d.fromValue(d.toValue(cp) - (key + i));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initN() {
    // Same pattern as initF, using decodeCross and KeyProvider keys.
    String s = StringDecoder.decodeCross("", (short)(KeyProvider.key() ^ 0xB03), (short)(KeyProvider.key() ^ 0x182));


    return new AttributeType(s);
  }

  static AttributeType initY() {
    // Single-key decode via decodeShift with a KeyProvider2 key.
    String s = StringDecoder.decodeShift("", (short)(KeyProvider2.key() ^ 0xFFFFCBC8));


    return new AttributeType(s);
  }

  static AttributeType initH() {
    // Single-key decode via decodeMask with a KeyProvider3 key.
    String s = StringDecoder.decodeMask("", (short)(KeyProvider3.key() ^ 0x4E5E));


    return new AttributeType(s);
  }

  static AttributeType initT() {
    short key = (short)(KeyProvider3.key() ^ 0x3357);
    short key2 = (short)(KeyProvider3.key() ^ 0x3298);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Net shift is key2 - key - i: the first key and the index lower the value, and key2 raises
      // it.
      buf[i] = d.fromValue(d.toValue(cp) - (key + i) + key2);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initL() {
    // Two KeyProvider4 keys go to decodePair, the same method initF uses with different keys.
    String s = StringDecoder.decodePair("", (short)(KeyProvider4.key() ^ 0xFFFFBB9C), (short)(KeyProvider4.key() ^ 0xFFFF998A));


    return new AttributeType(s);
  }

  static AttributeType initLower() {
    short key = (short)(KeyProvider2.key() ^ 0xFFFFF5D0);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Adds key + i, the same formula as initW and initG with a different key.
      buf[i] = d.fromValue(key + i + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initA() {
    // Two KeyProvider2 keys go to decodeMixed.
    String s = StringDecoder.decodeMixed("", (short)(KeyProvider2.key() ^ 0xFFFFACFB), (short)(KeyProvider2.key() ^ 0xFFFFBB3D));


    return new AttributeType(s);
  }

  static AttributeType initX() {
    short key = (short)(KeyProvider.key() ^ 0x2301);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Same formula as initZ (value - 3*key - i), with a key from KeyProvider.
      buf[i] = d.fromValue(d.toValue(cp) - (key + key + key) - i);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initV() {
    short key = (short)(KeyProvider4.key() ^ 0xFFFFA0DA);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Same formula as initC (value + 2*key + i), with a key from KeyProvider4.
      buf[i] = d.fromValue(key + key + i + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initU() {
    // Single-key decode via decodeSimple.
    String s = StringDecoder.decodeSimple("", (short)(KeyProvider.key() ^ 0x5ED2));


    return new AttributeType(s);
  }

  static AttributeType initS() {
    short key = (short)(KeyProvider2.key() ^ 0xFFFFEFDA);
    short key2 = (short)(KeyProvider2.key() ^ 0xFFFFE67B);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Net shift is key - key2 + i. With both keys from KeyProvider2, only their differing XOR
      // constants set key - key2.
      buf[i] = d.fromValue(key + i + d.toValue(cp) - key2);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initE() {
    short key = (short)(KeyProvider3.key() ^ 0x59BA);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Adds three times the key plus the index.
      buf[i] = d.fromValue(key + key + key + i + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initD() {
    short key = (short)(KeyProvider4.key() ^ 0xFFFFC31C);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Subtracts twice the key plus the index.
      buf[i] = d.fromValue(d.toValue(cp) - (key + key + i));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initM() {
    // Two KeyProvider3 keys go to decodeRange.
    String s = StringDecoder.decodeRange("", (short)(KeyProvider3.key() ^ 0x452), (short)(KeyProvider3.key() ^ 0x6022));


    return new AttributeType(s);
  }

  static AttributeType initO() {
    // Same decodePair call as initF, with different KeyProvider3 constants.
    String s = StringDecoder.decodePair("", (short)(KeyProvider3.key() ^ 0x5474), (short)(KeyProvider3.key() ^ 0x6E77));


    return new AttributeType(s);
  }

  static AttributeType initG() {
    short key = (short)(KeyProvider.key() ^ 0x75F4);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Adds key + i, with a key from KeyProvider.
      buf[i] = d.fromValue(key + i + d.toValue(cp));
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }

  static AttributeType initK() {
    short key = (short)(KeyProvider2.key() ^ 0xFFFFD51C);
    short key2 = (short)(KeyProvider2.key() ^ 0xFFFFB735);
    int[] buf = new int[""
        .length()];
    int i = 0;

    for (CodePointReader r = new CodePointReader("");
        r.hasNext();) {

      int cp = r.next();
      CharDecoder d = CharDecoder.forCodePoint(cp);


      // Subtracts key, key2 and the index: at i = 0 the shift is -(key + key2).
      buf[i] = d.fromValue(d.toValue(cp) - (key + i) - key2);
      i++;
    }

    String s = new String(buf, 0, i);


    return new AttributeType(s);
  }
}
