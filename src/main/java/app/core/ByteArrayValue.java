/*
 * Holds two raw byte arrays under a method name and returns each as a boxed Byte[] through
 * TypedKey's accessors. The primary array is the left side and the secondary array is the right
 * side.
 */
package app.core;

public class ByteArrayValue extends TypedKey<Byte[]> {
  private static final long serialVersionUID = 1L;

  public final ComparisonBuilder owner;
  public final byte[] primaryBytes;
  public final byte[] secondaryBytes;

  public ByteArrayValue(ComparisonBuilder owner, String methodName, byte[] primaryBytes, byte[] secondaryBytes) {
    super(methodName);
    this.owner = owner;
    this.primaryBytes = primaryBytes;
    this.secondaryBytes = secondaryBytes;
  }

  @Override
  public Byte[] getRight() {
    return ArrayBoxing.box(secondaryBytes);
  }

  @Override
  public Byte[] getLeft() {
    return ArrayBoxing.box(primaryBytes);
  }
}
