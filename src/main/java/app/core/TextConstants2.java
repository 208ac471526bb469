/*
 * Holds a set of ObjectId constants, each built once when the interface is initialized by a static
 * helper that turns a string into text and wraps it. Most helpers draw one or two short keys from
 * a nextInt source, walk the string's code points, combine each code point's shiftFor value with
 * an offset made from the keys and the position, and collect the transform results. The remaining
 * helpers pass the string and keys to a StringDecoder method instead. Because the fields
 * initialize in declaration order, the nextInt calls on SeedKeys, KeyProvider, KeySourceD and
 * SaltSource happen in exactly that order.
 */
package app.core;

public interface TextConstants2 {
   /**
    * Interface fields are implicitly static and final, so each helper runs once, in the order the
    * fields appear; moving a field moves its nextInt calls relative to the others.
    */
   ObjectId textL = begin$textL();
   ObjectId textB = begin$textB();
   ObjectId textU = begin$textU();
   ObjectId textS = begin$textS();
   ObjectId textA = begin$textA();
   ObjectId textR = begin$textR();
   ObjectId textX = begin$textX();
   ObjectId textD = begin$textD();
   ObjectId textJ = begin$textJ();
   ObjectId textN = begin$textN();
   ObjectId textG = begin$textG();
   ObjectId textE = begin$textE();
   ObjectId textV = begin$textV();
   ObjectId textQ = begin$textQ();
   ObjectId textZ = begin$textZ();
   ObjectId textF = begin$textF();
   ObjectId textC = begin$textC();
   ObjectId textT = begin$textT();
   ObjectId textH = begin$textH();
   ObjectId textI = begin$textI();
   ObjectId textK = begin$textK();
   ObjectId textM = begin$textM();
   ObjectId textW = begin$textW();
   ObjectId textY = begin$textY();
   ObjectId textLowerA = begin$textLowerA();
   ObjectId textO = begin$textO();

   /**
    * Only the low 16 bits of the XOR survive the short cast, so an int 0x12345 would become the
    * key 0x2345.
    */
   static ObjectId begin$textL() {
      short key = (short)(SaltSource.nextInt() ^ 0xffff817d);
      String text = "";
      // Sized by char length; a surrogate pair yields one code point from two chars, so count
      // never exceeds this length.
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // The short key is widened to int before the addition, so key + count is not cut back to
         // 16 bits: a key of 5 at position 2 adds 7.
         codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint));
         ++count;
      }

      // Only the first count entries are used, leaving out any slots unused because of surrogate
      // pairs.
      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textB() {
      // The two keys come from consecutive nextInt calls on the same source, so their order of
      // evaluation matters.
      short key1 = (short)(SeedKeys.nextInt() ^ 0x32b5);
      short key2 = (short)(SeedKeys.nextInt() ^ 0xe3f);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // The offset is subtracted: with key1 of 4, key2 of 3 and count 1, the shiftFor value is
         // reduced by 8.
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) - key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textU() {
      // Delegates the whole walk to StringDecoder.Text with a single short key.
      String text = StringDecoder.Text("", (short)(KeySourceD.nextInt() ^ 0xffffc9fd));
      return new ObjectId(text);
   }

   static ObjectId begin$textS() {
      String text = StringDecoder.unmask("", (short)(SeedKeys.nextInt() ^ 6318));
      return new ObjectId(text);
   }

   static ObjectId begin$textA() {
      short key = (short)(KeySourceD.nextInt() ^ 0xffffe14f);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // Subtracts key plus position, the inverse direction of begin$textL.
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textR() {
      short key1 = (short)(KeyProvider.nextInt() ^ 9465);
      short key2 = (short)(KeyProvider.nextInt() ^ 17998);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // Adds key1 plus position and takes away key2: key1 of 10, key2 of 4 and count 0 add 6.
         codePoints[count] = decoder.transform(key1 + count + decoder.shiftFor(codePoint) - key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textX() {
      short key = (short)(KeySourceD.nextInt() ^ 0xffffe0f7);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // The key counts three times: a key of 2 at position 1 adds 7.
         codePoints[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textD() {
      short key = (short)(KeyProvider.nextInt() ^ 0x7568);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // Subtracts twice the key plus the position: a key of 3 at position 0 takes away 6.
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textJ() {
      short key1 = (short)(SeedKeys.nextInt() ^ 0x6be4);
      short key2 = (short)(SeedKeys.nextInt() ^ 22124);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // key2 is added back after subtracting key1 plus position: key1 of 5, key2 of 2, count 1
         // give a net change of minus 4.
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) + key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textN() {
      // Both keys are read from KeyProvider before decodeWithKeys runs, left argument first.
      String text = StringDecoder.decodeWithKeys("", (short)(KeyProvider.nextInt() ^ 21192), (short)(KeyProvider.nextInt() ^ 7086));
      return new ObjectId(text);
   }

   static ObjectId begin$textG() {
      String text = StringDecoder.unscramble("", (short)(SeedKeys.nextInt() ^ 7815));
      return new ObjectId(text);
   }

   static ObjectId begin$textE() {
      short key1 = (short)(SeedKeys.nextInt() ^ 21660);
      short key2 = (short)(SeedKeys.nextInt() ^ 11141);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) - key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textV() {
      short key = (short)(SaltSource.nextInt() ^ 0xffffe829);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // Subtracts three times the key plus the position.
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textQ() {
      short key = (short)(KeyProvider.nextInt() ^ 22806);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         // Adds twice the key plus the position.
         codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textZ() {
      short key = (short)(KeySourceD.nextInt() ^ 0xffff9284);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textF() {
      short key1 = (short)(SaltSource.nextInt() ^ 0xffff9b1a);
      short key2 = (short)(SaltSource.nextInt() ^ 62203);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(key1 + count + decoder.shiftFor(codePoint) - key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textC() {
      String text = StringDecoder.restore("", (short)(SeedKeys.nextInt() ^ 0x5d6e));
      return new ObjectId(text);
   }

   static ObjectId begin$textT() {
      short key = (short)(SeedKeys.nextInt() ^ 0x510d);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textH() {
      short key1 = (short)(KeyProvider.nextInt() ^ 0x655b);
      short key2 = (short)(KeyProvider.nextInt() ^ 830);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count) + key2);
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textI() {
      String text = StringDecoder.decodeWithKeys("", (short)(SaltSource.nextInt() ^ 0xffffd5ac), (short)(SaltSource.nextInt() ^ 49730));
      return new ObjectId(text);
   }

   static ObjectId begin$textK() {
      short key = (short)(KeySourceD.nextInt() ^ 0xfffffe43);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textM() {
      // Both keys come from SaltSource, in argument order.
      String text = StringDecoder.unmaskWithKeys("", (short)(SaltSource.nextInt() ^ 59286), (short)(SaltSource.nextInt() ^ 49379));
      return new ObjectId(text);
   }

   static ObjectId begin$textW() {
      String text = StringDecoder.Text("", (short)(SaltSource.nextInt() ^ 0xffff9838));
      return new ObjectId(text);
   }

   static ObjectId begin$textY() {
      short key = (short)(SeedKeys.nextInt() ^ 1691);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textLowerA() {
      short key = (short)(KeyProvider.nextInt() ^ 195);
      String text = "";
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader(text);
      int count = 0;

      while(reader.hasNext()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
         ++count;
      }

      text = new String(codePoints, 0, count);
      return new ObjectId(text);
   }

   static ObjectId begin$textO() {
      // Two SeedKeys keys are passed to restoreWithKeys; SeedKeys is read here after every other
      // field that uses it, as this field is declared last.
      String text = StringDecoder.restoreWithKeys("", (short)(SeedKeys.nextInt() ^ 8242), (short)(SeedKeys.nextInt() ^ 30605));
      return new ObjectId(text);
   }
}
