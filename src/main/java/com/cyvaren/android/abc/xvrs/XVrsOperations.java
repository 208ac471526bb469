package com.cyvaren.android.abc.xvrs;

/**
 * Wrapper for KFXVRSOperations Class
 */
public class XVrsOperations {
	/**
	 * Rotates an image
	 * 
	 * @param XVrsOutputImage
	 *            I/O image.
	 * @param sourceImage
	 *            source image.
	 * @param rotateCode
	 *            rotation code passed to the native rotation.
	 */

	public static void rotate(XVrsImage XVrsOutputImage, XVrsImage sourceImage, int rotateCode) {
		// Only native pointers and the code are passed; the output image is written in place, not
		// returned.
		nativeRotateImage(XVrsOutputImage.getPtr(), sourceImage.getPtr(), rotateCode);
	}

	private native static void nativeRotateImage(long destImage, long sourceImage, int rotateCode);
}
