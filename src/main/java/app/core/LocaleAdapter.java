/*
 * Converts Locale values to and from JSON strings for a TypeAdapter-based serializer. Null is
 * written and read as a JSON null, and any other locale is written with toString. Reading splits
 * the string into up to three parts, which become the language, country and variant.
 */
package app.core;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

public final class LocaleAdapter extends TypeAdapter<Locale> {

  @Override
  public void write( JsonWriter out, Locale object ) throws IOException {
    out.value( object == null ? null : object.toString() );
  }

  @Override
  public Locale read( JsonReader reader ) throws IOException {
    if( reader.peek() == JsonToken.NULL ) {
      reader.nextNull();
      return null;
    } else {
      // The delimiter set is built by TextCodec.decodeNote from "#" and a key. Any character in
      // that set separates parts.
      StringTokenizer localeNameSegments = new StringTokenizer( reader.nextString(),
        TextCodec.decodeNote( "#", (short)(KeyBase.key() ^ 0xffffd3c8) ) );
      // Tokens past the third are ignored. One token gives a language-only Locale, two add the
      // country, and three add the variant.
      String language = localeNameSegments.hasMoreElements() ? localeNameSegments.nextToken() : null;
      String country = localeNameSegments.hasMoreElements() ? localeNameSegments.nextToken() : null;
      String variant = localeNameSegments.hasMoreElements() ? localeNameSegments.nextToken() : null;
      return country == null && variant == null
        ? new Locale( language )
        : variant == null
          ? new Locale( language, country )
          : new Locale( language, country, variant );
    }
  }

}
