/*
 * Turns a quad string into a CryptoContext. ConfigRegistry.lookup maps the string to QuadFlags,
 * and the string and flags are logged. convert then sets four booleans and four KeyVault keys from
 * those flags.
 */
package app.core;

public class SettingsParser {

    private static CryptoContext convert(QuadFlags flags) {
        CryptoContext cryptoContext = new CryptoContext();

        // Each switch is on unless its flag equals 3; for example, mode 3 disables padding while
        // mode 0 or 2 enables it.
        cryptoContext.setPadding(flags.getMode() != 3);
        cryptoContext.setStrict(flags.getDepth() != 3);
        cryptoContext.setClean(flags.getOption() != 3);
        cryptoContext.setCheck(flags.getLayout() != 3);

        // All four keys come from the same KeyVault instance and the same flags, each through its
        // own type-specific method.
        cryptoContext.setKey(KeyVault.getInstance().keyForTypeD(flags));
        cryptoContext.setIv(KeyVault.getInstance().keyForTypeA(flags));
        cryptoContext.setSalt(KeyVault.getInstance().keyForTypeC(flags));
        cryptoContext.setTag(KeyVault.getInstance().keyForTypeB(flags));

        return cryptoContext;
    }

    public static CryptoContext parse(String strQuad) {

        QuadFlags flags = ConfigRegistry.lookup(strQuad);

        short shift = (short) (SeedKeys.value() ^ 0x11f5);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            CodePointShifter shifter = CodePointShifter.forCodePoint(codePoint);
            codes[count] = shifter.charAt(shifter.indexOf(codePoint) - (shift + count));
            count++;
        }
        // If lookup returns null, flags.toString() throws NullPointerException here, before
        // convert runs.
        Logger2.log(new String(codes, 0, count) + strQuad
                + StringDecoder.decode("", (short) (KeySourceD.value() ^ 0xffffe6f9), (short) (KeySourceD.value() ^ 0xffff8111))
                + flags.toString());

        return convert(flags);
    }

}
