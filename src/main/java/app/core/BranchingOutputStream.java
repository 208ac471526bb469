/*
 * Duplicates every write and flush to a second stream: each call goes first to the wrapped sink
 * through the superclass, then to the branch, and closing closes both.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class BranchingOutputStream
extends FilterSink
{
  public OutputStream branch;

  public BranchingOutputStream( OutputStream s, OutputStream branch )
  {
    super( s );
    this.branch = branch;
  }

  @Override
  public void close()
  throws IOException
  {
    // The branch is closed in the finally block, so it is closed even when closing the main sink
    // throws.
    try
    {
      super.close();
    }
    finally
    {
      this.branch.close();
    }
  }

  @Override
  public void flush()
  throws IOException
  {
    super.flush();
    this.branch.flush();
  }

  @Override
  public synchronized void write( int b )
  throws IOException
  {
    // If the main write throws, the branch never receives these bytes.
    super.write( b );
    this.branch.write( b );
  }

  @Override
  public synchronized void write( byte[] b )
  throws IOException
  {
    super.write( b );
    this.branch.write( b );
  }

  @Override
  public synchronized void write( byte[] b, int off, int len )
  throws IOException
  {
    super.write( b, off, len );
    this.branch.write( b, off, len );
  }
}
