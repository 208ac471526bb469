/*
 * Interface constants that form a small tree of AttributeType values. Four roots are built as new
 * AttributeType objects from text produced by StringDecoder or by a CharTable shift loop, and the
 * arcs are derived from a root with branch. Interface fields are initialized in declaration order,
 * so each root must come before the arcs and helper methods that read it. Every key value comes
 * from one of the KeyProvider classes XORed with a fixed constant.
 */
package app.core;

public interface OidConstants2 {
   /**
    * Parent of the eight ROOT_*_ARC fields below. Declaring it after them would leave ROOT null
    * when they call branch during initialization.
    */
   AttributeType ROOT = createRoot();
   
   static AttributeType createRoot() {
      short shift = (short) (KeyProvider.key() ^ 0x2dda);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         // Each code point moves inside its own CharTable by shift plus its position, so the same
         // character at two positions maps to different outputs.
         chars[count] = table.codePointAt(shift + count + table.indexOf(codePoint));
         count++;
      }
      String _tmp = new String(chars, 0, count);
      return new AttributeType(_tmp);
   }

   /**
    * Each arc branches from the already-initialized ROOT, using a label that StringDecoder builds
    * from a pair of keyed values or a single one.
    */
   AttributeType ROOT_FIRST_ARC = ROOT.branch(StringDecoder.decodeKeyed("", (short) (KeyProvider.key() ^ 0x3c4a), (short) (KeyProvider.key() ^ 0x1e82)));
   AttributeType ROOT_SECOND_ARC = ROOT.branch(StringDecoder.decodeValue("", (short) (KeyProvider.key() ^ 0x2050)));
   AttributeType ROOT_THIRD_ARC = createRootThirdArc();
   static AttributeType createRootThirdArc() {
      // ROOT is set by this point only because ROOT_THIRD_ARC is declared after ROOT.
      AttributeType root = ROOT;
      short shift = (short) (KeyProvider2.key() ^ 0xffffcb67);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         // The shift is applied twice here, on top of the position offset.
         chars[count] = table.codePointAt(shift + shift + count + table.indexOf(codePoint));
         count++;
      }
      return root.branch(new String(chars, 0, count));
   }

   AttributeType ROOT_FOURTH_ARC = ROOT.branch(StringDecoder.decodeText("", (short) (KeyProvider4.key() ^ 0xfffffe1e)));
   AttributeType ROOT_FIFTH_ARC = ROOT.branch(StringDecoder.decodeKeyedText("", (short) (KeyProvider3.key() ^ 0x4601), (short) (KeyProvider3.key() ^ 0x4e9)));
   AttributeType ROOT_SIXTH_ARC = ROOT.branch(StringDecoder.decodeName("", (short) (KeyProvider3.key() ^ 0x3048)));
   AttributeType ROOT_SEVENTH_ARC = ROOT.branch(StringDecoder.decodeMessage("", (short) (KeyProvider.key() ^ 0x6eff)));
   AttributeType ROOT_EIGHTH_ARC = ROOT.branch(StringDecoder.decodeKeyedString("", (short) (KeyProvider4.key() ^ 0xffffe0ad), (short) (KeyProvider4.key() ^ 0xffff99b6)));
   /**
    * Second root; SECOND_ROOT_FIRST_ARC and SECOND_ROOT_SECOND_ARC below depend on it being
    * declared first.
    */
   AttributeType SECOND_ROOT = createSecondRoot();
   static AttributeType createSecondRoot() {
      String _tmp = StringDecoder.decodeKeyedValue("", (short) (KeyProvider2.key() ^ 0xffffa654), (short) (KeyProvider2.key() ^ 0xffffb08d));
      return new AttributeType(_tmp);
   }

   AttributeType SECOND_ROOT_FIRST_ARC = SECOND_ROOT.branch(StringDecoder.decode("", (short) (KeyProvider3.key() ^ 0x7516)));
   AttributeType SECOND_ROOT_SECOND_ARC = SECOND_ROOT.branch(StringDecoder.decodeKeyed("", (short) (KeyProvider2.key() ^ 0xffffb2ed), (short) (KeyProvider2.key() ^ 0xffff8e6a)));
   AttributeType THIRD_ROOT = createThirdRoot();
   static AttributeType createThirdRoot() {
      short shift = (short) (KeyProvider3.key() ^ 0xee5);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         // Here the table index moves back by three times the shift plus the position.
         chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + shift + shift + count));
         count++;
      }
      String _tmp = new String(chars, 0, count);
      return new AttributeType(_tmp);
   }

   AttributeType THIRD_ROOT_FIRST_ARC = THIRD_ROOT.branch(StringDecoder.decodeString("", (short) (KeyProvider2.key() ^ 0xffffc251)));
   /**
    * Fourth root, read by createFourthRootFirstArc, so it must stay declared above
    * FOURTH_ROOT_FIRST_ARC.
    */
   AttributeType FOURTH_ROOT = createFourthRoot();
   static AttributeType createFourthRoot() {
      short shift = (short) (KeyProvider3.key() ^ 0x5bb7);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + count));
         count++;
      }
      String _tmp = new String(chars, 0, count);
      return new AttributeType(_tmp);
   }

   AttributeType FOURTH_ROOT_FIRST_ARC = createFourthRootFirstArc();
   static AttributeType createFourthRootFirstArc() {
      AttributeType root = FOURTH_ROOT;
      short shift = (short) (KeyProvider4.key() ^ 0xffffd846);
      short offset = (short) (KeyProvider4.key() ^ 0xffffd8f3);
      int[] chars = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         // The index moves by shift plus position minus offset, so the net move depends on the
         // difference between the two keyed values.
         chars[count] = table.codePointAt(shift + count + table.indexOf(codePoint) - offset);
         count++;
      }
      return root.branch(new String(chars, 0, count));
   }


}
