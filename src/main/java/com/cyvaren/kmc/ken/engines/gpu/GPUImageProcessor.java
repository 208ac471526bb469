/*
 * Checks for OpenGL ES 2.0 at construction, then feeds each camera frame through an offscreen
 * pixel buffer and a caller-supplied renderer. handleData creates the buffer once, at the first
 * frame's size. It then attaches the renderer, passes it the frame and asks the buffer to draw.
 * getBitmap reads from that same buffer, so it needs a prior handleData call.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

public class GPUImageProcessor {

	private PixelBuffer pixelBuffer;

	public GPUImageProcessor(Context context) {
		if (!isGles2Supported(context))
	         throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
	}

	private boolean isGles2Supported(Context context) {
	    final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    final ConfigurationInfo configurationInfo =  activityManager.getDeviceConfigurationInfo();

	    // reqGlEsVersion packs the major version into the upper 16 bits, so 0x20000 means version
	    // 2.0.
	    return configurationInfo.reqGlEsVersion >= 0x20000;
	}
	
	public Bitmap getBitmap(int mode) {
		return pixelBuffer.getBitmap(mode);
	}
	
	public void handleData(final byte[] data, final int width, final int height, IGPUImageRenderer renderer) {
		if (pixelBuffer == null)
			pixelBuffer = new PixelBuffer(width, height);
		pixelBuffer.setRenderer(renderer);
		renderer.onPreviewFrame(data, width, height);
		pixelBuffer.drawFrame();
	}
	
	public final void destroy() {
		if (pixelBuffer != null) {
			pixelBuffer.destroy();
			pixelBuffer = null;
		}
	}
}
