package com.solvalio.android.license;

import android.content.Context;

import java.math.BigInteger;
import java.util.Random;

public final class LicenseChecker {

	/**
	 * Multiplier applied to the package name hash when checking a key bound
	 * to the application's package.
	 */
	private static final int packageSalt = 748702;

	/**
	 * Multiplier applied to the serial number stored in the key.
	 */
	private static final int keyFactor = 683423;
	
	/**
	 * Property name for the debug. When it is enabled, more exceptions will be logged.
	 */
	private static final String debugProperty = "Debug";
	
	/**
	 * Debug property (debugProperty) value. This is true when debugProperty is true.
	 */
	private static final boolean debug;
	
	/**
	 * Once the right key is found, this number is cached.
	 */
	private static int validState = 0;
	
	/**
	 * The number of unsuccessful license verifications (after more than five,
	 * the key is no longer checked).
	 */
	private static int failedAttempts = 0;
	
	/**
	 * Initialize debugging status.
	 */
	static {
		debug = readDebugFlag(debugProperty);
	}

	/**
	 * Print text in the console only if the debug flag is enabled.
	 * 
	 * @param text Text to be printed in case of debugging is enabled.
	 */
	public static final void log(String text) {
		if (debug)
			System.out.println(text);
	}
	
	/**
	 * It verifies the supplied serial key.
	 * 
	 * @param key characters representing the serial key in hexadecimal digits.
	 * @param companyCode the code used to derive the key's decryption key.
	 */
	private static final void verifyKey(String key, byte companyCode) {
		try {
			byte[] arr = decodeKey(key, companyCode);

			int x = ((arr[6] & 0xFF) << 8) + (arr[7] & 0xFF);
			int n = x * keyFactor;
			byte[] aa = expandSeed(n);

			if (aa[0] == arr[0] && aa[1] == arr[1] && aa[2] == arr[2] && aa[3] == arr[3]) {
				validState = 1;
			}
		} catch (Throwable ex) {
			// Invalid keys are ignored.
		}
	}

	/**
	 * Verifies the key against the application's package name.
	 *
	 * @param key the key string to validate
	 * @param companyCode the company code to use check the key.
	 * @param context the context used to read the package name.
	 */
	private static final void verifyKeyWithPackage(String key, byte companyCode, Context context) {
		try {
			byte[] arr = decodeKey(key, companyCode);
			{
				String packageName = context.getPackageName();
				if (null != packageName)
				{
					packageName = packageName.toLowerCase().trim();
					int n = packageName.hashCode() * packageSalt;
					byte[] aa = expandSeed(n);

					if (aa[0] == arr[0] && aa[1] == arr[1] && aa[2] == arr[2] && aa[3] == arr[3]) 
						validState = 1;
				}
			}
		} catch (Throwable ex) {
			// Invalid keys are ignored.
		}
	}

	/**
	 * Log errors only in the debugging mode to prevent using any error printing actions.
	 * 
	 * @param ex Exception object that will be logged if debug mode is enabled.
	 */
    public static final void logError(Throwable ex) {
    	if (debug)
    		ex.printStackTrace();
    }

    /**
     * Retrieve the current status of the license.
     * 
     * @return true while no valid license has been verified,
     * false when the valid license is found (verified).
     */
    public static boolean isUnlicensed() {
    	return validState == 0;
    }

    private static byte[] deriveKeyStream(byte companyCode) {
		long x1 = (companyCode & 0xFF) << 8;
		long x2 = seedSuffix;
		long x3 = 0xa6d9f0000L;
		long x = x1 | x2 | x3;

		Random gen = new Random(x);
		for (int i = 0; i < 10; i++)
			gen.nextLong();

		byte[] bytes = new byte[8];
		gen.nextBytes(bytes);
		return bytes;
	}

	private static byte[] expandSeed(long ll) {
		Random gen = new Random(ll);
		byte bb[] = new byte[4];
		gen.nextBytes(bb);
		return bb;
	}

	/**
	 * It reverses the byte array
	 * @param arr array of bytes that will be reversed.
	 * @return reversed array
	 */
	private static byte[] reverse(byte[] arr) {
		byte[] tmp = new byte[arr.length];
		for (int i = 0; i < arr.length; i++)
			tmp[i] = arr[arr.length - 1 - i];
		return tmp;
	}
	
	/**
	 * Retrieve the status of debugging.
	 *
	 * @return true when we should provide the exceptions.
	 */
	public static boolean isDebug() {
		return debug;
	}
	
	/**
	 * Read the value of the <code>debugProperty</code> to figure out
	 * if the debugging is enabled or not. 
	 * 
	 * @param propName name of the property to extract the value from
	 * @return true when <code>debugProperty</code> value is set so.
	 */
	private static boolean readDebugFlag(String propName) {
		try {
			String val = System.getProperty(propName);
			return "true".equals(val);
		} catch (Throwable ex) {
			return false;
		}
	}
	
	/**
	 * Validate the given license key.
	 * 
	 * @param key the license key
	 * @param companyCode the company code represented as byte
	 * @param context the context is needed to access the package name.
	 * @return true when the provided key is matching, otherwise false.
	 */
	public static final boolean checkLicense(String key, byte companyCode, Context context) {
		if (validState != 0)
			return true;

		if (failedAttempts > 5)
			return false;

		verifyKey(key, companyCode);
		
		if (validState != 0) {
			failedAttempts = 0;
			return true;
		}
		
		// Let's do this only if a context is available to access
		// package name. Otherwise, package verification will be skipped.
		if (null != context) {
			verifyKeyWithPackage(key, companyCode, context);

			if (validState != 0) {
				failedAttempts = 0;
				return true;
			}
		}

		failedAttempts ++;
		
		return false;
	}

	/**
	 * Remove XOR values and encryption to get the raw array of bytes
	 * @param key the key that was provided as the license parameter.
	 * @param companyCode the code used to derive the decryption key.
	 * @return the array of bytes after decrypting/reversing/decoding.
	 * @throws Exception when the key is null
	 */
    private static byte[] decodeKey(String key, byte companyCode) throws Exception {
    	if (null == key)
    		throw new Exception("Invalid Key");
    	// Read native byte format from big integer
		byte[] src = new BigInteger(key, 16).toByteArray();
		byte[] nativeBytes;
		if (src.length < 8) {
			nativeBytes = new byte[8];
			System.arraycopy(src, 0, nativeBytes, 8 - src.length, src.length);
		}
		else
			nativeBytes = src;
		
		nativeBytes = reverse(nativeBytes);

		// Decrypt with RC4
		byte[] streamKey = deriveKeyStream(companyCode);
		Rc4Cipher rc4 = new Rc4Cipher(streamKey, 0, 8);
		rc4.transform(nativeBytes, nativeBytes);

		// Unmask first 4 bytes
		nativeBytes[0] ^= xorMask[0];
		nativeBytes[1] ^= xorMask[1];
		nativeBytes[2] ^= xorMask[2];
		nativeBytes[3] ^= xorMask[3];
		
		int kj = 0;
		// Unmask the rest of the bytes
		for (int i = 4; i < nativeBytes.length; i++) {
			nativeBytes[i] ^= nativeBytes[kj];
			kj = (kj + 1) % xorMask.length;
		}

		byte[] arr = nativeBytes;
		return arr;
	}

    /**
     * XOR mask applied to the first decoded bytes of the key.
     */
    private static final byte[] xorMask = new byte[] { (byte) 0x01, (byte) 0x02, (byte) 0x03, (byte) 0x04 };
    /**
     * Low byte of the seed used by the <code>deriveKeyStream</code> function.
     */
	private static final byte seedSuffix = 0x38;

	/**
	 * Once successfully validated, it provides the cached information
	 * 
	 * @return the cache validation response
	 */
	public static final int getValidState() {
		return validState;
	}

}
