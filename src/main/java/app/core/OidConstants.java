/*
 * Re-exports ten AttributeType constants from AlgorithmOids under the same names, so implementors
 * of this interface can use them unqualified.
 */
package app.core;

public abstract interface OidConstants
{
  /**
   * Each constant is the same object as its AlgorithmOids field, so identity comparisons through
   * either name agree.
   */
  public static final AttributeType oidD = AlgorithmOids.oidD;
  public static final AttributeType oidF = AlgorithmOids.oidF;
  public static final AttributeType oidH = AlgorithmOids.oidH;
  public static final AttributeType oidL = AlgorithmOids.oidL;
  public static final AttributeType oidN = AlgorithmOids.oidN;
  public static final AttributeType oidO = AlgorithmOids.oidO;
  public static final AttributeType oidR = AlgorithmOids.oidR;
  public static final AttributeType oidU = AlgorithmOids.oidU;
  public static final AttributeType oidY = AlgorithmOids.oidY;
  public static final AttributeType oidYy = AlgorithmOids.oidYy;
}
