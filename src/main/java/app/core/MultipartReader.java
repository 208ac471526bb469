/*
 * Reads a multipart stream one part at a time. The constructor skips input up to the first
 * boundary line. readHeaders then parses that part's "name: value" lines into a table, and
 * readBody or readBodyString consumes the part's body up to the next boundary. Two flags set the
 * call order: pending is true right after a boundary has been consumed, and finished is set once a
 * boundary line ends with the decoded closing suffix. readHeaders skips an unread body by itself,
 * while readBody refuses to run while pending is set. Lines are read byte by byte: CR bytes are
 * dropped and LF ends a line.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class MultipartReader {
  public InputStream input;
  public String boundary;
  /**
   * True between consuming a boundary line and reading the next part's headers. readHeaders clears
   * it and readBody sets it again.
   */
  public boolean pending;
  /**
   * Once set, readHeaders returns false without touching the input.
   */
  public boolean finished;
  /**
   * Keys are trimmed and lower-cased. The table is replaced by each readHeaders call and stays
   * null until the first one.
   */
  public Hashtable headers;
  /**
   * When null, readBodyString decodes with the platform default charset.
   */
  public String charsetName;
  /**
   * Reused by every readLine call and grown by half when full, so 256 becomes 384, then 576.
   */
  public char[] lineBuffer = new char[256];


  public MultipartReader(InputStream input1, String boundary1) throws IOException {
    this(input1, boundary1, null);
  }

  public MultipartReader(InputStream input1, String boundary1, String charsetName1) throws IOException {
    this.charsetName = charsetName1;
    this.input = input1;

    String str = StringDecoder.decodeRange("", (short)(KeyProvider.key() ^ 0x1DE2), (short)(KeyProvider.key() ^ 0x92F));
    boundary = str + boundary1;

    // Every line before the first boundary line is read and discarded.
    while (true) {


      String s = readLine();
      if (s == null) {

        // The input ended before any boundary line was found.
        throw new IOException(StringDecoder.decodePair("", (short)(KeyProvider.key() ^ 0x6679), (short)(KeyProvider.key() ^ 0x5330)));
      }


      // startsWith lets trailing text after the boundary, such as the closing suffix, still match.
      if (s.startsWith(boundary)) {


        if (s.endsWith(str)) {


          // Closing boundary seen before any part: the stream is closed at once, so the first
          // readHeaders returns false.
          finished = true;

          input1.close();
        }

        // Set in both cases, so the next call must be readHeaders.
        pending = true;
        return;
      }
    }
  }


  // Splits "value; key=value; key=\"value\"" into a table; the leading value is stored under the empty key.
  public static Hashtable parseParams(String s) {
    Hashtable<Object, Object> hashtable = new Hashtable<Object, Object>();
    // s2 holds the key for the next value. It starts empty, so the leading value lands under "". A
    // repeated key overwrites the earlier value.
    String s2 = "", s1 = s;

    int i = 0, j = s1.length();

    while (true) {

      // Skips spaces and every control character (all chars up to ' ').
      for (; i < j && s1.charAt(i) <= ' '; ) {
        i++;
      }


      if (i >= j) {
        break;
      }


      int start;
      if (s1.charAt(i) == '"') {
        i++;

        // A quoted value runs to the next quote with no escape handling. Tracing "form-data;
        // name=\"f\"" gives {"": "form-data", "name": "f"}: the quote is found at index 18, and
        // start becomes 20, past the length of 19.
        int k = s1.indexOf('"', i);
        if (k == -1) {

          throw new RuntimeException(StringDecoder.decodeMixed("", (short)(KeyProvider.key() ^ 0x924), (short)(KeyProvider.key() ^ 0x558)) + s1);
        }


        hashtable.put(s2, s1.substring(i, k));

        start = k + 2;
        if (start >= j) {
          break;
        }


        if (s1.charAt(start - 1) != ';') {

          throw new RuntimeException(StringDecoder.decodeOffset("", (short)(KeyProvider3.key() ^ 0x7396)) + s1);
        }
      } else {
        int m = s1.indexOf(';', i);
        if (m == -1) {
          // The last unquoted value runs to the end of the string and is not trimmed, so trailing
          // spaces are kept.
          hashtable.put(s2, s1.substring(i));

          break;
        }


        hashtable.put(s2, s1.substring(i, m));
        // Unquoted values end at the first ';'. Text after it is only searched for the next '='.
        start = m + 1;
      }


      int n = s1.indexOf('=', start);
      // Text after a ';' with no '=' is dropped.
      if (n == -1) {

        break;
      }


      // Keys are trimmed and lower-cased, while values keep their case.
      s2 = s1.substring(start, n).toLowerCase().trim();
      i = n + 1;
    }


    return hashtable;
  }

  private final String readLine() throws IOException {
    int i = 0;
    while (true) {
      // Each byte becomes one char with no charset decoding, so multi-byte characters split into
      // several chars.
      int couner = input.read();
      // null means end of input before any byte. A last line without LF is still returned.
      if (couner == -1 && i == 0)
        return null;
      if (couner == -1 || couner == 10)
        return new String(this.lineBuffer, 0, i);
      // CR bytes are dropped anywhere in the line, not only right before LF.
      if (couner != 13) {
        if (i >= this.lineBuffer.length) {
          char[] arrayOfChar = new char[this.lineBuffer.length * 3 / 2];
          System.arraycopy(this.lineBuffer, 0, arrayOfChar, 0, this.lineBuffer.length);
          this.lineBuffer = arrayOfChar;
        }
        this.lineBuffer[i++] = (char) couner;
      }
    }
  }

  public boolean readHeaders() throws IOException {
    if (!pending) {


      // A body the caller never read is read and discarded, which also sets pending for the header
      // read below.
      readBody(null);
    }


    if (finished) {


      return false;
    }


    headers = new Hashtable<Object, Object>();

    while (true) {


      String s = readLine();
      // An empty line ends the header block, and so does end of input (null).
      if (s != null && !s.equals("")) {
        int i = s.indexOf(':');
        if (i != -1) {


          // A repeated header name replaces the earlier value.
          headers.put(s.substring(0, i).trim().toLowerCase(), s.substring(i + 1).trim());


          continue;
        }
        // A non-empty line with no colon fails with an IOException whose message is decoded text
        // followed by the offending line.
        StringBuilder stringBuilder = new StringBuilder();
        short s2 = (short)(KeyProvider2.key() ^ 0xFFFFEB01);
        int[] arrayOfInt = new int[""
            .length()];
        int k = 0;


        for (CodePointReader codePointReader1 = new CodePointReader("");
             codePointReader1.hasNext(); ) {
          int l = codePointReader1.next();
          CharDecoder charDecoder = CharDecoder.forCodePoint(l);
          arrayOfInt[k] = charDecoder.fromValue(charDecoder.toValue(l) - (s2 + s2 + s2) - k);
          k++;
        }

        String str = (new String(arrayOfInt, 0, k));

        throw new IOException(stringBuilder.append(str).append(s).toString());
      }


      // Cleared so that readBody is now allowed, and readHeaders will skip the body if it is not
      // read.
      pending = false;
      return true;
    }
  }


  public String getHeader(String s) {
    // Lower-cases the name to match the keys stored by readHeaders.
    return (String) headers.get(s.toLowerCase());
  }

  public Enumeration headerNames() {
    return headers.keys();
  }

  public String readBodyString() throws IOException {
    // The whole body is held in memory before decoding.
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    readBody(byteArrayOutputStream);

    String str;
    if (charsetName == null) {
      str = new String(byteArrayOutputStream.toByteArray());
    } else {
      str = new String(byteArrayOutputStream.toByteArray(), charsetName);
    }

    // The decoded body is printed to standard output between two decoded strings before being
    // returned.
    System.out.println(StringDecoder.decodeStep("", (short)(KeyProvider2.key() ^ 0xFFFFAAF5)) + str + StringDecoder.decodeSimple("", (short)(KeyProvider2.key() ^ 0xFFFFD4F5)));
    return str;
  }

  public void readBody(OutputStream outputStream) throws IOException {
    // Calling readBody before readHeaders, or twice in a row, throws.
    if (pending) {


      throw new RuntimeException(StringDecoder.decodeMixed("", (short)(KeyProvider3.key() ^ 0x26F5), (short)(KeyProvider3.key() ^ 0x2193)));
    }


    // The looked-up value is discarded.
    getHeader(StringDecoder.decodeCross("", (short)(KeyProvider3.key() ^ 0x2F48), (short)(KeyProvider3.key() ^ 0xA78)));
    String str2 = getHeader(StringDecoder.decodeShift("", (short)(KeyProvider.key() ^ 0x796F)));

    // Compares a decoded header's value with decoded text. When they match, the body is copied as
    // lines; otherwise it is copied as raw bytes.
    boolean flag = StringDecoder.decodeMask("", (short)(KeyProvider.key() ^ 0x405C)).equals(str2);

    // message for a body that ends before the closing boundary
    short s3 = (short)(KeyProvider2.key() ^ 0xFFFFA969);
    short s4 = (short)(KeyProvider2.key() ^ 0xFFFFDDCB);
    int[] arrayOfInt2 = new int[""
        .length()];
    int k2 = 0;
    for (CodePointReader codePointReader2 = new CodePointReader("");
         codePointReader2.hasNext(); ) {
      int m = codePointReader2.next();
      CharDecoder charDecoder = CharDecoder.forCodePoint(m);
      arrayOfInt2[k2] = charDecoder.fromValue(charDecoder.toValue(m) - (s3 + k2) + s4);
      k2++;
    }

    String str1 = new String(arrayOfInt2, 0, k2);
    String str3 = "", str4 = "";


    // Line mode: line endings are stripped by readLine, and each line is passed to
    // ChunkWriter.writeLine until a line starts with the boundary.
    if (flag) {
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      while (true) {
        String str = readLine();
        if (str == null) {

          // End of input before the boundary gives an IOException here, but a RuntimeException in
          // byte mode.
          throw new IOException(str1);

        }

        if (str.startsWith(this.boundary)) {
          str4 = str;


          break;
        }
        ChunkWriter.writeLine(str, outputStream);
      }

    } else {

      StringBuilder stringBuilder1 = new StringBuilder();
      short s = (short)(KeyProvider4.key() ^ 0xFFFF9E43);
      short s2 = (short)(KeyProvider4.key() ^ 0xFFFF8592);


      int[] arrayOfInt = new int[""
          .length()];
      int k = 0;
      for (CodePointReader codePointReader = new CodePointReader("");
           codePointReader.hasNext(); ) {
        int m = codePointReader.next();
        CharDecoder charDecoder = CharDecoder.forCodePoint(m);
        arrayOfInt[k] = charDecoder.fromValue(k + s + charDecoder.toValue(m) + s2);
        k++;
      }

      String str = new String(arrayOfInt, 0, k);
      // str3 is the marker searched for in byte mode: decoded text followed by the stored
      // boundary.
      str3 = stringBuilder1.append(str).append(boundary).toString();

      // copy raw bytes until the boundary marker is matched
      int couner = 0;
      while (true) {
        int m = input.read();
        if (m == -1) {

          throw new RuntimeException(str1);
        }

        char c = (char) m;
        // couner counts how many leading chars of str3 have matched so far. On a full match, the
        // rest of the boundary line is read into str4.
        if (c == str3.charAt(couner)) {
          if (++couner == str3.length()) {
            str4 = readLine();
            break;
          }
          continue;
        }
        // A partial match broke off, so the held-back bytes were body data and are written out
        // now. With marker "XAB" and input "XXAB", the first X is written and the second X starts
        // a new match.
        if (couner > 0) {

          for (int n = 0; n < couner; n++) {
            if (outputStream != null) {
              outputStream.write((byte) str3.charAt(n));
            }
          }
          couner = 0;
        }
        if (c == str3.charAt(0)) {
          couner = 1;
        }
        // Bytes that may start a match are held back instead of written. A null stream discards
        // everything.
        if (couner == 0 && outputStream != null) {

          outputStream.write((byte) m);
        }
      }

    }
    short s1 = (short)(KeyProvider3.key() ^ 0x323);
    int[] arrayOfInt1 = new int[""
        .length()];
    int k = 0;
    for (CodePointReader codePointReader = new CodePointReader("");
         codePointReader.hasNext(); ) {
      int m = codePointReader.next();
      CharDecoder charDecoder = CharDecoder.forCodePoint(m);
      arrayOfInt1[k] = charDecoder.fromValue(k + s1 + charDecoder.toValue(m));
      k++;
    }

    String str5 = new String(arrayOfInt1, 0, k);
    // str4 holds the boundary line (in byte mode, only its tail after the marker). If it ends with
    // the decoded suffix, the part just read was the last one.
    if (str4.endsWith(str5)) {
      finished = true;
    }

    // The next call must be readHeaders.
    this.pending = true;
  }
}
