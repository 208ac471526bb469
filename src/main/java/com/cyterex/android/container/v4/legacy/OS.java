/*
 * Holds byte-array values that callers read and replace through getters and setters, then wipe
 * with clean(). Getters return the stored array itself and setters keep the caller's array, so
 * changes through either are shared and clean() zeroes the caller's arrays.
 */
package com.cyterex.android.container.v4.legacy;

/**
 * OS (Online Server) values. These should be cleared once processed.
 */
public final class OS
{
	/**
	 * Each fixed field starts as 16 zero bytes; a setter may swap in an array of another length.
	 */
	private       byte[] aid                  = new byte[16];
	private       byte[] authChal             = new byte[16];
	private       byte[] authResp             = new byte[16];
	private       byte[] ke                   = new byte[16];
	private       byte[] kh                   = new byte[16];
	private       byte[] kph                  = new byte[16];
	private       byte[] onlineServerSeed     = new byte[16];
	/**
	 * Starts null because no length is fixed for it; clean() skips it while null.
	 */
	private       byte[] publicEphemeralKey;

	/**
	 * Zero all the OS values in place.
	 */
	public void clean()
	{
		byte[] zeroblock = new byte[16];
		// Copies exactly 16 zero bytes into each array, so each must be non-null and at least 16
		// long; bytes past index 15 stay as they were.
		System.arraycopy(zeroblock, 0, ke, 0, 16);
		System.arraycopy(zeroblock, 0, kh, 0, 16);
		System.arraycopy(zeroblock, 0, aid, 0, 16);
		System.arraycopy(zeroblock, 0, kph, 0, 16);
		System.arraycopy(zeroblock, 0, authChal, 0, 16);
		System.arraycopy(zeroblock, 0, authResp, 0, 16);
		System.arraycopy(zeroblock, 0, onlineServerSeed, 0, 16);
		if(publicEphemeralKey != null){
			// Sized to the key's own length so the whole key is zeroed.
			byte[] zeroblock2 = new byte[publicEphemeralKey.length];
			System.arraycopy(zeroblock2, 0, publicEphemeralKey, 0, publicEphemeralKey.length);
		}
	}

	public byte[] getAid()
	{
		return aid;
	}

	public byte[] getAuthChal()
	{
		return authChal;
	}

	public byte[] getAuthResp()
	{
		return authResp;
	}

	public byte[] getKe()
	{
		return ke;
	}

	public byte[] getKh()
	{
		return kh;
	}

	public byte[] getKph()
	{
		return kph;
	}

	public byte[] getOnlineServerSeed()
	{
		return onlineServerSeed;
	}

	public byte[] getPublicEphemeralKey()
	{
		return publicEphemeralKey;
	}

	public void setAid(byte[] aid)
	{
		this.aid = aid;
	}

	public void setAuthChal(byte[] authChal)
	{
		this.authChal = authChal;
	}

	public void setAuthResp(byte[] authResp)
	{
		this.authResp = authResp;
	}

	public void setKe(byte[] ke)
	{
		this.ke = ke;
	}

	public void setKh(byte[] kh)
	{
		this.kh = kh;
	}

	public void setKph(byte[] kph)
	{
		this.kph = kph;
	}

	public void setOnlineServerSeed(byte[] onlineServerSeed)
	{
		this.onlineServerSeed = onlineServerSeed;
	}

	public void setPublicEphemeralKey(byte[] publicEphemeralKey)
	{
		this.publicEphemeralKey = publicEphemeralKey;
	}
}
