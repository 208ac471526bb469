/*
 * Wraps page info or attributes in a LocalizedResponse that carries a message bundle and a locale.
 * A bundle is fixed at construction and shared by all calls. The locale comes from localeFor,
 * which subclasses can override and which here ignores the error context.
 */
package app.core;

import java.util.Locale;

public class LocalizingFactory implements LocaleFactory {
  /**
   * A shared instance that uses the default bundle.
   */
  public static final LocalizingFactory INSTANCE = new LocalizingFactory();

  /** The {@link MessageBundle} used for localization. */
  public final MessageBundle bundle;

  /** Localizes with the default bundle. */
  public LocalizingFactory() {
    this(DefaultSettings.BUNDLE);
  }

  /** Localizes with {@code bundle}. */
  public LocalizingFactory(MessageBundle bundle) {
    // A null bundle is rejected here, at construction, instead of failing later when a message is
    // looked up.
    this.bundle = Checks.notNull(bundle, StringDecoder.decode("", (short) (SeedKeys.nextInt() ^ 0x4311)));
  }

  /**
   * Selects the locale of a message for {@code errorContext}.
   *
   * @param errorContext an error reporter
   * @return the default locale
   */
  public Locale localeFor(ErrorContext errorContext) {
    // The error context is not consulted, so every call returns the JVM default locale at the time
    // of the call.
    return Locale.getDefault();
  }

  @Override public Params wrap(PageInfo info, ErrorContext errorContext) {
    Checks.notNull(info, StringDecoder.decodeKeyed("", (short) (KeySourceD.nextInt() ^ 0xffffebac), (short) (KeySourceD.nextInt() ^ 0xfffff634)));
    return new LocalizedResponse(info, bundle, localeFor(errorContext));
  }

  @Override public Params wrapIndexed(
      Attributes attributes, int statusCode, ErrorContext errorContext) {
    // The null-check message is built code point by code point before attributes is checked.
    short shift = (short) (KeySourceD.nextInt() ^ 0xffffacea);
    short offset = (short) (KeySourceD.nextInt() ^ 0xfffff9ce);
    int[] codePoints = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasMore()) {
      int codePoint = reader.nextCodePoint();
      CharCodec codec = CharCodec.of(codePoint);
      codePoints[count] = codec.encode(codec.decode(codePoint) - (shift + count) + offset);
      count++;
    }
    Checks.notNull(attributes, new String(codePoints, 0, count));
    Locale locale = localeFor(errorContext);
    // The reason text is looked up in the bundle for this status code and locale, and the same
    // locale is then passed to the response.
    String reason = bundle.getMessage(statusCode, locale);
    Descriptor info = new Descriptor(attributes, statusCode, reason);
    return new LocalizedResponse(info, bundle, locale);
  }
}
