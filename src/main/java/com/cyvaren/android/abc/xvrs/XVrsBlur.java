package com.cyvaren.android.abc.xvrs;

/**
 * Wrapper for KFXVRSBlur Class
 */
public class XVrsBlur {
	/**
	 * Detects the blur in an image.
	 * 
	 * @param image
	 *            image to examine.
	 * @return the detected blur value.
	 */
	public float detect(XVrsImage image) {
		// Only the image's native pointer is passed.
		return nativeDetect(image.getPtr());
	}

	private native float nativeDetect(long ptr);
}
