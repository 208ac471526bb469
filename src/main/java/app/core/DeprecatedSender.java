/*
 * Stores three kinds of object in the inherited Resolver, each under its own key string. Each key
 * is rebuilt at call time from code points through CharDecoder. The three methods differ only in
 * the value type and in how the arithmetic combines the method's constant, the position and the
 * decoder's shift.
 */
package app.core;

import java.net.InetAddress;

@Deprecated
public class DeprecatedSender extends BaseCipherHolder
{
    public DeprecatedSender(Resolver resolver)
    {
        super(resolver);
    }

    public void sendToHost(Request2 request)
    {
        Resolver cipher = this.cipher;
        short key = (short)(KeyBase.base() ^ 0xffffecdb);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Each output code point adds the constant three times, its position count and the
            // decoder's shift for the input code point. The same input therefore always gives the
            // same key.
            chars[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
            count++;
        }
        cipher.putObject(new String(chars, 0, count), request);
    }

    public void sendToAddress(InetAddress address)
    {
        Resolver cipher = this.cipher;
        short key = (short)(KeyOffset.offset() ^ 0x6ca4);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Here the doubled constant plus the position is subtracted from the shift, a
            // different combination from sendToHost.
            chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + key + count));
            count++;
        }
        cipher.putObject(new String(chars, 0, count), address);
    }

    public void sendWithRequest(ConnectionSpec iqo)
    {
        Resolver cipher = this.cipher;
        short key = (short)(KeyBase.base() ^ 0xffff8266);
        short key2 = (short)(KeyBase.base() ^ 0xffffaa4a);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext())
        {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            // Two constants are used here: the position and the shift are added to key, and key2
            // is subtracted.
            chars[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) - key2);
            count++;
        }
        cipher.putObject(new String(chars, 0, count), iqo);
    }

}
