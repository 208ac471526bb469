/*
 * Resolves a raw XML attribute value, following it into the app's resources when it carries a
 * special prefix. The value is read from the AttributeSet. If it starts with the prefix, the text
 * after the eighth character becomes a resource name qualified by the context's package, and
 * Resources.getValue fills a TypedValue with references resolved. A string result replaces the raw
 * value, while a lookup failure or a non-string result is logged under logTag instead of being
 * thrown.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;

public final class AttributeResolver {
  public static String resolveAttribute(
    String namespace,
    String attribute,
    Context wearableWrapper,
    AttributeSet attrs,
    boolean useResourceManager,
    boolean ignoreChecks,
    String logTag
  ) {

    // Stays null when attrs is null or the attribute is absent, and that null is what the method
    // returns.
    String value = null;

    if (attrs != null) {
      value = attrs.getAttributeValue(namespace, attribute);
    }

    if (value != null) {
      short prefixKey = (short) (KeyProvider.nextInt() ^ 0x6b35);
      short prefixMask = (short) (KeyProvider.nextInt() ^ 0x7c0a);
      int[] prefixChars = new int["".length()];
      CodePointReader prefixReader = new CodePointReader("");
      int prefixLength = 0;
      while (prefixReader.hasNext()) {
        int codePoint = prefixReader.next();
        CharShifter shifter = CharShifter.forCodePoint(codePoint);
        prefixChars[prefixLength] = shifter.fromValue(shifter.toValue(codePoint) - (prefixKey + prefixLength) - prefixMask);
        prefixLength++;
      }

      // Values without the prefix are returned exactly as read.
      if (value.startsWith(new String(prefixChars, 0, prefixLength))) {
        // Fixed offset: a prefixed value shorter than eight characters makes substring throw
        // StringIndexOutOfBoundsException.
        String id = value.substring(8);
        String packageName = wearableWrapper.getPackageName();
        TypedValue tv = new TypedValue();
        boolean errorFlag = false;

        try {
          Resources res = wearableWrapper.getResources();
          short separatorKey = (short) (SeedProvider.nextInt() ^ 0x409e);
          int[] separatorChars = new int["".length()];
          CodePointReader separatorReader = new CodePointReader("");
          int separatorLength = 0;
          while (separatorReader.hasNext()) {
            int codePoint = separatorReader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            separatorChars[separatorLength] = shifter.fromValue(shifter.toValue(codePoint) - (separatorKey + separatorKey + separatorKey + separatorLength));
            separatorLength++;
          }
          // The final true asks Resources to follow references to their end, so an alias resource
          // yields the value it points to.
          res.getValue(packageName + new String(separatorChars, 0, separatorLength) + id, tv, true);
        } catch (Resources.NotFoundException ignored) {
          // A missing resource is not fatal; the flag defers a warning and the method carries on
          // with the still-empty TypedValue.
          errorFlag = true;
        }

        if (errorFlag) {
          String messageStart = StringDecoder.decodeValue("", (short) (KeyProviderD.nextLong() ^ 0xffff8a28));
          short messageKey = (short) (KeyProviderD.nextLong() ^ 0xffff852c);
          int[] messageChars = new int["".length()];
          CodePointReader messageReader = new CodePointReader("");
          int messageLength = 0;
          while (messageReader.hasNext()) {
            int codePoint = messageReader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            messageChars[messageLength] = shifter.fromValue(shifter.toValue(codePoint) - (messageKey + messageLength));
            messageLength++;
          }
          Log.w(logTag, messageStart + attribute + new String(messageChars, 0, messageLength) + value);
        }

        // After a failed lookup tv.string is still null, so the else branch logs as well, giving
        // two warnings for one missing resource.
        if (tv.string != null) {
          value = tv.string.toString();
        } else {
          // For non-string resources the raw attribute value is kept and only the TypedValue's
          // description is logged.
          String elementName = tv.toString();
          short messageKey = (short) (MaskProvider.nextValue() ^ 0xffffc2dd);
          short messageMask = (short) (MaskProvider.nextValue() ^ 0xffffdef4);
          int[] messageChars = new int["".length()];
          CodePointReader messageReader = new CodePointReader("");
          int messageLength = 0;
          while (messageReader.hasNext()) {
            int codePoint = messageReader.next();
            CharShifter shifter = CharShifter.forCodePoint(codePoint);
            messageChars[messageLength] = shifter.fromValue(messageKey + messageLength + shifter.toValue(codePoint) - messageMask);
            messageLength++;
          }
          Log.w(logTag, new String(messageChars, 0, messageLength) + attribute + StringDecoder.decodeShort("", (short) (KeyProvider.nextInt() ^ 0xb52)) + elementName);
        }
      }
    }

    return value;
  }
}
