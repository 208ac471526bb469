/*
 * Builds a cipher stream in three steps: derive a key with the inherited deriveKey from the key
 * and cipher info, salt and IV, create a Cipher for it, then wrap both in a stream factory and a
 * StreamWrapper2.
 */
package app.core;

import java.security.Key;

import javax.crypto.Cipher;

public class CipherStreamFactory3 extends AbstractCipherFactory2  {
  public CipherStreamFactory3(char[] password) {super(password);}
  @Override
  public StreamWrapper2 createCipherStream(NamePattern keyInfo, NamePattern cipherInfo, byte[] keySalt, byte[] iv) throws CryptoException {
    Key key = deriveKey(keyInfo, cipherInfo, keySalt, iv);
    Cipher cipher = CipherUtils.createCipher(key, cipherInfo);
    // The stream factory receives this instance along with cipherInfo and the ready cipher.
    CipherStreamFactory2 cf = new CipherStreamFactory2(this,cipherInfo,cipher);
    return new StreamWrapper2(cf);
  }
}
