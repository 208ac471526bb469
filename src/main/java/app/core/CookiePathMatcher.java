package app.core;

public class CookiePathMatcher implements Filter
{

    @Override
    public void validate(final CookieEntry cookie, final CookieOrigin origin) throws CryptoException3
    {
    }

    @Override
    public boolean match(final CookieEntry cookie, final CookieOrigin origin)
    {
        Checks.requireNonNull(cookie, StringDecoder.unscramble("",(short)(SeedKeys.nextInt()^0x964)));
        // rebuild the text from its encoded code points
        short key = (short) (KeyProvider.nextInt() ^ 0x649b);
        short offset = (short) (KeyProvider.nextInt() ^ 0x7204);
        int[] codePoints = new int["".length()];
        CodePointIterator reader = new CodePointIterator("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.of(codePoint);
            codePoints[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) - offset);
            count++;
        }
        Checks.requireNonNull(origin, new String(codePoints, 0, count));
        return matchesPath(origin.getPath(),cookie.getPath());
    }

    public static boolean matchesPath(final String requestPath,String cookiePath)
    {
        String path = StringDecoder.restore("",(short)(SeedKeys.nextInt()^0x3730),(short)(SeedKeys.nextInt()^0x453d));
        if(cookiePath == null) cookiePath = path;
        if(cookiePath.length() > 1 && cookiePath.endsWith(path))
        {
            cookiePath = cookiePath.substring(0,cookiePath.length() -1);
        }
        if(requestPath.startsWith(cookiePath) )
        {
            if(cookiePath.equals(path)) return true;
            if(requestPath.length() == cookiePath.length()) return true;
            if(requestPath.charAt(cookiePath.length()) == '/') return true;
        }
        return false;
    }

    @Override
    public String getName()
    {
        return StringDecoder.reveal("",(short)(KeyProvider.nextInt()^0x7a9d),(short)(KeyProvider.nextInt()^0x5d55));
    }

    @Override
    public void parse(final HttpMessage2 httpCookie, String path) throws CryptoException3
    {
        Checks.requireNonNull(httpCookie, StringDecoder.Text("",(short)(KeyProvider.nextInt()^0x4552)));
        if(Strings.isBlank(path))
        {
            // rebuild the text from its encoded code points
            short key = (short) (KeyProvider.nextInt() ^ 0x6974);
            int[] codePoints = new int["".length()];
            CodePointIterator reader = new CodePointIterator("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codePoints[count] = transform.fromValue(key + key + count + transform.toValue(codePoint));
                count++;
            }
            path = new String(codePoints, 0, count);
        }
        httpCookie.setPath(path);
    }
}
