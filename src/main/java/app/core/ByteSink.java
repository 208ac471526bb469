/*
 * Subclasses implement write, which takes a byte array and two int values and may throw
 * IOException.
 */
package app.core;

import java.io.IOException;

public abstract class ByteSink {
  public abstract void write(byte[] bArr, int i, int i2) throws IOException;
}
