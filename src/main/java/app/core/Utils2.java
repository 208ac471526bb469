package app.core;

import java.io.Closeable;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.net.IDN;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.core.kj;
import app.core.lC;

public final class Utils2 {
   public static final byte[] EMPTY_BYTES = new byte[0];
   public static final String[] EMPTY_STRINGS = new String[0];
   public static final Charset CHARSET =
         Charset.forName(StringDecoder.decodeText("", (short)(KeySourceD.key() ^ 0xffffc17f)));
   public static final TimeZone TIME_ZONE =
         TimeZone.getTimeZone(StringDecoder.decodePair("", (short)(KeySourceD.key() ^ 0xffff8b2f),
               (short)(KeySourceD.key() ^ 0xffffb0ab)));
   private static final Pattern PATTERN;

   static {
      // Decodes the pattern source code point by code point.
      short key = (short)(KeySourceD.key() ^ 0xffffbdb8);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharCodec codec = CharCodec.forCodePoint(codePoint);
         codePoints[i] = codec.fromOrdinal(key + key + key + i + codec.toOrdinal(codePoint));
         i++;
      }
      PATTERN = Pattern.compile(new String(codePoints, 0, i));
   }

   private Utils2() {
   }

   public static <T> T[] intersectArray(Class<T> type, T[] array1, T[] array2) {
      List<T> result = commonElements(array1, array2);
      @SuppressWarnings("unchecked") T[] array = (T[])Array.newInstance(type, result.size());
      return result.toArray(array);
   }

   /**
    * Replaces control characters and non-ASCII characters in {@code host}
    * with '?'.
    */
   public static String sanitizeAscii(String host) {
      int length = host.length();
      for (int i = 0; i < length;) {
         int ch = host.codePointAt(i);
         if (ch > '\u001f' && ch < '\u007f') {
            i += Character.charCount(ch);
            continue;
         }
         Buffer3 result = new Buffer3();
         result.writeString(host, 0, i);
         while (i < length) {
            int c = host.codePointAt(i);
            result.writeCodePoint(c > '\u001f' && c < '\u007f' ? c : '?');
            i += Character.charCount(c);
         }
         return result.readString();
      }
      return host;
   }

   /**
    * Returns a list containing only elements found in {@code a} and also in
    * {@code b}. The returned elements are in the same order as in {@code a}.
    */
   private static <T> List<T> commonElements(T[] a, T[] b) {
      List<T> result = new ArrayList<>();
      for (T o1 : a) {
         for (T o2 : b) {
            if (o1.equals(o2)) {
               result.add(o2);
               break;
            }
         }
      }
      return result;
   }

   /**
    * Returns an immutable copy of {@code list}.
    */
   public static <T> List<T> immutableListCopy(List<T> list) {
      return Collections.unmodifiableList(new ArrayList<>(list));
   }

   /**
    * Returns an immutable list containing {@code elements}.
    */
   public static <T> List<T> immutableListOf(T... elements) {
      return Collections.unmodifiableList(Arrays.asList(elements.clone()));
   }

   /**
    * Returns an immutable copy of {@code map}.
    */
   public static <K, V> Map<K, V> immutableMapCopy(Map<K, V> map) {
      return Collections.unmodifiableMap(new LinkedHashMap<>(map));
   }

   /**
    * Returns true if the array contains the supplied string.
    */
   public static boolean containsString(String[] array, String value) {
      return Arrays.asList(array).contains(value);
   }

   /**
    * Returns the encoded digest of the bytes of {@code data}.
    */
   public static String digestHexLower(String data) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance(
               StringDecoder.decodeName("", (short)(KeySourceD.key() ^ 0xffffa8da)));
         byte[] digestBytes = messageDigest.digest(
               data.getBytes(StringDecoder.decodeLabel("", (short)(KeyProviderD.key() ^ 0xffffccf9))));
         return lC.u(digestBytes).GEL();
      } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
         throw new AssertionError(e);
      }
   }

   public static String digestHexUpper(String data) {
      // Decodes the digest algorithm name.
      short key = (short)(KeySourceD.key() ^ 0xffff8fbf);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharCodec codec = CharCodec.forCodePoint(codePoint);
         codePoints[i] = codec.fromOrdinal(key + key + key + i + codec.toOrdinal(codePoint));
         i++;
      }
      String digestAlgorithm = new String(codePoints, 0, i);
      try {
         MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
         byte[] digestBytes = messageDigest.digest(
               data.getBytes(StringDecoder.decodeValue("", (short)(SeedKeys.key() ^ 0x5fbe))));
         return lC.u(digestBytes).zEL();
      } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Returns the digest of the bytes of {@code data}.
    */
   public static lC hashByteString(lC data) {
      // Decodes the digest algorithm name.
      short offset = (short)(KeySourceD.key() ^ 0xffffed06);
      short bias = (short)(KeySourceD.key() ^ 0xffff966b);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharCodec codec = CharCodec.forCodePoint(codePoint);
         codePoints[i] = codec.fromOrdinal(offset + i + codec.toOrdinal(codePoint) - bias);
         i++;
      }
      String digestAlgorithm = new String(codePoints, 0, i);

      try {
         MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
         byte[] digestBytes = messageDigest.digest(data.TEL());
         return lC.u(digestBytes);
      } catch (NoSuchAlgorithmException e) {
         throw new AssertionError(e);
      }
   }

   public static lC hashByteStringChecked(lC data) {
      // Decodes the digest algorithm name.
      short key = (short)(KeyProvider.nextInt() ^ 0x4624);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int i = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharCodec codec = CharCodec.forCodePoint(codePoint);
         codePoints[i] = codec.fromOrdinal(codec.toOrdinal(codePoint) - (key + i));
         i++;
      }
      String digestAlgorithm = new String(codePoints, 0, i);

      try {
         MessageDigest messageDigest = MessageDigest.getInstance(digestAlgorithm);
         byte[] digestBytes = messageDigest.digest(data.TEL());
         return lC.u(digestBytes);
      } catch (NoSuchAlgorithmException e) {
         throw new AssertionError(e);
      }
   }

   /**
    * Closes 'closeable', ignoring any checked exceptions. Does nothing if 'closeable' is null.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (RuntimeException rethrown) {
            throw rethrown;
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Closes {@code socket}, ignoring any checked exceptions and assertion
    * errors accepted by {@link #isBenignAssertion}. Does nothing if
    * {@code socket} is null.
    */
   public static void closeSocketQuietly(Socket socket) {
      if (socket != null) {
         try {
            socket.close();
         } catch (AssertionError e) {
            if (!isBenignAssertion(e)) {
               throw e;
            }
         } catch (RuntimeException rethrown) {
            throw rethrown;
         } catch (Exception ignored) {
         }
      }
   }

   public static boolean isBenignAssertion(AssertionError e) {
      return e.getCause() != null && e.getMessage() != null && e.getMessage()
            .contains(
                  StringDecoder.decodeEntry("", (short)(KeyProviderD.key() ^ 0xffffe2b8),
                        (short)(KeyProviderD.key() ^ 0xfffffa76)));
   }

   /**
    * Closes {@code serverSocket}, ignoring any checked exceptions. Does
    * nothing if {@code serverSocket} is null.
    */
   public static void closeServerSocketQuietly(ServerSocket serverSocket) {
      if (serverSocket != null) {
         try {
            serverSocket.close();
         } catch (RuntimeException rethrown) {
            throw rethrown;
         } catch (Exception ignored) {
         }
      }
   }

   /**
    * Closes {@code a} and {@code b}. If either close fails, this completes
    * the other close and rethrows the first encountered exception.
    */
   public static void closeAll(Closeable a, Closeable b) throws IOException {
      Throwable thrown = null;
      try {
         a.close();
      } catch (Throwable e) {
         thrown = e;
      }
      try {
         b.close();
      } catch (Throwable e) {
         if (thrown == null) {
            thrown = e;
         }
      }
      if (thrown == null) {
         return;
      }
      if (thrown instanceof IOException) {
         throw (IOException)thrown;
      }
      if (thrown instanceof RuntimeException) {
         throw (RuntimeException)thrown;
      }
      if (thrown instanceof Error) {
         throw (Error)thrown;
      }
      throw new AssertionError(thrown);
   }

   /**
    * Attempts to exhaust {@code source}, returning true if successful.
    */
   public static boolean discardWithTimeout(StreamDelegate source, int timeout, TimeUnit timeUnit)
         throws IOException {
      long now = System.nanoTime();
      long originalDuration = source.timeout().hasDeadline()
            ? source.timeout().deadlineNanoTime() - now
            : Long.MAX_VALUE;
      source.timeout().setDeadlineNanoTime(now + Math.min(originalDuration, timeUnit.toNanos(timeout)));
      try {
         // Keep doing IO until the timeout has been reached
         Buffer3 skipBuffer = new Buffer3();
         while (source.read(skipBuffer, 2048) != -1) {
            skipBuffer.clear();
         }
         return true; // Success! The source has been exhausted.
      } catch (InterruptedIOException e) {
         return false; // We ran out of time before exhausting the source.
      } finally {
         if (originalDuration == Long.MAX_VALUE) {
            source.timeout().clearDeadline();
         } else {
            source.timeout().setDeadlineNanoTime(now + originalDuration);
         }
      }
   }

   /**
    * Attempts to exhaust {@code source}, returning true if successful and
    * false on any I/O failure.
    */
   public static boolean tryDiscardWithTimeout(StreamDelegate s, int i, TimeUnit u) {
      try {
         return discardWithTimeout(s, i, u);
      } catch (IOException e) {
         return false;
      }
   }

   /**
    * Returns a thread factory built from {@code name} and {@code daemon}.
    */
   public static ThreadFactory threadFactory(final String name, final boolean daemon) {
      return new NamedThreadFactory(name, daemon);
   }

   private static boolean containsForbiddenChar(String host) {
      for (int i = 0; i < host.length(); i++) {
         char c = host.charAt(i);
         if (c <= '\u001f' || c >= '\u007f') {
            return true;
         }
         // Decodes the set of forbidden characters.
         short key = (short)(KeyProvider.nextInt() ^ 0x7fe4);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int j = 0;
         while (reader.hasNext()) {
            int codePoint = reader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            codePoints[j] = codec.fromOrdinal(codec.toOrdinal(codePoint) - (key + key + j));
            j++;
         }
         if (new String(codePoints, 0, j).indexOf(c) != -1) {
            return true;
         }
      }
      return false;
   }

   /**
    * Returns true if {@code host} matches the decoded pattern.
    */
   public static boolean matchesPattern(String host) {
      return PATTERN.matcher(host).matches();
   }

   /**
    * Returns {@code host} converted to lowercase ASCII, or null if it is
    * empty, invalid or contains a forbidden character.
    */
   public static String normalizeHost(String host) {
      try {
         String result = IDN.toASCII(host).toLowerCase(Locale.US);
         if (result.isEmpty()) return null;

         // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
         if (containsForbiddenChar(result)) {
            return null;
         }

         return result;
      } catch (IllegalArgumentException e) {
         return null;
      }
   }

   /**
    * Returns true if {@code a} and {@code b} are equal, including if they're both null.
    */
   public static boolean equalsNullable(Object a, Object b) {
      return (a == b) || (a != null && a.equals(b));
   }

   /**
    * Appends {@code value} to {@code array}.
    */
   public static String[] appendToArray(String[] array, String value) {
      String[] result = new String[array.length + 1];
      System.arraycopy(array, 0, result, 0, array.length);
      result[result.length - 1] = value;
      return result;
   }

   public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
      if ((offset | count) < 0 || offset > arrayLength || arrayLength - offset < count) {
         throw new ArrayIndexOutOfBoundsException();
      }
   }

   public static int indexOfNonWhitespace(String input, int pos, int limit) {
      for (int i = pos; i < limit; i++) {
         char c = input.charAt(i);
         if (c != ' ' && c != '\t' && c != '\f' && c != '\r' && c != '\n') {
            return i;
         }
      }
      return limit;
   }

   public static int indexAfterLastNonWhitespace(String input, int pos, int limit) {
      for (int i = limit - 1; i >= pos; i--) {
         char c = input.charAt(i);
         if (c != ' ' && c != '\t' && c != '\f' && c != '\r' && c != '\n') {
            return i + 1;
         }
      }
      return pos;
   }

   public static String trimSubstring(String input, int pos, int limit) {
      int start = indexOfNonWhitespace(input, pos, limit);
      int end = indexAfterLastNonWhitespace(input, start, limit);
      return input.substring(start, end);
   }

   public static int indexOfAny(String input, int pos, int limit, String chars) {
      for (int i = pos; i < limit; i++) {
         if (chars.indexOf(input.charAt(i)) != -1) {
            return i;
         }
      }
      return limit;
   }

   public static int indexOfChar(String input, int pos, int limit, char c) {
      for (int i = pos; i < limit; i++) {
         if (input.charAt(i) == c) {
            return i;
         }
      }
      return limit;
   }

   /**
    * Formats {@code url}: its {@code srL()} value, wrapped when it contains the
    * decoded token, followed by the token and {@code HrL()} when
    * {@code includeFragment} is set or {@code HrL()} differs from
    * {@code kj.F(url.PrL())}.
    */
   public static String urlToString(kj url, boolean includeFragment) {
      String url2 = url.srL();
      short tokenKey = (short)(SeedKeys.key() ^ 0x72aa);
      short tokenBias = (short)(SeedKeys.key() ^ 0x6ceb);
      int[] tokenCodePoints = new int["".length()];
      CodePointReader tokenReader = new CodePointReader("");
      int i = 0;
      while (tokenReader.hasNext()) {
         int codePoint = tokenReader.next();
         CharCodec codec = CharCodec.forCodePoint(codePoint);
         tokenCodePoints[i] = codec.fromOrdinal(codec.toOrdinal(codePoint) - (tokenKey + i) + tokenBias);
         i++;
      }
      String token = new String(tokenCodePoints, 0, i);
      String withoutQuery;
      if (url2.contains(token)) {
         StringBuilder builder = new StringBuilder();
         short prefixKey = (short)(KeyProvider.nextInt() ^ 0x7c65);
         short prefixBias = (short)(KeyProvider.nextInt() ^ 0x5fe0);
         int[] prefixCodePoints = new int["".length()];
         CodePointReader prefixReader = new CodePointReader("");
         int j = 0;
         while (prefixReader.hasNext()) {
            int codePoint = prefixReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            prefixCodePoints[j] = codec.fromOrdinal(prefixKey + j + codec.toOrdinal(codePoint) + prefixBias);
            j++;
         }
         StringBuilder withPrefix = builder.append(new String(prefixCodePoints, 0, j)).append(url.srL());
         short suffixKey = (short)(SeedKeys.key() ^ 0x3541);
         int[] suffixCodePoints = new int["".length()];
         CodePointReader suffixReader = new CodePointReader("");
         int k = 0;
         while (suffixReader.hasNext()) {
            int codePoint = suffixReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            suffixCodePoints[k] = codec.fromOrdinal(suffixKey + k + codec.toOrdinal(codePoint));
            k++;
         }
         withoutQuery = withPrefix.append(new String(suffixCodePoints, 0, k)).toString();
      } else {
         withoutQuery = url.srL();
      }

      boolean urlHasFragment = includeFragment || url.HrL() != kj.F(url.PrL());

      return urlHasFragment
            ? withoutQuery + token + url.HrL()
            : withoutQuery;
   }
}
