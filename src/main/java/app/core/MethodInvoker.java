/*
 * Wraps one reflective method and its target so that a value can be delivered by calling dispatch
 * with a single argument. Instances are equal when they hold the same method and the identical
 * target object, and a hash fixed at construction keeps them usable as set or map keys. After
 * disable, dispatch throws IllegalStateException for the rest of the instance's life.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Invokes a single-argument method on a fixed target object until it is disabled.
 */
public class MethodInvoker {
  private final Object target;
  private final Method method;
  private final int cachedHash;
  /**
   * Starts true and only changes to false, through disable; nothing sets it back.
   */
  private boolean enabled = true;

  /**
   * Constructor.
   * @param target the target object to invoke method on.
   * @param method the target method to invoke.
   */
  public MethodInvoker(final Object target, final Method method) {
    if (target == null) {
      throw new NullPointerException(StringDecoder.decodeString("", (short)(KeyProviderD.key() ^ 0xFFFFE7B4)));
    }
    if (method == null) {
      final short key = (short)(KeyProviderD.key() ^ 0xFFFF8DBF);
      final int[] codes = new int["".length()];
      final CharCursor cursor = new CharCursor("");
      int count = 0;
      while (cursor.hasNext()) {
        final int ch = cursor.next();
        final CharMapper mapper = CharMapper.of(ch);
        codes[count] = mapper.fromCode(key + key + count + mapper.toCode(ch));
        count++;
      }
      throw new NullPointerException(new String(codes, 0, count));
    }
    this.target = target;
    this.method = method;
    // Making the method accessible here lets dispatch call non-public methods without
    // IllegalAccessException.
    this.method.setAccessible(true);

    // Computed once because method and target never change; it agrees with equals, since equal
    // instances share the same method and the very same target.
    cachedHash = (31 + method.hashCode()) * 31 + target.hashCode();
  }

  public void disable() {
    enabled = false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  /**
   * Invokes method using provided argument.
   * @param arg the value to pass as single invocation parameter.
   * @throws InvocationTargetException if underlying method throws an exception.
   */
  public void dispatch(final Object arg) throws InvocationTargetException {
    if (!enabled) {
      throw new IllegalStateException(toString() + StringDecoder.decodeKeyed("", (short)(SeedKeys.key() ^ 0x2C16), (short)(SeedKeys.key() ^ 0xDF7)));
    }
    try {
      // The argument is passed as the only parameter, so a method with a different parameter count
      // makes invoke throw IllegalArgumentException.
      method.invoke(target, arg);
    } catch (IllegalAccessException e) {
      // Should not happen as the method is made accessible in the constructor
      throw new AssertionError(e);
    } catch (InvocationTargetException e) {
      // An Error thrown by the target method is rethrown unwrapped; any other exception stays
      // wrapped in the InvocationTargetException.
      if (e.getCause() instanceof Error) {
        throw (Error)e.getCause();
      }
      throw e;
    }
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final MethodInvoker other = (MethodInvoker)obj;
    // Targets are compared by reference, so two distinct targets that are equal by equals still
    // give unequal invokers.
    return method.equals(other.method) && (target == other.target);
  }

  @Override
  public int hashCode() {
    return cachedHash;
  }

  @Override
  public String toString() {
    final StringBuilder text = new StringBuilder();
    final short prefixKey = (short)(SeedKeys.key() ^ 0x1988);
    final int[] prefixCodes = new int["".length()];
    final CharCursor prefixCursor = new CharCursor("");
    int prefixCount = 0;
    while (prefixCursor.hasNext()) {
      final int ch = prefixCursor.next();
      final CharMapper mapper = CharMapper.of(ch);
      prefixCodes[prefixCount] = mapper.fromCode(prefixKey + prefixKey + prefixKey + prefixCount + mapper.toCode(ch));
      prefixCount++;
    }
    // The text is a fixed prefix, the method's own description, then a fixed suffix; dispatch uses
    // it to name a disabled invoker.
    text.append(new String(prefixCodes, 0, prefixCount)).append(method);
    final short suffixKey = (short)(KeyProviderD.key() ^ 0xFFFFA9EE);
    final int[] suffixCodes = new int["".length()];
    final CharCursor suffixCursor = new CharCursor("");
    int suffixCount = 0;
    while (suffixCursor.hasNext()) {
      final int ch = suffixCursor.next();
      final CharMapper mapper = CharMapper.of(ch);
      suffixCodes[suffixCount] = mapper.fromCode(mapper.toCode(ch) - (suffixKey + suffixKey + suffixCount));
      suffixCount++;
    }
    return text.append(new String(suffixCodes, 0, suffixCount)).toString();
  }
}
