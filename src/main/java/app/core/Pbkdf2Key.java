/*
 * Derives key bytes with a KeyDerivationGenerator. The generator is fed the encoded password, the
 * salt and the iteration count held by PasswordKey, and it uses the pseudo-random function that
 * PrfRegistry.DEFAULT returns for the given algorithm name. The raw key bytes come from the
 * resulting KeyParameter.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;

public class Pbkdf2Key extends PasswordKey
{
	public Pbkdf2Key(char[] password, AlgorithmParameters params) throws InvalidAlgorithmParameterException
	{
		// Salt and iteration count are read out of the AlgorithmParameters by
		// PasswordKey.readParameters, which is declared to throw
		// InvalidAlgorithmParameterException.
		super(password, PasswordKey.readParameters(params));
	}

	public Pbkdf2Key(char[] password, byte[] salt, int iterationCount)
	{
		super(password, salt, iterationCount);
	}

	@Override
	public byte[] deriveKey(String prfAlgorithm)
	{
		KeyDerivationGenerator pbEBlockCipher = new KeyDerivationGenerator();
		pbEBlockCipher.init(PasswordBytes.encode(getPassword()), getSalt(), getIterationCount());
		return ((KeyParameter)pbEBlockCipher.generateDerivedParameters(PrfRegistry.DEFAULT.forName(prfAlgorithm))).getKey();
	}
}
