/*
 * Adapts a parser to a read method without checked exceptions: each read returns the parser's next
 * object, and an IOException is printed and rethrown as IllegalStateException.
 */
package app.core;

import java.io.IOException;

public class StreamReaderAdapter implements Asn1ObjectSource {
  public final Asn1InputParser source;

  public StreamReaderAdapter(Asn1InputParser is) {
    this.source = is;
  }

  @Override
  public Asn1TaggedObject read() {
    try {
      return Asn1InputParser.readObject(source);
    } catch (IOException e) {
      e.printStackTrace();
      throw new IllegalStateException(StringDecoder.decodeKeyed("", (short)(KeyProvider.key() ^ 0x7859), (short)(KeyProvider.key() ^ 0x6EA5)));
    }
  }
}
