package app.core;

import java.io.IOException;
import java.io.Writer;

/**
 * An adapter that accepts all write calls and writes the information to
 * {@code target}.
 */
public final class AppendableWriter extends Writer {
   private final Appendable target;
   private final CharArrayBuffer buffer = new CharArrayBuffer();

   public AppendableWriter(Appendable target) {
      this.target = target;
   }

   @Override public void close() {
   }

   @Override public void flush() {
   }

   @Override public void write(int c) throws IOException {
      target.append((char) c);
   }

   @Override public void write(char[] cbuf, int off, int len) throws IOException {
      buffer.chars = cbuf;
      target.append(buffer, off, off + len);
   }
}
