/*
 * Converts Diffie-Hellman keys from the Java security API into this package's key-info objects. A
 * DHPublicKey becomes a PublicKeyInfo2 holding Y, and a DHPrivateKey becomes a PrivateKeyInfo
 * holding X. Each is paired with a Curve2 built from the group's prime P, generator G and
 * private-value length L. A key of any other type is rejected with an InvalidKeyException.
 */
package app.core;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.interfaces.DHPublicKey;

public class DhKeyConverter {
  public static EncodingOptions convertPublicKey(PublicKey key)
      throws InvalidKeyException {
    
    if (key instanceof DHPublicKey) {
      DHPublicKey dhKey = (DHPublicKey) key;
      
      BigInteger y = dhKey.getY();
      BigInteger p = dhKey.getParams().getP();
      BigInteger g = dhKey.getParams().getG();
      int l = dhKey.getParams().getL();
      
      // Only P, G and L are taken from the key's parameter spec; the third Curve2 argument is
      // passed as null here and in the private-key path.
      Curve2 params = new Curve2(p, g, null, l);
      
      return new PublicKeyInfo2(y, params);
    }
    // Reached only for keys that are not DHPublicKey; the exception message is assembled code
    // point by code point, each shifted by key1 plus its position.
    short key1 = (short) (SeedKeys.nextInt() ^ 0x2c52);
    // Decode the obfuscated string.
    int[] chars = new int["".length()];
    CodePointReader reader = new CodePointReader("");
    int count = 0;
    while (reader.hasNext()) {
      int codePoint = reader.next();
      CharMapper mapper = CharMapper.forCodePoint(codePoint);
      chars[count] = mapper.toChar(mapper.toValue(codePoint) - (key1 + count));
      count++;
    }
    String message = new String(chars, 0, count);
    throw new InvalidKeyException(message);
  }
  
  public static EncodingOptions convertPrivateKey(PrivateKey key)
      throws InvalidKeyException {

    // The type check comes first, so the cast below cannot fail.
    if (!(key instanceof DHPrivateKey)) {
      throw new InvalidKeyException(StringDecoder.decode("", (short) (KeySourceD.nextInt() ^ 0xfffff760)));
    }

    DHPrivateKey dhKey = (DHPrivateKey) key;

    Curve2 params =
        new Curve2(dhKey.getParams().getP(), dhKey.getParams()
            .getG(), null, dhKey.getParams().getL());

    return new PrivateKeyInfo(dhKey.getX(), params);
  }

}
