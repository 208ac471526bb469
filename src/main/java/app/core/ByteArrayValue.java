package app.core;

public class ByteArrayValue extends NamedValue<Byte[]> {
  private static final long serialVersionUID = 1L;

  public final ValueOwner owner;
  public final byte[] primaryBytes;
  public final byte[] secondaryBytes;

  public ByteArrayValue(ValueOwner owner, String methodName, byte[] primaryBytes, byte[] secondaryBytes) {
    super(methodName);
    this.owner = owner;
    this.primaryBytes = primaryBytes;
    this.secondaryBytes = secondaryBytes;
  }

  @Override
  public Byte[] getSecondaryBytesBoxed() {
    return ByteArrays.toBoxed(secondaryBytes);
  }

  @Override
  public Byte[] getPrimaryBytesBoxed() {
    return ByteArrays.toBoxed(primaryBytes);
  }
}
