/*
 * Holds login credentials, a salt, a nonce, a timestamp and a random source, and derives byte
 * arrays from them on demand. Each getter fills its public field the first time it is called and
 * returns that same array afterwards. Getters build on one another: for example getChecksumData
 * pulls in getKeyA, getUserKey, getEncryptedTimestamp, getSeedBytes and getTimestampBytes, so one
 * call can fill several fields. Derivation runs only while a field is null, so a value set from
 * outside or passed to the twelve-argument constructor is returned as is.
 */
package app.core;

import java.security.Key;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Holds credentials and lazily derives key material from them.
 */
public class KeyMaterial {
	public final String realm;
	public final String principalName;
	public final String password;
	public final String serviceName;
	/**
	 * Used with a different key by getCipherKey, getChecksumKey, getTicketKey, getEncryptedKey and
	 * getChecksumData, and as the prefix in getAuthenticatorChecksum, which throws
	 * NullPointerException if it is null.
	 */
	public final byte[] salt;
	public final byte[] nonce;
	/**
	 * Milliseconds since 1970, as System.currentTimeMillis gives in the deprecated constructors;
	 * getTimestampBytes converts it.
	 */
	public final long timestamp;
	public final Random random;

	/*
	 * Derived values are computed on first use and cached.
	 */
	public byte[] passwordHash = null;
	public byte[] cipherKey = null;

	public byte[] userKey = null;
	public byte[] checksumKey = null;
	public byte[] keyA = null;
	public byte[] keyB = null;

	public byte[] encryptedKey = null;
	public byte[] encryptedTimestamp = null;
	public byte[] checksumData = null;
	public byte[] ticketKey = null;
	public byte[] sessionKey = null;
	public byte[] paddedHash = null;
	public byte[] userKeyDigest = null;
	public byte[] mac = null;
	public byte[] authenticatorChecksum = null;
	public byte[] desKeyBlock = null;

	/**
	 * These four start from the optional constructor arguments and are filled by their getters
	 * only while still null.
	 */
	public byte[] secret;
	public byte[] seedBytes;
	public byte[] randomTag;
	public byte[] extraBytes;

	/**
	 * Uses the default random source and the current time.
	 */
	@Deprecated
	public KeyMaterial(String clientName, String establisher, String password, byte[] salt, String sname, byte[] nonce) {
		this(CryptoUtils.defaultRandom(), System.currentTimeMillis(), clientName, establisher, password, salt, sname, nonce);
	}

	/**
	 * Uses the default random source and the current time.
	 */
	@Deprecated
	public KeyMaterial(String clientName, String establisher, String password, byte[] salt, String sname, byte[] nonce,
			byte[] secret, byte[] seedBytes, byte[] randomNonce, byte[] timestampBytes) {
		this(CryptoUtils.defaultRandom(), System.currentTimeMillis(), clientName, establisher, password, salt, sname, nonce,
				secret, seedBytes, randomNonce, timestampBytes);
	}

	public KeyMaterial(Random random, long timestamp, String clientName, String establisher, String password, byte[] salt,
			String sname, byte[] nonce) {
		this(random, timestamp, clientName, establisher, password, salt, sname, nonce, null, null, null, null);
	}

	/**
	 * Any of the last four values may be null; it is then generated on first
	 * use.
	 */
	public KeyMaterial(Random random, long timestamp, String clientName, String establisher, String password, byte[] salt,
			String sname, byte[] nonce, byte[] secret, byte[] seedBytes, byte[] randomNonce, byte[] timestampBytes) {
		this.random = random;
		this.timestamp = timestamp;
		this.principalName = clientName;
		this.serviceName = sname;
		this.realm = establisher;
		this.password = password;
		this.salt = salt;
		this.nonce = nonce;
		this.secret = secret;
		this.seedBytes = seedBytes;
		// randomNonce is stored as randomTag and timestampBytes as extraBytes, which
		// getRandomNonce and getTimestampBytes read.
		this.randomTag = randomNonce;
		this.extraBytes = timestampBytes;
	}

	public byte[] getSessionKey() throws CipherException {
		if (sessionKey == null) {
			byte[] rsecret = getRandomSecret();

			// The session key is 24 bytes long.
			sessionKey = new byte[24];
			// arraycopy throws if getRandomSecret returns more than 24 bytes; a 16-byte secret
			// leaves bytes 16 to 23 zero.
			System.arraycopy(rsecret, 0, sessionKey, 0, rsecret.length);
			// Fill the remainder of the array with zeros.
			Arrays.fill(sessionKey, rsecret.length, sessionKey.length, (byte) 0);
		}

		return sessionKey;
	}

	public byte[] getSeedBytes() throws CipherException {
		if (seedBytes == null) {
			seedBytes = CryptoUtils.randomKey(random);
		}
		return seedBytes;
	}

	public byte[] getEncryptedTimestamp() throws CipherException {
		if (encryptedTimestamp == null) {
			// Calling getSeedBytes and getTimestampBytes here fills those fields as well if they
			// were null.
			encryptedTimestamp = CryptoUtils.encryptTimestamp(getSeedBytes(), nonce, getTimestampBytes());
		}
		return encryptedTimestamp;
	}

	public byte[] getDesKeyBlock() throws CipherException {

		short shift = (short) (KeyTable.key() ^ 0x76dd);
		// Decode the obfuscated cipher transformation
		int[] codes = new int["".length()];
		CodePointIterator iterator = new CodePointIterator("");
		int length = 0;
		while (iterator.hasNext()) {
			int codePoint = iterator.next();
			CharShifter shifter = CharShifter.forCodePoint(codePoint);
			codes[length] = shifter.fromValue(shift + shift + shift + length + shifter.toValue(codePoint));
			length++;
		}
		String A = new String(codes, 0, length);

		if (desKeyBlock == null) {
			// Two keys are built from a 14-byte block: the first 8 bytes of
			// the password hash, padded with 0xBD. Each key encrypts the first
			// 8 bytes of the cipher key; the two results form the 16-byte block.
			try {
				byte[] seedPartition = new byte[14];
				// getPasswordHash must yield at least 8 bytes or arraycopy throws, which the catch
				// turns into CipherException.
				System.arraycopy(getPasswordHash(), 0, seedPartition, 0, 8);
				Arrays.fill(seedPartition, 8, seedPartition.length, (byte) 0xBD);

				Key oddKey = CryptoUtils.makeKey(seedPartition, 0);
				// The second key is built from offset 7 onward, which holds hash byte 7 followed
				// by six 0xBD bytes.
				Key evenKey = CryptoUtils.makeKey(seedPartition, 7);

				byte[] clientKeyBytes = new byte[8];
				// Bytes 0 to 7 of the cipher key are encrypted twice, once under each key.
				System.arraycopy(getCipherKey(), 0, clientKeyBytes, 0, clientKeyBytes.length);

				Cipher oddCipher = Cipher.getInstance(A);
				oddCipher.init(Cipher.ENCRYPT_MODE, oddKey);
				byte[] odd = oddCipher.doFinal(clientKeyBytes);

				Cipher evenCipher = Cipher.getInstance(A);
				evenCipher.init(Cipher.ENCRYPT_MODE, evenKey);
				byte[] even = evenCipher.doFinal(clientKeyBytes);

				// The block fits the two results only when each is 8 bytes; a longer result makes
				// arraycopy throw, reported as CipherException.
				desKeyBlock = new byte[16];

				System.arraycopy(odd, 0, desKeyBlock, 0, odd.length);
				System.arraycopy(even, 0, desKeyBlock, odd.length, even.length);

			} catch (Exception e) {
				// Any failure here, such as an unavailable transformation, an unsuitable key or a
				// short input, is rethrown as CipherException with the same message.
				throw new CipherException(e.getMessage(), e);
			}
		}
		return desKeyBlock;
	}

	public byte[] getTicketKey() throws CipherException {
		if (ticketKey == null) {
			// Fills userKey and secret as a side effect, so the ticket key shares its secret with
			// getSessionKey and getEncryptedKey.
			ticketKey = CryptoUtils.deriveTicketKey(getUserKey(), salt, getRandomSecret());
		}
		return ticketKey;
	}

	public byte[] getMac() throws CipherException {
		if (mac == null) {
			// Only the first 16 bytes of the checksum data are used.
			byte[] key = this.getKeyA();
			byte[] pt = new byte[16];
			// arraycopy throws if the checksum data is shorter than 16 bytes.
			System.arraycopy(getChecksumData(), 0, pt, 0, 16);

			mac = CryptoUtils.computeMac(pt, key);
		}
		return mac;
	}

	public byte[] getPasswordHash() throws CipherException {
		if (passwordHash == null) {
			passwordHash = CryptoUtils.hashPassword(password);
		}

		return passwordHash;
	}

	public byte[] getUserKey() throws CipherException {
		if (userKey == null) {
			userKey = CryptoUtils.deriveUserKey(password);
		}
		return userKey;
	}

	public byte[] getTimestampBytes() {
		if (extraBytes == null) {
			/**
			 * This is the difference a Windows/DCE TimeStamp is compared to
			 * Unix/Java one. Difference between Jan 1, 1601 and Jan 1, 1970 in
			 * milliseconds.
			 */
			long TimeStamp = timestamp + 11644473600000L;
			/**
			 * We use Windows/DCE TimeStamp: number of 100-nanosecond intervals
			 * since Jan 1, 1601
			 */
			TimeStamp = TimeStamp * 10000;

			// Worked example: timestamp 0 becomes 11644473600000 ms, times 10000 gives
			// 116444736000000000 intervals, which the loop stores low byte first.
			extraBytes = new byte[8];

			// Little Endian
			for (int i = 0; i < 8; i++) {
				extraBytes[i] = (byte) TimeStamp;
				// The unsigned shift brings the next byte down, so after eight steps all 64 bits
				// are stored.
				TimeStamp = TimeStamp >>> 8;
			}
		}
		return extraBytes;
	}

	public byte[] getRandomNonce() throws CipherException {
		if (randomTag == null) {
			randomTag = CryptoUtils.randomNonce(random);
		}
		return randomTag;
	}

	public byte[] getUserKeyDigest() throws CipherException {
		if (userKeyDigest == null) {
			Digest d = new Digest();
			d.update(getUserKey());
			userKeyDigest = d.finish();
		}
		return userKeyDigest;
	}

	public byte[] getCipherKey() throws CipherException {
		if (cipherKey == null) {
			byte[] passwordHash = getPasswordHash();
			cipherKey = CryptoUtils.deriveKey(passwordHash, salt);
		}
		return cipherKey;
	}

	public byte[] getAuthenticatorChecksum() throws CipherException {
		if (authenticatorChecksum == null) {
			byte[] sessionKey = getSessionKey();

			// Salt comes first, then the 24-byte session key; a 16-byte salt gives 40 bytes of
			// input.
			byte[] iv = salt;
			byte[] ccData = new byte[iv.length + sessionKey.length];

			System.arraycopy(iv, 0, ccData, 0, iv.length);
			System.arraycopy(sessionKey, 0, ccData, iv.length, sessionKey.length);

			// The MAC key is the digest of the user key, not the user key itself.
			authenticatorChecksum = CryptoUtils.computeMac(ccData, getUserKeyDigest());
		}
		return authenticatorChecksum;
	}

	public byte[] getKeyA() throws CipherException {
		if (keyA == null) {
			// Key A and key B come from the same three inputs through different CryptoUtils calls.
			keyA = CryptoUtils.derivePrimaryKey(principalName, realm, getUserKey());
		}
		return keyA;
	}

	public byte[] getEncryptedKey() throws CipherException {
		if (encryptedKey == null) {
			// Uses key B with the random secret, whereas getChecksumData uses key A with the
			// encrypted timestamp, both under the same salt.
			encryptedKey = CryptoUtils.encrypt(getKeyB(), salt, getRandomSecret());
		}
		return encryptedKey;
	}

	public byte[] getKeyB() throws CipherException {
		if (keyB == null) {
			keyB = CryptoUtils.deriveSecondaryKey(principalName, realm, getUserKey());
		}
		return keyB;
	}

	public byte[] getRandomSecret() throws CipherException {
		if (secret == null) {
			secret = CryptoUtils.randomKey(random);
		}
		return secret;
	}

	public byte[] getChecksumData() throws CipherException {
		if (checksumData == null) {
			checksumData = CryptoUtils.encrypt(getKeyA(), salt, getEncryptedTimestamp());
		}
		return checksumData;
	}

	public byte[] getPaddedHash() throws CipherException {
		if (paddedHash == null) {
			paddedHash = new byte[16];
			// Hash bytes 0 to 7 followed by eight zeros; a hash shorter than 8 bytes makes
			// arraycopy throw.
			System.arraycopy(getPasswordHash(), 0, paddedHash, 0, 8);
			Arrays.fill(paddedHash, 8, 16, (byte) 0);
		}
		return paddedHash;
	}

	public byte[] getChecksumKey() throws CipherException {
		if (checksumKey == null) {
			byte[] userKey = getUserKey();
			// Same derivation as getCipherKey, but from the user key instead of the password hash.
			checksumKey = CryptoUtils.deriveKey(userKey, salt);
		}
		return checksumKey;
	}
}
