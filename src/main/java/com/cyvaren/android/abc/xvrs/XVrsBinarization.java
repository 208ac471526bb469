/*
 * Wraps a native binarization object whose handle, m_impl, comes from the constructor and is
 * zeroed by dispose. Configuration is loaded from a file or from a JSON string and profile. Then
 * process passes an image's handle to native code, and getProcessedImage returns the native result
 * as an XVrsImage.
 */
package com.cyvaren.android.abc.xvrs;

public class XVrsBinarization {
	private long m_impl;

	public XVrsBinarization() {
		m_impl = nativeCreate();
	}

	public long getPtr() {
		return m_impl;
	}

	public void dispose() {
		nativeDispose();
		m_impl = 0;
	}

	public void loadConfigurationFile(String path, String file) {
		nativeInitializeFromFile(path, file);
	}

	public void loadConfigurationString(String configJsonString, String profile) {
		nativeInitializeFromString(configJsonString, profile);
	}

	public void process(XVrsImage image) {
		nativeProcess(image.getPtr());
	}

	public XVrsImage getProcessedImage() {
		return nativeGetProcessedImage();
	}

	private native long nativeCreate();

	private native void nativeDispose();

	private native void nativeInitializeFromFile(String path, String file);

	private native void nativeInitializeFromString(String configJsonString, String profile);

	private native void nativeProcess(long imageHandle);

	private native XVrsImage nativeGetProcessedImage();

	private static native boolean nativeStaticInitializer();

	static {
		// Loading the class aborts with a RuntimeException when native static setup returns false.
		if (!nativeStaticInitializer()) {
			throw new RuntimeException("com.cyvaren.android.abc.xvrs.XVrsBinarization: Static initializer failed.");
		}
	}
}
