/*
 * Wraps one BigInteger value with a KeyInfo, and passes false and that KeyInfo up to
 * KeyParametersBase.
 */
package app.core;

import java.math.BigInteger;

public class BigIntKeyParameters extends KeyParametersBase {
   
   private BigInteger value;
   
   public BigIntKeyParameters(BigInteger value, KeyInfo algorithm) {
      super(false, algorithm);
      this.value = value;
   }

   /**
    * @return the value
    */
   public BigInteger getValue() {
      return value;
   }
}
