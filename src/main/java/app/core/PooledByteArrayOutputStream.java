/*
 * Byte output stream whose backing array is borrowed from and returned to a ByteArrayPool; each
 * write first grows the array through the pool, so the inherited write finds room already made.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Like ByteArrayOutputStream, except buf is allocated from a pool.
public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
  private final ByteArrayPool pool;

  public PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
    this.pool = pool;
    buf = this.pool.getBuf(Math.max(size, 256));
  }

  private final void ensureCapacity(int size) {
    if (count + size <= buf.length)
      return;
    // Grows to twice the needed size: with 250 bytes held and 10 more written, the pool is asked
    // for 520; the old array goes back to the pool after its bytes are copied.
    byte[] newbuf = this.pool.getBuf((count + size) << 1);
    System.arraycopy(this.buf, 0, newbuf, 0, count);
    this.pool.returnBuf(this.buf);
    buf = newbuf;
  }

  @Override public final void close() throws IOException {
    this.pool.returnBuf(buf);
    buf = null;
    super.close();
  }

  @Override public final void finalize() {
    this.pool.returnBuf(this.buf);
  }

  @Override public final synchronized void write(int oneByte) {
    ensureCapacity(1);
    super.write(oneByte);
  }

  @Override public final synchronized void write(byte[] buffer, int offset, int len) {
    ensureCapacity(len);
    super.write(buffer, offset, len);
  }
}
