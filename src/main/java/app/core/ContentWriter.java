/*
 * Picks an output stream for response content from a length value supplied by its strategy and
 * hands that stream to the wire object. write checks its three arguments for null, opens the
 * stream through openStream, passes it to wire.setOutput and then closes it.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

@Deprecated
public class ContentWriter
{
  private final StepHandler strategy;

  public ContentWriter(StepHandler strategy)
  {
    // Builds the message for the null check on strategy, code point by code point, using a key
    // derived from SeedTable.
    short key = (short) (SeedTable.value() ^ 0x7308);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + key + count));
      count++;
    }
    this.strategy = Checks.requireNonNull(strategy, new String(codes, 0, count));
  }

  public void write(LineWriter content, Repository response, Context3 wire) throws HttpException, IOException
  {
    // Builds the null-check messages for the three arguments; content is checked first, then
    // response, then wire.
    short key = (short) (SeedRegister.value() ^ 0xffffe09d);
    short offset = (short) (SeedRegister.value() ^ 0xffffcedd);
    int[] codes = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext())
    {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      codes[count] = mapper.fromValue(mapper.toValue(codePoint) - (key + count) + offset);
      count++;
    }
    Checks.requireNonNull(content, new String(codes, 0, count));
    Checks.requireNonNull(response, TextDecoder.decodePair("", (short) (SeedTable.value() ^ 0x492d), (short) (SeedTable.value() ^ 0x7dd0)));
    short wireKey = (short) (SeedTable.value() ^ 0x55a8);
    int[] wireCodes = new int["".length()];
    CodePointReader wireReader = new CodePointReader("");
    int wireCount = 0;
    while (wireReader.hasNext())
    {
      int codePoint = wireReader.next();
      CharMapper mapper = CharMapper.of(codePoint);
      wireCodes[wireCount] = mapper.fromValue(wireKey + wireCount + mapper.toValue(codePoint));
      wireCount++;
    }
    Checks.requireNonNull(wire, new String(wireCodes, 0, wireCount));

    // The stream is closed as soon as setOutput returns, so any writing through it has to finish
    // inside that call.
    OutputStream out = openStream(content, response);
    wire.setOutput(out);
    out.close();
  }

  public OutputStream openStream(LineWriter content, Repository response) throws HttpException, IOException
  {
    // The strategy's value selects the stream. -2 gives a DiscardingStream and -1 an
    // UnboundedStream. Any other value, including 0 or other negatives, gives a LimitedStream with
    // that value as its length; for example, 512 yields LimitedStream(content, 512).
    long len = strategy.evaluate(response);
    if (len == -2L) return new DiscardingStream(content);
    else if (len == -1L) return new UnboundedStream(content);
    else return new LimitedStream(content, len);
  }
}
