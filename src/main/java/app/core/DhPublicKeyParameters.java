/*
 * Pairs a public value y with its ModulusSpec, passing true to the base constructor; two instances
 * are equal only when y matches and the base class also reports them equal.
 */
package app.core;

import java.math.BigInteger;

public class DhPublicKeyParameters extends DhKeyParameters
{
  private BigInteger y;

  public DhPublicKeyParameters(BigInteger y, ModulusSpec params)
  {
    super(true, params);
    this.y = y;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof DhPublicKeyParameters))
      return false;
    if (!((DhPublicKeyParameters)obj).getY().equals(this.y))
      return false;
    return super.equals(obj);
  }

  public BigInteger getY()
  {
    return this.y;
  }

  /**
   * Hashing only y is consistent with equals, since equal objects must have matching y.
   */
  @Override
  public int hashCode()
  {
    return getY().hashCode();
  }
}
