/*
 * Provides two static helpers for web requests. One logs an encoded URL and packs it with a
 * context, a config and the request method into an argument array. The other accepts a URL only
 * when its scheme equals one decoded string and its host equals one of four.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceRequest;

public class WebRequestHelper {

    public static Object[] packArguments(WebResourceRequest request, String encodedUrl, Context context, Object config) {
        Object[] params = {encodedUrl};
        Logger3.logDebug(
                StringDecoder.decode("", (short)(KeyProvider.nextInt() ^ 25716)),
                params
        );
        // Element positions are fixed: 0 is the context, 1 the config, 2 the URL and 3 the
        // request's HTTP method.
        return new Object[]{ context, config, encodedUrl, request.getMethod() };
    }

    public static boolean isAllowedUrl(String encodedUrl) {
        Uri uri = Uri.parse(encodedUrl);
        // A differing scheme rejects the URL before any host is examined.
        if (!uri.getScheme().equals(StringDecoder.decodeWithTwoKeys("",
                (short)(KeyProvider.nextInt() ^ 0x10e), (short)(KeyProvider.nextInt() ^ 0x361a)))) {
            return false;
        } else {
            // Each later host candidate is decoded only when the earlier ones did not match, and
            // any match makes the method return true.
            if (
                    !uri.getHost()
                            .equals(StringDecoder.decodeWithKeys("", (short)(KeyProvider3.nextInt() ^ 0xffff8401), (short)(KeyProvider3.nextInt() ^ 0xffffd757)))
                    && !uri.getHost()
                            .equals(StringDecoder.decodeSingle("", (short)(KeyProvider3.nextInt() ^ 0xffffcfe9)))
            ) {
                String host = uri.getHost();
                short key = (short)(SeedKeys.nextInt() ^ 0x2bae);
                short key2 = (short)(SeedKeys.nextInt() ^ 0x2c9a);
                int[] codePoints = new int["".length()];
                CodePointReader codePointReader = new CodePointReader("");
                int i = 0;
                while (codePointReader.hasNext()) {
                    int codePoint = codePointReader.nextCodePoint();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    // Each value is lowered by key plus its position and then by key2; with key 6,
                    // key2 2 and position 0, a value of 50 becomes 42.
                    codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i) - key2);
                    i++;
                }
                if (!host.equals(new String(codePoints, 0, i))) {
                    String otherHost = uri.getHost();
                    short key3 = (short)(KeyProvider.nextInt() ^ 0x59f7);
                    int[] codePoints2 = new int["".length()];
                    CodePointReader codePointReader2 = new CodePointReader("");
                    int i2 = 0;
                    while (codePointReader2.hasNext()) {
                        int codePoint = codePointReader2.nextCodePoint();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        codePoints2[i2] = decoder.fromValue(decoder.toValue(codePoint) - (key3 + key3 + key3 + i2));
                        i2++;
                    }
                    if (!otherHost.equals(new String(codePoints2, 0, i2))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

}
