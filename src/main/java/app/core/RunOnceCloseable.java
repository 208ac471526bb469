/*
 * Runs a stored action once and then detaches from its owner scope; runAndClose and close take the
 * same lock, so they cannot interleave.
 */
package app.core;

import java.io.Closeable;

public class RunOnceCloseable implements Closeable {
  private final Object lock = new Object();
  private Runnable action;
  private boolean closed;
  private CancelableScope owner;
  public RunOnceCloseable(CancelableScope owner, Runnable action) {
    this.owner = owner;
    this.action = action;
  }
  private void checkNotClosed() {
    if (closed) {
      throw new IllegalStateException(StringDecoder.decodeWithKey("", (short) (KeyProviderD.nextInt()^0xffff94de)));
    }
  }
  @Override
  public void close() {
    synchronized (lock) {
      if (closed) {
        return;
      }
      // closed is set before removeChild so a repeated close returns early; owner and action are
      // cleared after.
      closed = true;
      owner.removeChild(this);
      owner = null;
      action = null;
    }
  }
  public void runAndClose() {
    synchronized (lock) {
      // After close this throws IllegalStateException instead of touching the cleared action.
      checkNotClosed();
      action.run();
      // close takes the lock already held here, which Java monitors allow.
      close();
    }
  }
}
