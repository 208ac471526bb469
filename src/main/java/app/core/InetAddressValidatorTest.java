/*
 * A JUnit 3 test that checks AddressValidator.isValidAddress against fixed lists of IPv4 and IPv6
 * addresses, some expected to pass and some to fail. The static initializer builds the lists once:
 * 3 valid and 5 invalid IPv4 entries, then 3 valid and 2 invalid IPv6 entries. Each string is
 * decoded from key-shifted code points, either by an inline CharDecoder loop or a StringDecoder
 * helper. Both test methods feed one valid/invalid pair to checkAddresses, which fails on the
 * first address whose result is wrong.
 */
package app.core;

import junit.framework.TestCase;

public class InetAddressValidatorTest
        extends TestCase
{
    private static final String[] validIpv4Addresses;

    private static final String[] invalidIpv4Addresses;

    private static final String validIpv6Addresses[];

    private static final String[] invalidIpv6Addresses;

    static {
        // Each key is a provider seed XORed with a constant and cut to short. The inline loops
        // below mix it with the code point's shift and its index before CharDecoder.transform.
        String valid4First = StringDecoder.decodeWithKeys("", (short) (KeyProvider4.seed() ^ 0xffffa8f6), (short) (KeyProvider4.seed() ^ 0xffffc197));
        short key1 = (short) (KeyProviderD.seed() ^ 0xffff951f);
        int[] chars1 = new int["".length()];
        CodePointReader reader1 = new CodePointReader("");
        int count1 = 0;
        while (reader1.hasNext()) {
            int codePoint = reader1.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Here the key is subtracted three times, together with the index.
            chars1[count1] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + key1 + key1 + count1));
            count1++;
        }
        // Order in these arrays only decides which address a failure reports first.
        validIpv4Addresses = new String[]{valid4First, new String(chars1, 0, count1),
                StringDecoder.decode("", (short) (KeyProvider4.seed() ^ 0xffffcc07))};

        short key2 = (short) (KeyProvider.seed() ^ 0x445d);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars2[count2] = decoder.transform(decoder.shiftFor(codePoint) - (key2 + count2));
            count2++;
        }
        // The first invalid IPv4 entry subtracts key2 and the index from each shift.
        String invalid4First = new String(chars2, 0, count2);
        short key3 = (short) (KeyProvider4.seed() ^ 0xffffef98);
        short key4 = (short) (KeyProvider4.seed() ^ 0xffffe073);
        int[] chars3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int count3 = 0;
        while (reader3.hasNext()) {
            int codePoint = reader3.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Adds key3 and the index, and subtracts key4.
            chars3[count3] = decoder.transform(key3 + count3 + decoder.shiftFor(codePoint) - key4);
            count3++;
        }
        String invalid4Second = new String(chars3, 0, count3);
        short key5 = (short) (KeyProvider4.seed() ^ 0xffffdaf7);
        int[] chars4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasNext()) {
            int codePoint = reader4.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Adds key5 three times plus the index.
            chars4[count4] = decoder.transform(key5 + key5 + key5 + count4 + decoder.shiftFor(codePoint));
            count4++;
        }
        String invalid4Third = new String(chars4, 0, count4);
        String invalid4Fourth = StringDecoder.decodeText("", (short) (KeyProvider4.seed() ^ 0xffffcfba));
        short key6 = (short) (KeyProvider.seed() ^ 0x279a);
        short key7 = (short) (KeyProvider.seed() ^ 0x65dc);
        int[] chars5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int count5 = 0;
        while (reader5.hasNext()) {
            int codePoint = reader5.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars5[count5] = decoder.transform(decoder.shiftFor(codePoint) - (key6 + count5) + key7);
            count5++;
        }
        // Five invalid IPv4 entries, all of which isValidAddress must reject.
        invalidIpv4Addresses = new String[]{invalid4First, invalid4Second, invalid4Third, invalid4Fourth,
                new String(chars5, 0, count5)};

        short key8 = (short) (KeyProviderD.seed() ^ 0xffffc774);
        short key9 = (short) (KeyProviderD.seed() ^ 0xffffa70e);
        int[] chars6 = new int["".length()];
        CodePointReader reader6 = new CodePointReader("");
        int count6 = 0;
        while (reader6.hasNext()) {
            int codePoint = reader6.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars6[count6] = decoder.transform(key8 + count6 + decoder.shiftFor(codePoint) + key9);
            count6++;
        }
        // Three valid IPv6 entries: one from the loop above and two from StringDecoder helpers.
        validIpv6Addresses = new String[]{new String(chars6, 0, count6),
                StringDecoder.decodeMessage("", (short) (KeyProvider.seed() ^ 0xed0)),
                StringDecoder.decodeWithKeys("", (short) (KeyProvider.seed() ^ 0x5d22), (short) (KeyProvider.seed() ^ 0x766b))};

        short key10 = (short) (KeyProvider4.seed() ^ 0xffffa8ce);
        int[] chars7 = new int["".length()];
        CodePointReader reader7 = new CodePointReader("");
        int count7 = 0;
        while (reader7.hasNext()) {
            int codePoint = reader7.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars7[count7] = decoder.transform(decoder.shiftFor(codePoint) - (key10 + key10 + key10 + count7));
            count7++;
        }
        // Two invalid IPv6 entries.
        invalidIpv6Addresses = new String[]{new String(chars7, 0, count7),
                StringDecoder.decode("", (short) (KeyProviderD.seed() ^ 0xffffdb59))};
    }


    // validate/invalidate methods

    private void checkAddresses(String[] valid, String[] invalid) {
        // The two indexes persist across passes of the outer loop. Each pass checks one valid
        // address, and once those run out, the inner for loop checks every invalid one and
        // returns. With 3 valid entries, passes 0 to 2 test valid[0..2], and pass 3 moves on to
        // the invalid list.
        int invalidIndex = 0;
        int validIndex = 0;
        while (true) {
            int validCount = valid.length;
            // the message suffix is decoded again on every pass
            short key1 = (short) (KeyProviderD.seed() ^ 0xfffff1ca);
            int[] chars1 = new int[""
                    .length()];
            CodePointReader reader1 = new CodePointReader("");
            int count1 = 0;
            while (reader1.hasNext()) {
                int codePoint = reader1.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars1[count1] = decoder.transform(decoder.shiftFor(codePoint) - (key1 + count1));
                ++count1;
            }
            String msg = new String(chars1, 0, count1);
            // This branch is reached even with an empty valid array, so the invalid list is still
            // checked.
            if (validIndex >= validCount) {
                for (; invalidIndex < invalid.length; invalidIndex++) {
                    if (AddressValidator.isValidAddress(invalid[invalidIndex])) {
                        short key2 = (short) (KeyProvider4.seed() ^ 0xffff897a);
                        short key3 = (short) (KeyProvider4.seed() ^ 0xffffcb07);
                        int[] chars2 = new int["".length()];
                        CodePointReader reader2 = new CodePointReader("");
                        int count2 = 0;
                        while (reader2.hasNext()) {
                            int codePoint = reader2.nextCodePoint();
                            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                            chars2[count2] = decoder.transform(key2 + count2 + decoder.shiftFor(codePoint) - key3);
                            ++count2;
                        }
                        // fail throws, so the first invalid address that is accepted ends the
                        // test. The message is a decoded prefix, the address, then msg.
                        fail(new StringBuilder(new String(chars2, 0, count2)).append(invalid[invalidIndex]).append(msg).toString());
                    }
                }
                return;
            }
            if (!AddressValidator.isValidAddress(valid[validIndex])) {
                String prefix = StringDecoder.decodeLabel("", (short) (KeyProvider4.seed() ^ 0xffff8aa0));
                // A valid address that is rejected fails the same way, with a different decoded
                // prefix.
                fail(new StringBuilder(prefix).append(valid[validIndex]).append(msg).toString());
            }
            validIndex++;
        }
    }


    /**
     * Overrides the TestCase name with decoded text.
     */
    public String getName() {
        return StringDecoder.decodeText("", (short) (KeyProvider.seed() ^ 0x76e6));
    }

    public void testIPv4() {
        checkAddresses(validIpv4Addresses, invalidIpv4Addresses);
    }

    public void testIPv6() {
        checkAddresses(validIpv6Addresses, invalidIpv6Addresses);
    }
}
