/*
 * Contract for producing a Response from a SecretKey, SecureRandom and Provider; implementations
 * may throw GeneralSecurityException.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.SecretKey;

public interface SecureKeyFactory {
	public Response createKey(SecretKey secretKey, SecureRandom secureRandom, Provider provider) throws GeneralSecurityException;
	
}
