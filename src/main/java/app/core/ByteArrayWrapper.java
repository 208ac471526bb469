/*
 * Holds a fixed 25-byte value whose hash is taken once at construction, and lets subclasses supply
 * the encoded bytes that are handed out through an object wrapper. The constructor logs any input
 * of another length and brings it to 25 bytes. hashCode and getVersion both return the stored
 * hash. equals uses that hash as a quick check before unwrapping the other side's bytes and
 * comparing them with getEncodedBytes. stringToBytes is a static helper that encodes text with a
 * charset whose name is built at run time.
 */
package app.core;

import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamic.IObjectWrapper;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Subclasses define getEncodedBytes, which both getWrapper and equals go through.
 */
public abstract class ByteArrayWrapper extends WrapperStub {
  /** Hash of the wrapped bytes, computed once in the constructor. */
  private int cachedHash;

  public ByteArrayWrapper(byte[] bytes) {
    // validate: any length other than 25 is logged, then cut or zero-padded to 25 bytes
    if (bytes.length != 25) {
      // The original length and a hex dump are captured before the array is replaced, so the log
      // shows what was actually passed in.
      int length = bytes.length;
      String valueOf = HexDump.dump(bytes, 0, bytes.length, false);

      // The capacity is only a size hint, 51 plus the lengths of both texts; the builder still
      // grows if more is appended.
      StringBuilder appendable = new StringBuilder(String.valueOf("").length() + 51 + String.valueOf(valueOf).length());
      short prefixKey1 = (short) (KeySourceD.seed() ^ 0xffffbc3c);
      short prefixKey2 = (short) (KeySourceD.seed() ^ 0xffffe376);
      int[] prefixCodes = new int["".length()];
      StringCursor prefixCursor = new StringCursor("");
      int prefixCount = 0;
      // Each code point is moved by its position and two seed-derived keys, then mapped back
      // through its codec to build the message prefix.
      while (prefixCursor.hasNext()) {
        int codePoint = prefixCursor.next();
        GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
        prefixCodes[prefixCount] = codec.fromOffset(codec.toOffset(codePoint) - (prefixKey1 + prefixCount) + prefixKey2);
        prefixCount++;
      }
      appendable.append(new String(prefixCodes, 0, prefixCount));
      short separatorKey1 = (short) (KeyProviderD.seed() ^ 0xffff86bf);
      short separatorKey2 = (short) (KeyProviderD.seed() ^ 0xffffbe33);
      int[] separatorCodes = new int["".length()];
      StringCursor separatorCursor = new StringCursor("");
      int separatorCount = 0;
      while (separatorCursor.hasNext()) {
        int codePoint = separatorCursor.next();
        GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
        separatorCodes[separatorCount] = codec.fromOffset(separatorKey1 + separatorCount + codec.toOffset(codePoint) + separatorKey2);
        separatorCount++;
      }
      // Message layout: prefix, original length, separator, then the hex dump.
      appendable.append(length).append(new String(separatorCodes, 0, separatorCount)).append(valueOf);

      // A new Exception is passed so the caller's stack trace is logged with the message.
      Log.wtf(StringDecoder.decodeKeyed("", (short) (KeyProviderD.seed() ^ 0xffff873c)), appendable.toString(), new Exception());
      // For a 30-byte input the last 5 bytes are dropped; for a 20-byte input bytes 20 to 24
      // become zero.
      bytes = Arrays.copyOfRange(bytes, 0, 25);
      boolean z = bytes.length == 25;
      int length2 = bytes.length;
      // After the copy the length is 25, so this check passes.
      ArgChecks.check(z, new StringBuilder(String.valueOf("").length() + 55)
          .append(StringDecoder.decodePairKeyed("", (short) (KeySourceV.seed() ^ 0x2e85), (short) (KeySourceV.seed() ^ 0x5742)))
          .append(length2).toString());
    }
    // The hash is taken over the normalized 25 bytes, so inputs that differ only beyond byte 25
    // get the same hash.
    this.cachedHash = Arrays.hashCode(bytes);
  }

  /**
   * The checked UnsupportedEncodingException is rethrown as AssertionError, so an unknown charset
   * name surfaces as an Error, not a declared exception.
   */
  public static byte[] stringToBytes(String str) {
    short key = (short) (KeySourceD.seed() ^ 0xffffb5f0);
    int[] codes = new int["".length()];
    StringCursor cursor = new StringCursor("");
    int count = 0;
    while (cursor.hasNext()) {
      int codePoint = cursor.next();
      GlyphCodec codec = GlyphCodec.forCodePoint(codePoint);
      codes[count] = codec.fromOffset(codec.toOffset(codePoint) - (key + key + key + count));
      count++;
    }
    String charsetName = new String(codes, 0, count);
    try {
      return str.getBytes(charsetName);
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public final int getVersion() { return hashCode(); }

  public abstract byte[] getEncodedBytes();

  @Override
  public final com.google.android.gms.dynamic.IObjectWrapper getWrapper() {
    // getEncodedBytes is called on each use, so the wrapper carries whatever the subclass returns
    // at that moment.
    return WrapperUtil.wrap(getEncodedBytes());
  }

  @Override
  public boolean equals(Object obj) {
    // Only DynamicLoader instances can be equal; null or any other type gives false.
    if (obj == null || !(obj instanceof DynamicLoader)) {
      return false;
    }

    try {
      DynamicLoader dynamicLoader = (DynamicLoader) obj;
      // Comparing versions first skips the unwrap when the hashes already differ.
      boolean equals = dynamicLoader.getVersion() == hashCode();

      if (!equals) return false;

      IObjectWrapper objectWrapper = dynamicLoader.getWrapper();
      if (objectWrapper == null) return false;

      byte[] wrapperBytes = (byte[]) WrapperUtil.unwrap(objectWrapper);
      return Arrays.equals(getEncodedBytes(), wrapperBytes);
    } catch (RemoteException e) {
      // A RemoteException from either remote call is logged and treated as not equal.
      Log.e(StringDecoder.decodeRotating("", (short) (KeySourceV.seed() ^ 0xee2)),
          StringDecoder.decodeShifting("", (short) (KeySourceV.seed() ^ 0x4d0e)),
          e);
      return false;
    }
  }

  @Override
  public int hashCode() {
    return cachedHash;
  }
}
