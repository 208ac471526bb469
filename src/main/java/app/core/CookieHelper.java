package app.core;

public final class CookieHelper extends RequestBase {
    private static final String LABEL_ONE;
    private static final String LABEL_TWO;
    private static final String LABEL_THREE;

    static {
        // rebuild the texts from their encoded code points
        short key = (short) (KeySourceD.nextInt() ^ 0xffffc026);
        int[] codePoints = new int["".length()];
        CodePointIterator reader = new CodePointIterator("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + count));
            count++;
        }
        LABEL_ONE = new String(codePoints, 0, count);
        short key2 = (short) (KeySourceD.nextInt() ^ 0xffffb815);
        short offset2 = (short) (KeySourceD.nextInt() ^ 0xffffc9f4);
        int[] codePoints2 = new int["".length()];
        CodePointIterator reader2 = new CodePointIterator("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharTransform transform = CharTransform.of(codePoint);
            codePoints2[count2] = transform.fromValue(key2 + count2 + transform.toValue(codePoint) - offset2);
            count2++;
        }
        LABEL_TWO = new String(codePoints2, 0, count2);
        LABEL_THREE = StringDecoder.decode("",(short)(KeyProviderD.nextInt()^0xffff8d10));
    }

    public static void addCookie(CookieHelper helper, String key, String val) {
        helper.storeCookie(key, val);
    }

    public static void handleCookies(CookieHelper helper, AuthCallback resp) {
        helper.processCookie(resp);
    }

    private void processCookie(AuthCallback resp) {
        AuthCallback temp = resp;
        AuthCallback tempResp = temp.getChild(StringDecoder.unmask("",(short)(KeyProvider.nextInt()^0xb33)));
        if (tempResp == null) {
            short key = (short) (SeedKeys.nextInt() ^ 0x7509);
            short offset = (short) (SeedKeys.nextInt() ^ 0x1d9c);
            int[] codePoints = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) + offset);
                count++;
            }
            tempResp = temp.getChild(new String(codePoints, 0, count));
            if (tempResp == null) {
                short key2 = (short) (KeyProviderD.nextInt() ^ 0xffffbfa8);
                short offset2 = (short) (KeyProviderD.nextInt() ^ 0xffff9b70);
                int[] codePoints2 = new int["".length()];
                CodePointIterator reader2 = new CodePointIterator("");
                int count2 = 0;
                while (reader2.hasNext()) {
                    int codePoint = reader2.next();
                    CharTransform transform = CharTransform.of(codePoint);
                    codePoints2[count2] = transform.fromValue(key2 + count2 + transform.toValue(codePoint) + offset2);
                    count2++;
                }
                Logger2.log(new String(codePoints2, 0, count2));
                return;
            }
        }
        AppConfig.setConfig(tempResp);
    }

    private void storeCookie(String key, String val) {
        ConfigRegistry.register(key, ConfigRegistry.lookup(val));
    }

    public void executeAsync(char[] loginInfo, AbstractRequest requestToExecute) {
        if (loginInfo != null) {
            if (requestToExecute != null) {
                Account2 acctdetails = AppController.getInstance().getConfig();
                if (acctdetails.getCredentials() != null) {
                    TaskRegistry.register(new LoginTask3(this,
                                                             requestToExecute,
                                                             acctdetails,
                                                             loginInfo)
                                              .execute());
                } else {
                    short key = (short) (KeySourceD.nextInt() ^ 0xffffc683);
                    int[] codePoints = new int["".length()];
                    CodePointIterator reader = new CodePointIterator("");
                    int count = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.next();
                        CharTransform transform = CharTransform.of(codePoint);
                        codePoints[count] = transform.fromValue(key + count + transform.toValue(codePoint));
                        count++;
                    }
                    throw new IllegalStateException(new String(codePoints, 0, count));
                }
            } else {
                short key = (short) (KeyProviderD.nextInt() ^ 0xffffbeec);
                short offset = (short) (KeyProviderD.nextInt() ^ 0xffffe86b);
                int[] codePoints = new int["".length()];
                CodePointIterator reader = new CodePointIterator("");
                int count = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharTransform transform = CharTransform.of(codePoint);
                    codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) - offset);
                    count++;
                }
                throw new IllegalArgumentException(new String(codePoints, 0, count));
            }
        } else {
            short key = (short) (SeedKeys.nextInt() ^ 0x3ae6);
            int[] codePoints = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + key + key + count));
                count++;
            }
            throw new IllegalArgumentException(new String(codePoints, 0, count));
        }
    }
}
