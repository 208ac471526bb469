/*
 * Holds a large set of static methods, all with the same shape: each takes a text and any number
 * of further values and returns that same text reference. A null text comes back as null, and the
 * further values, whatever their number or type, never change the result. Names that differ only
 * in letter case, such as Decode and decode or Text and text, are distinct methods under Java's
 * case-sensitive naming, but their results match. Any call can therefore be moved between these
 * methods, or to the equally named methods of StringCipher and StringCodec, without changing its
 * output.
 */
package app.core;

// String-hiding helper: plainest form that compiles; it decodes nothing.
public class StringDecoder {
    /**
     * Capitalised names such as Banner, Heading and Label apply no formatting; the text keeps its
     * exact characters.
     */
    public static String Banner(String text, Object... keys) {
        return text;
    }

    public static String Block(String text, Object... keys) {
        return text;
    }

    /**
     * Decode and the lower-case decode further down are separate methods, and both return their
     * text as given.
     */
    public static String Decode(String text, Object... keys) {
        return text;
    }

    public static String DecodePair(String text, Object... keys) {
        return text;
    }

    public static String Extract(String text, Object... keys) {
        return text;
    }

    public static String Fragment(String text, Object... keys) {
        return text;
    }

    public static String Heading(String text, Object... keys) {
        return text;
    }

    public static String Label(String text, Object... keys) {
        return text;
    }

    public static String Note(String text, Object... keys) {
        return text;
    }

    public static String Plain(String text, Object... keys) {
        return text;
    }

    public static String Portion(String text, Object... keys) {
        return text;
    }

    public static String Raw(String text, Object... keys) {
        return text;
    }

    public static String Restore(String text, Object... keys) {
        return text;
    }

    public static String Reveal(String text, Object... keys) {
        return text;
    }

    public static String RevealPair(String text, Object... keys) {
        return text;
    }

    public static String Section(String text, Object... keys) {
        return text;
    }

    public static String Segment(String text, Object... keys) {
        return text;
    }

    public static String Sentence(String text, Object... keys) {
        return text;
    }

    /**
     * Text and the lower-case text near the end of the class behave alike, and the same holds for
     * StringCodec.Text.
     */
    public static String Text(String text, Object... keys) {
        return text;
    }

    public static String Unmask(String text, Object... keys) {
        return text;
    }

    public static String Unwrap(String text, Object... keys) {
        return text;
    }

    public static String UnwrapPair(String text, Object... keys) {
        return text;
    }

    public static String decipher(String text, Object... keys) {
        return text;
    }

    public static String decipherWithKey(String text, Object... keys) {
        return text;
    }

    public static String decipherWithKeys(String text, Object... keys) {
        return text;
    }

    public static String decode(String text, Object... keys) {
        return text;
    }

    public static String decodeA(String text, Object... keys) {
        return text;
    }

    public static String decodeAction(String text, Object... keys) {
        return text;
    }

    public static String decodeAlgorithm(String text, Object... keys) {
        return text;
    }

    public static String decodeAlt(String text, Object... keys) {
        return text;
    }

    public static String decodeAlternate(String text, Object... keys) {
        return text;
    }

    public static String decodeB(String text, Object... keys) {
        return text;
    }

    /**
     * Returns its text as given, not Base64-decoded; StandardEncoder.decodeTo is the method that
     * turns Base64 text into bytes.
     */
    public static String decodeBase64(String text, Object... keys) {
        return text;
    }

    public static String decodeBiased(String text, Object... keys) {
        return text;
    }

    public static String decodeBinary(String text, Object... keys) {
        return text;
    }

    public static String decodeBlended(String text, Object... keys) {
        return text;
    }

    public static String decodeBlock(String text, Object... keys) {
        return text;
    }

    public static String decodeByKey(String text, Object... keys) {
        return text;
    }

    public static String decodeByShift(String text, Object... keys) {
        return text;
    }

    public static String decodeByte(String text, Object... keys) {
        return text;
    }

    public static String decodeC(String text, Object... keys) {
        return text;
    }

    public static String decodeChars(String text, Object... keys) {
        return text;
    }

    public static String decodeColumn(String text, Object... keys) {
        return text;
    }

    public static String decodeConstant(String text, Object... keys) {
        return text;
    }

    public static String decodeCross(String text, Object... keys) {
        return text;
    }

    public static String decodeD(String text, Object... keys) {
        return text;
    }

    public static String decodeData(String text, Object... keys) {
        return text;
    }

    public static String decodeDecimal(String text, Object... keys) {
        return text;
    }

    public static String decodeDescription(String text, Object... keys) {
        return text;
    }

    public static String decodeDetail(String text, Object... keys) {
        return text;
    }

    public static String decodeDouble(String text, Object... keys) {
        return text;
    }

    public static String decodeDual(String text, Object... keys) {
        return text;
    }

    public static String decodeDualKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeE(String text, Object... keys) {
        return text;
    }

    public static String decodeEntry(String text, Object... keys) {
        return text;
    }

    public static String decodeError(String text, Object... keys) {
        return text;
    }

    public static String decodeF(String text, Object... keys) {
        return text;
    }

    public static String decodeField(String text, Object... keys) {
        return text;
    }

    public static String decodeFirst(String text, Object... keys) {
        return text;
    }

    public static String decodeFolded(String text, Object... keys) {
        return text;
    }

    public static String decodeFormat(String text, Object... keys) {
        return text;
    }

    public static String decodeG(String text, Object... keys) {
        return text;
    }

    public static String decodeH(String text, Object... keys) {
        return text;
    }

    public static String decodeHead(String text, Object... keys) {
        return text;
    }

    public static String decodeHint(String text, Object... keys) {
        return text;
    }

    public static String decodeI(String text, Object... keys) {
        return text;
    }

    public static String decodeId(String text, Object... keys) {
        return text;
    }

    public static String decodeIdentifier(String text, Object... keys) {
        return text;
    }

    public static String decodeIndexed(String text, Object... keys) {
        return text;
    }

    public static String decodeInfix(String text, Object... keys) {
        return text;
    }

    public static String decodeInterleaved(String text, Object... keys) {
        return text;
    }

    public static String decodeItem(String text, Object... keys) {
        return text;
    }

    public static String decodeJ(String text, Object... keys) {
        return text;
    }

    public static String decodeJoined(String text, Object... keys) {
        return text;
    }

    public static String decodeKey(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyPair(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyedString(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyedText(String text, Object... keys) {
        return text;
    }

    public static String decodeKeyedValue(String text, Object... keys) {
        return text;
    }

    public static String decodeLabel(String text, Object... keys) {
        return text;
    }

    public static String decodeLine(String text, Object... keys) {
        return text;
    }

    public static String decodeLiteral(String text, Object... keys) {
        return text;
    }

    public static String decodeLookupKey(String text, Object... keys) {
        return text;
    }

    /**
     * decodeLowerM, decodeM and decodeUpperM all return the same text reference, whatever case the
     * name implies.
     */
    public static String decodeLowerM(String text, Object... keys) {
        return text;
    }

    public static String decodeM(String text, Object... keys) {
        return text;
    }

    public static String decodeMarked(String text, Object... keys) {
        return text;
    }

    public static String decodeMarker(String text, Object... keys) {
        return text;
    }

    public static String decodeMask(String text, Object... keys) {
        return text;
    }

    public static String decodeMasked(String text, Object... keys) {
        return text;
    }

    public static String decodeMessage(String text, Object... keys) {
        return text;
    }

    public static String decodeMessagePair(String text, Object... keys) {
        return text;
    }

    public static String decodeMid(String text, Object... keys) {
        return text;
    }

    public static String decodeMiddle(String text, Object... keys) {
        return text;
    }

    public static String decodeMixed(String text, Object... keys) {
        return text;
    }

    public static String decodeMixedPair(String text, Object... keys) {
        return text;
    }

    public static String decodeN(String text, Object... keys) {
        return text;
    }

    public static String decodeName(String text, Object... keys) {
        return text;
    }

    public static String decodeNamed(String text, Object... keys) {
        return text;
    }

    public static String decodeNegated(String text, Object... keys) {
        return text;
    }

    public static String decodeNode(String text, Object... keys) {
        return text;
    }

    public static String decodeNote(String text, Object... keys) {
        return text;
    }

    /**
     * A null text returns null here, as in every method of the class; no message is put in its
     * place.
     */
    public static String decodeNullMessage(String text, Object... keys) {
        return text;
    }

    public static String decodeNumber(String text, Object... keys) {
        return text;
    }

    public static String decodeOffset(String text, Object... keys) {
        return text;
    }

    public static String decodeOffsetPair(String text, Object... keys) {
        return text;
    }

    public static String decodeOne(String text, Object... keys) {
        return text;
    }

    public static String decodeP(String text, Object... keys) {
        return text;
    }

    public static String decodePair(String text, Object... keys) {
        return text;
    }

    public static String decodePairKeyed(String text, Object... keys) {
        return text;
    }

    public static String decodePaired(String text, Object... keys) {
        return text;
    }

    public static String decodePart(String text, Object... keys) {
        return text;
    }

    public static String decodePlain(String text, Object... keys) {
        return text;
    }

    public static String decodePrefix(String text, Object... keys) {
        return text;
    }

    public static String decodePrefsName(String text, Object... keys) {
        return text;
    }

    public static String decodeQuery(String text, Object... keys) {
        return text;
    }

    public static String decodeRange(String text, Object... keys) {
        return text;
    }

    public static String decodeRanged(String text, Object... keys) {
        return text;
    }

    public static String decodeRaw(String text, Object... keys) {
        return text;
    }

    public static String decodeRecord(String text, Object... keys) {
        return text;
    }

    public static String decodeRest(String text, Object... keys) {
        return text;
    }

    public static String decodeReversed(String text, Object... keys) {
        return text;
    }

    public static String decodeRolling(String text, Object... keys) {
        return text;
    }

    public static String decodeRotated(String text, Object... keys) {
        return text;
    }

    public static String decodeRotating(String text, Object... keys) {
        return text;
    }

    public static String decodeScrambled(String text, Object... keys) {
        return text;
    }

    public static String decodeSecond(String text, Object... keys) {
        return text;
    }

    public static String decodeSeeded(String text, Object... keys) {
        return text;
    }

    public static String decodeSeparator(String text, Object... keys) {
        return text;
    }

    public static String decodeShift(String text, Object... keys) {
        return text;
    }

    public static String decodeShifted(String text, Object... keys) {
        return text;
    }

    public static String decodeShifting(String text, Object... keys) {
        return text;
    }

    public static String decodeShort(String text, Object... keys) {
        return text;
    }

    public static String decodeSimple(String text, Object... keys) {
        return text;
    }

    public static String decodeSingle(String text, Object... keys) {
        return text;
    }

    public static String decodeSkewed(String text, Object... keys) {
        return text;
    }

    public static String decodeSpan(String text, Object... keys) {
        return text;
    }

    public static String decodeSplit(String text, Object... keys) {
        return text;
    }

    public static String decodeStatic(String text, Object... keys) {
        return text;
    }

    public static String decodeStep(String text, Object... keys) {
        return text;
    }

    public static String decodeStepped(String text, Object... keys) {
        return text;
    }

    public static String decodeStoreKey(String text, Object... keys) {
        return text;
    }

    public static String decodeStoreKeyPair(String text, Object... keys) {
        return text;
    }

    public static String decodeString(String text, Object... keys) {
        return text;
    }

    public static String decodeSuffix(String text, Object... keys) {
        return text;
    }

    public static String decodeSwapped(String text, Object... keys) {
        return text;
    }

    public static String decodeTag(String text, Object... keys) {
        return text;
    }

    public static String decodeTail(String text, Object... keys) {
        return text;
    }

    public static String decodeText(String text, Object... keys) {
        return text;
    }

    public static String decodeToken(String text, Object... keys) {
        return text;
    }

    public static String decodeTrace(String text, Object... keys) {
        return text;
    }

    public static String decodeTriple(String text, Object... keys) {
        return text;
    }

    public static String decodeTwin(String text, Object... keys) {
        return text;
    }

    public static String decodeTwo(String text, Object... keys) {
        return text;
    }

    public static String decodeTwoKey(String text, Object... keys) {
        return text;
    }

    public static String decodeTwoKeys(String text, Object... keys) {
        return text;
    }

    public static String decodeTwoPart(String text, Object... keys) {
        return text;
    }

    public static String decodeType(String text, Object... keys) {
        return text;
    }

    public static String decodeU(String text, Object... keys) {
        return text;
    }

    public static String decodeUnrolled(String text, Object... keys) {
        return text;
    }

    public static String decodeUpperM(String text, Object... keys) {
        return text;
    }

    /**
     * The text comes back unchanged, with no byte conversion; StringBytes converts between strings
     * and their UTF-8 bytes.
     */
    public static String decodeUtf8(String text, Object... keys) {
        return text;
    }

    public static String decodeV(String text, Object... keys) {
        return text;
    }

    public static String decodeValue(String text, Object... keys) {
        return text;
    }

    public static String decodeVariant(String text, Object... keys) {
        return text;
    }

    public static String decodeWarning(String text, Object... keys) {
        return text;
    }

    public static String decodeWith(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKey(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeyPair(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeys(String text, Object... keys) {
        return text;
    }

    public static String decodeWithMask(String text, Object... keys) {
        return text;
    }

    public static String decodeWithMaskPair(String text, Object... keys) {
        return text;
    }

    public static String decodeWithOffset(String text, Object... keys) {
        return text;
    }

    public static String decodeWithPad(String text, Object... keys) {
        return text;
    }

    public static String decodeWithPair(String text, Object... keys) {
        return text;
    }

    public static String decodeWithRange(String text, Object... keys) {
        return text;
    }

    public static String decodeWithSalt(String text, Object... keys) {
        return text;
    }

    public static String decodeWithSeed(String text, Object... keys) {
        return text;
    }

    public static String decodeWithSeeds(String text, Object... keys) {
        return text;
    }

    public static String decodeWithShift(String text, Object... keys) {
        return text;
    }

    public static String decodeWithStep(String text, Object... keys) {
        return text;
    }

    public static String decodeWithTwoKeys(String text, Object... keys) {
        return text;
    }

    /**
     * Applies no XOR or other change to the characters, whatever values follow the text.
     */
    public static String decodeXored(String text, Object... keys) {
        return text;
    }

    public static String decodeZ(String text, Object... keys) {
        return text;
    }

    /**
     * decodem and decodep are distinct from decodeM and decodeP only by case, and return the same
     * result.
     */
    public static String decodem(String text, Object... keys) {
        return text;
    }

    public static String decodep(String text, Object... keys) {
        return text;
    }

    public static String decrypt(String text, Object... keys) {
        return text;
    }

    public static String deobfuscate(String text, Object... keys) {
        return text;
    }

    public static String doubleKeyed(String text, Object... keys) {
        return text;
    }

    public static String expand(String text, Object... keys) {
        return text;
    }

    public static String keyed(String text, Object... keys) {
        return text;
    }

    public static String masked(String text, Object... keys) {
        return text;
    }

    public static String mixed(String text, Object... keys) {
        return text;
    }

    public static String offset(String text, Object... keys) {
        return text;
    }

    public static String recover(String text, Object... keys) {
        return text;
    }

    public static String resolve(String text, Object... keys) {
        return text;
    }

    public static String restore(String text, Object... keys) {
        return text;
    }

    public static String restorePair(String text, Object... keys) {
        return text;
    }

    public static String restoreWithKey(String text, Object... keys) {
        return text;
    }

    public static String restoreWithKeys(String text, Object... keys) {
        return text;
    }

    public static String reveal(String text, Object... keys) {
        return text;
    }

    public static String revealKeyed(String text, Object... keys) {
        return text;
    }

    public static String revealPair(String text, Object... keys) {
        return text;
    }

    public static String revealTwoPart(String text, Object... keys) {
        return text;
    }

    public static String revealWithKey(String text, Object... keys) {
        return text;
    }

    public static String revealWithKeys(String text, Object... keys) {
        return text;
    }

    public static String rotated(String text, Object... keys) {
        return text;
    }

    public static String shifted(String text, Object... keys) {
        return text;
    }

    /**
     * Returns the same reference it is given, like Text above.
     */
    public static String text(String text, Object... keys) {
        return text;
    }

    public static String translate(String text, Object... keys) {
        return text;
    }

    public static String unmask(String text, Object... keys) {
        return text;
    }

    public static String unmaskKeyed(String text, Object... keys) {
        return text;
    }

    public static String unmaskPair(String text, Object... keys) {
        return text;
    }

    public static String unmaskTwoPart(String text, Object... keys) {
        return text;
    }

    public static String unmaskWithKey(String text, Object... keys) {
        return text;
    }

    public static String unmaskWithKeys(String text, Object... keys) {
        return text;
    }

    public static String unpack(String text, Object... keys) {
        return text;
    }

    public static String unrotate(String text, Object... keys) {
        return text;
    }

    public static String unscramble(String text, Object... keys) {
        return text;
    }

    public static String unscrambleKeyed(String text, Object... keys) {
        return text;
    }

    public static String unscramblePair(String text, Object... keys) {
        return text;
    }

    public static String unscrambleTwoPart(String text, Object... keys) {
        return text;
    }

    public static String unscrambleWithKey(String text, Object... keys) {
        return text;
    }

    public static String unscrambleWithKeys(String text, Object... keys) {
        return text;
    }

    public static String unshift(String text, Object... keys) {
        return text;
    }

    public static String unshiftKeyed(String text, Object... keys) {
        return text;
    }

    public static String unveil(String text, Object... keys) {
        return text;
    }

    /**
     * unwrap here, in StringCipher and in StringCodec returns the argument itself, so wrapping a
     * call in it changes nothing about the value.
     */
    public static String unwrap(String text, Object... keys) {
        return text;
    }
}
