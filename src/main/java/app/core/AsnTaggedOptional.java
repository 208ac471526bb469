/*
 * Holds an ASN.1 BIT STRING as its content octets plus a count of unused bits. Values come from a
 * single byte, from raw octets, from another object's encoded form, or from parsed content whose
 * first octet is the pad count (fromBytes2, used by fromTagged). encodeTo reverses that parse by
 * putting the pad count first and writing under tag 3. getString renders the full written encoding
 * as uppercase hex after a prefix. matches and hashCode both use pad bits and octets together.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * ASN.1 bit string: data octets plus the number of pad bits.
 */
public class AsnTaggedOptional extends AsnObject2 implements Asn1Encodable {

    /**
     * Indexed by a 4-bit nibble in getString.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    /**
     * Content octets without the leading pad-count octet; getBytes hands out this same array.
     */
    public byte[] data;

    /**
     * Unused bits in the final octet; not range-checked here, and fromBytes2 reads it as a signed
     * byte, so a first octet above 0x7F gives a negative count.
     */
    public int padBits;

    /**
     * One-octet bit string, e.g. (0x80, 7) keeps only the top bit of that octet.
     */
    public AsnTaggedOptional(byte bitString, int padBits) {
        this.data = new byte[1];
        this.data[0] = bitString;
        this.padBits = padBits;
    }

    /**
     * Stores the payload's primitive form, encoded by encodeFor under a name from StringDecoder,
     * with zero pad bits; an IOException becomes an IllegalArgumentException carrying the
     * exception text.
     */
    public AsnTaggedOptional(AlgorithmParams3 payload) {
        try {
            Asn1Primitive primitive = payload.toPrimitive();
            String dE
                    = StringDecoder.decodeShifted("", (short) (SeedKeys.nextKey() ^ 0x3076));

            byte[] bs = primitive.encodeFor(dE);

            this.data = bs;
            this.padBits = 0;
        } catch (IOException ex) {

            throw new IllegalArgumentException(
                    StringDecoder.decodeOffset("", (short) (KeySourceD.nextKey() ^ 0xFFFFCB35))
                    + ex.toString());
        }


    }

        /**
         * Same as the two-argument form with zero pad bits.
         */
        public AsnTaggedOptional ( byte[] data){
            this(data, 0);
        }

        /**
         * Creates a bit string.
         *
         * @param data
         *            the octets representing the bit string
         * @param padBits
         *            the number of extra bits in the encoding - note: bits, not bytes.
         */
        public AsnTaggedOptional ( byte[] data, int padBits){
            // The array is kept, not copied, so later writes to it by the caller show in this
            // object.
            this.data = data;
            this.padBits = padBits;
        }

        /**
         * Returns the number of unused low bits in the most significant
         * non-zero byte of the value, or 7 when the value is zero.
         *
         * @param i
         *            value of interest.
         * @return pad bit count.
         */
        public static int bitsNeeded ( int i){
            // find the most significant non-zero byte
            int ms = 3;
            // Scans down from the top byte and stops at byte 0 even when i is 0; for i = 0x1200 it
            // ends with ms = 1.
            while ((ms != 0) && (i >> (8 * ms)) == 0) {
                ms--;
            }

            // For i = 0x1200 this is 0x12.
            int val = ((i >> (8 * ms)) & 0xff);
            int bits = 0;

            if (val == 0) {
                bits = 7;
            } else {
                int shifts = 1;
                // Counts shifts until every set bit has left the low 8 bits, so 8 - shifts is the
                // number of trailing zero bits: 0x12 needs 7 shifts, giving 1; 0x80 gives 7; 0x01
                // gives 0.
                while (((val <<= 1) & 0xff) != 0) {
                    shifts++;
                }
                bits = 8 - shifts;
            }
            return bits;
        }

        /**
         * Null passes through as null; any other type is rejected with its class name in the
         * message.
         */
        public static AsnTaggedOptional getInstance(Object obj){
        if (obj == null || obj instanceof AsnTaggedOptional) {
                return (AsnTaggedOptional) obj;
            } else {
                throw new IllegalArgumentException(
                        StringDecoder.decodePaired("", (short) (KeyProvider.nextInt() ^ 0x5669), (short) (KeyProvider.nextInt() ^ 0x1113))
                                + obj.getClass().getName());
            }
        }

        /**
         * Reads a bit string from a tagged object; an implicit tag holding
         * another type is read from its raw octets.
         */
        public static AsnTaggedOptional fromTagged ( TaggedInput obj,boolean explicit){
            Asn1Primitive o = obj.getObject();

            // An explicit tag or an inner bit string is used as is; otherwise the inner object
            // must be an ApplicationTag, and any other type fails the cast with
            // ClassCastException.
            if (explicit || o instanceof AsnTaggedOptional) {
                return getInstance(o);
            } else {
                return fromBytes2(((ApplicationTag) o).getOctets());
            }
        }

        /**
         * Least significant byte first with leading zero bytes trimmed, keeping at least one:
         * 0x0102 gives {0x02, 0x01}, 0 gives {0x00}, and any negative value keeps all 4 bytes.
         */
        public static byte[] intToBytes ( int value){
            int size = 4;

            // drop leading zero bytes; the result is least significant byte first
            while ((size > 1) && ((value & (0xff << (8 * (size - 1)))) == 0)) {
                size--;
            }

            byte[] result = new byte[size];

            for (int i = 0; i < result.length; i++) {
                result[i] = (byte) ((value >> (8 * i)) & 0xff);
            }

            return result;
        }

        public static AsnTaggedOptional fromBytes2 ( byte[] value){
            // The first octet is required because it holds the pad count.
            if (value.length < 1) {

                throw new IllegalArgumentException(
                        StringDecoder.decodeRotated("", (short) (SeedKeys.nextKey() ^ 0x6100)));
            }
            int padBits = value[0];
            byte[] data = new byte[value.length - 1];

            // A one-octet input gives an empty data array with only the pad count set.
            if (data.length != 0) {
                System.arraycopy(value, 1, data, 0, value.length - 1);
            }

            return new AsnTaggedOptional(data, padBits);
        }


        public int getPadBits() {
            return padBits;
        }

        @Override
        public void encodeTo(Asn1OutputStream out)
        throws IOException {
            byte[] bytes = new byte[getBytes().length + 1];
            // The cast keeps only the low 8 bits of padBits.
            bytes[0] = (byte) this.getPadBits();
            System.arraycopy(this.getBytes(), 0, bytes, 1, bytes.length
                    - 1);
            // 3 is the BIT STRING tag
            out.writeEncoded(3, bytes);
        }

        public int intValue () {
            int value = 0;
            // Reads up to 4 octets least significant first, the inverse of intToBytes: {0x02,
            // 0x01} gives 0x0102; octets past the fourth are ignored.
            for (int i = 0; i != data.length && i != 4; i++) {
                value |= (data[i] & 0xff) << (8 * i);
            }

            return value;
        }

        @Override
        public int hashCode () {
            // Uses the same two fields as matches, so equal objects hash alike.
            return padBits ^ ArrayUtil.hash(data);
        }

        @Override
        public boolean matches (Asn1Primitive obj){

            if (!(obj instanceof AsnTaggedOptional)) {
                return false;
            }

            AsnTaggedOptional other = (AsnTaggedOptional) obj;

            return padBits == other.padBits && ArrayUtil.areEqual(this.data, other.data);
        }


        @Override
        public String toString () {
        return getString();
    }

        @Override
        public String getString () {
            short k1 = (short) (KeyProviderD.nextLong() ^ 0xFFFFE615);
            int[] cs1 = new int["".length()];
            CodePointReader r1 = new CodePointReader("");
            int n1 = 0;
            while (r1.hasNext()) {
                int cp = r1.next();
                GlyphMapper gm = GlyphMapper.of(cp);
                cs1[n1] = gm.fromIndex(k1 + k1 + k1 + n1 + gm.toIndex(cp));
                n1++;
            }
            StringBuffer buf = new StringBuffer(new String(cs1, 0, n1));
            ByteArrayOutputStream bOut = new ByteArrayOutputStream();
            // Writes the whole object through writeObject, so the hex covers the full encoding
            // produced there.
            Asn1OutputStream2 aOut = new Asn1OutputStream2(bOut);

            try {
                aOut.writeObject(this);
            } catch (IOException e) {
                short k2 = (short) (SeedKeys.nextKey() ^ 0x3E0B);
                int[] cs2 = new int["".length()];
                CodePointReader r2 = new CodePointReader("");
                int n2 = 0;
                while (r2.hasNext()) {
                    int cp = r2.next();
                    GlyphMapper gm = GlyphMapper.of(cp);
                    cs2[n2] = gm.fromIndex(gm.toIndex(cp) - (k2 + k2 + n2));
                    n2++;
                }

                // A write failure is rethrown unchecked with a message built like the prefix; the
                // IOException itself is not attached.
                throw new RuntimeException(new String(cs2, 0, n2));
            }

            byte[] string_Bytes = bOut.toByteArray();

            for (int i = 0; i != string_Bytes.length; i++) {
                // High nibble then low nibble, e.g. byte 0x3A appends "3A"; the & 0xf keeps
                // negative bytes in range.
                buf.append(HEX_DIGITS[(string_Bytes[i] >>> 4) & 0xf]);
                buf.append(HEX_DIGITS[string_Bytes[i] & 0xf]);
            }

            return buf.toString();
        }


        public byte[] getBytes () {
            // Returns the stored array itself, not a copy.
            return data;
        }

    }
