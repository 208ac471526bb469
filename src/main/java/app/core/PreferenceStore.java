/*
 * Wraps an Android SharedPreferences file opened from the package context that PlayServicesChecker
 * supplies, and serves float, string and boolean reads from it. The constructor builds the file
 * name from a code-point loop and opens it in MODE_PRIVATE. If the context is missing or anything
 * throws, the store is left null. Each getter checks for that null and catches any Throwable, logs
 * it, and returns a fallback, so none of these calls throws to the caller.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class PreferenceStore {
   /**
    * Null when there is no package context or construction failed; every getter tests it before
    * use.
    */
   private SharedPreferences preferences;

   public PreferenceStore(Context context) {
      try {
         Context packageContext = PlayServicesChecker.getPackageContext(context);
         SharedPreferences preferences;
         // A null package context is not treated as an error: nothing is logged and the store
         // simply stays absent.
         if (packageContext == null) {
            preferences = null;
         } else {
            // Decodes the preferences file name.
            short key = (short)(KeyProvider.nextInt() ^ 0x711e);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            // Each code point is shifted through its CharCodec by twice the key plus its index, so
            // equal input characters at different positions give different outputs.
            while (reader.hasNext()) {
               int codePoint = reader.next();
               CharCodec codec = CharCodec.forCodePoint(codePoint);
               codePoints[i] = codec.fromOrdinal(key + key + i + codec.toOrdinal(codePoint));
               i++;
            }
            // Only the first i entries are used, so the string length follows the number of code
            // points read.
            preferences = packageContext.getSharedPreferences(
                  new String(codePoints, 0, i), Context.MODE_PRIVATE);
         }
         this.preferences = preferences;
      } catch (Throwable e) {
         String tag = StringDecoder.decodeText("", (short)(KeyProvider.nextInt() ^ 0x6de));
         short key = (short)(KeyProviderD.key() ^ 0xffffcaf1);
         short bias = (short)(KeyProviderD.key() ^ 0xfffffd0e);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int i = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codePoints[i] = codec.fromOrdinal(key + i + codec.toOrdinal(codePoint) - bias);
            i++;
         }
         Log.w(tag, new String(codePoints, 0, i), e);
         // This assigns the field, because the local of the same name belongs to the try block, so
         // getters see an absent store.
         preferences = null;
      }
   }

   public final float getFloat(String key, float defValue) {
      try {
         // With no store this returns 0.
         return preferences == null ? 0 : preferences.getFloat(key, 0);
      } catch (Throwable e) {
         Log.w(StringDecoder.decodeField("", (short)(KeyProviderD.key() ^ 0xffffbb0f),
               (short)(KeyProviderD.key() ^ 0xffff90ea)),
               StringDecoder.decodeDetail("", (short)(KeyProviderD.key() ^ 0xffffa06c),
                     (short)(KeyProviderD.key() ^ 0xffffe496)), e);
         return 0;
      }
   }

   public final String getString(String key, String defValue) {
      try {
         // Both the absent-store path and the catch path return defValue.
         return preferences == null ? defValue : preferences.getString(key, defValue);
      } catch (Throwable e) {
         short tagKey = (short)(KeyProvider.nextInt() ^ 0x2943);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int i = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codePoints[i] = codec.fromOrdinal(tagKey + i + codec.toOrdinal(codePoint));
            i++;
         }
         Log.w(new String(codePoints, 0, i),
               StringDecoder.decodeEntry("", (short)(KeyProviderD.key() ^ 0xffff9932),
                     (short)(KeyProviderD.key() ^ 0xffff8b1b)), e);
         return defValue;
      }
   }

   public final boolean getBoolean(String key, boolean defValue) {
      try {
         return preferences == null ? false : preferences.getBoolean(key, false);
      } catch (Throwable e) {
         Log.w(StringDecoder.decodeToken("", (short)(SeedKeys.key() ^ 0x52b0)),
               StringDecoder.decodeValue("", (short)(SeedKeys.key() ^ 0x215b)), e);
         return false;
      }
   }
}
