/*
 * Wraps a reader as a base stream and keeps its source and a cache snapshot; closing releases the
 * snapshot before the base stream.
 */
package app.core;

import java.io.IOException;

public class ChainedStream
extends BaseStream
{
  public final SourceStream source;
  public final CacheSnapshot sink;

  public ChainedStream( final SourceStream source, final SourceReader src, final CacheSnapshot sink )
  {
    super( src );

    this.source = source;
    this.sink = sink;
  }

  @Override
  public void close()
  throws IOException
  {
    // An exception from this close propagates before super.close runs.
    this.sink.close();
    super.close();
  }
}
