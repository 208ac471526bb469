/*
 * Wraps a target object and a no-argument Method so the method can be called later, compared and
 * switched off. The hash is computed once in the constructor from the method and the target.
 * Equality requires the same Method and the very same target instance. Once disable has been
 * called, every later invoke throws instead of calling the method.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Invocation {

  public final Object target;
  private final Method method;
  private final int hash;

  /**
   * Starts enabled. disable sets it false and no method sets it back.
   */
  private boolean enabled = true;

  public Invocation( Object target, Method method ) {
    if( target == null ) {
      throw new NullPointerException( TextCodec.decodeLine( "", (short)(KeyBase.key() ^ 0xffffd2d5) ) );
    }
    if( method == null ) {
      throw new NullPointerException( TextCodec.decodeHead( "", (short)(KeyBase.key() ^ 0xffff8676) ) );
    }
    this.target = target;
    this.method = method;
    // Access checks are lifted here, so invoke can treat an IllegalAccessException as impossible.
    method.setAccessible( true );
    // Uses the same scheme as a two-field hash with seed 1. Because equals compares targets by
    // identity, equal invocations share a target object and therefore share its hashCode.
    hash = ( 31 + method.hashCode() ) * 31 + target.hashCode();
  }

  public void disable() {
    enabled = false;
  }

  public boolean isEnabled() {
    return enabled;
  }

  @Override
  public boolean equals( Object obj ) {
    if( obj == this ) {
      return true;
    }
    if( obj == null ) {
      return false;
    }
    if( getClass() != obj.getClass() ) {
      return false;
    }
    Invocation other = ( Invocation )obj;
    // The target is compared with == and not equals, so two targets that are equal but distinct
    // give unequal invocations.
    return method.equals( other.method ) && target == other.target;
  }

  @Override
  public int hashCode() {
    return hash;
  }

  /**
   * Calls the method with no arguments, so it only works for methods that take no parameters.
   */
  public Object invoke() throws InvocationTargetException {
    if( !enabled ) {
      throw new IllegalStateException( toString() + TextCodec.decodeGap( "", (short)(KeyBase.key() ^ 0xffffdfa8), (short)(KeyBase.key() ^ 0xffffc667) ) );
    }
    try {
      return method.invoke( target );
    } catch( IllegalAccessException exception ) {
      throw new AssertionError( exception );
    } catch( InvocationTargetException iteException ) {
      Throwable cause = iteException.getCause();
      // Errors thrown by the method are rethrown unwrapped. Checked and runtime exceptions stay
      // wrapped in the InvocationTargetException.
      if( cause instanceof Error ) {
        throw ( Error )cause;
      }
      throw iteException;
    }
  }

  /**
   * Returns a built prefix, then the Method's own text, then a built suffix. invoke uses this text
   * at the start of its disabled-state message.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    short prefixKey = (short)(KeyBase.key() ^ 0xffff8558);
    int[] prefixCodes = new int[ "".length() ];
    CharCursor prefixCursor = new CharCursor( "" );
    int prefixLength = 0;
    while( prefixCursor.hasNext() ) {
      int codePoint = prefixCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      prefixCodes[ prefixLength ] = charMapper.fromOffset( prefixKey + prefixKey + prefixKey + prefixLength + charMapper.toOffset( codePoint ) );
      prefixLength++;
    }
    StringBuilder withMethod = builder.append( new String( prefixCodes, 0, prefixLength ) )
      .append( method );
    short suffixKey = (short)(KeyProvider3.key() ^ 0x421f);
    int[] suffixCodes = new int[ "".length() ];
    CharCursor suffixCursor = new CharCursor( "" );
    int suffixLength = 0;
    while( suffixCursor.hasNext() ) {
      int codePoint = suffixCursor.next();
      CharMapper charMapper = CharMapper.of( codePoint );
      suffixCodes[ suffixLength ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( suffixKey + suffixKey + suffixLength ) );
      suffixLength++;
    }
    return withMethod.append( new String( suffixCodes, 0, suffixLength ) )
      .toString();
  }

}
