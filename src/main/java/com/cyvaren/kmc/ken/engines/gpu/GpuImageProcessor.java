package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Point;
import android.graphics.Rect;
import android.opengl.GLES20;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.shaders.BarnsenShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.GlobalThresholdShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.LocalAdaptiveThresholdShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.PassThroughShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.RgbSobelShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.ScaleHistogramShader;
import com.cyvaren.kmc.kut.utilities.RectUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Abstract image processor that uses the GPU to accelerate the process.
 */
public abstract class GpuImageProcessor extends ImageProcessor
{
	/**
	 * This is a full-screen quad in clip space ordered for GL_TRIANGLE_STRIP: bottom-left,
	 * top-left, bottom-right, top-right. Each draw uses 4 vertices of 2 floats.
	 */
	public static final float VERTEX_COORDS[] = {
			-1.0f, -1.0f,
	        -1.0f, 1.0f,
	        1.0f, -1.0f,
	        1.0f, 1.0f
	    };

	/**
	 * OpenGL ES context manager.
	 */
	public OpenGLESContextManager contextManager;

	/**
	 * RGB sobel shader.
	 */
	public RgbSobelShader rgbSobelShader;

	/**
	 * Global threshold shader.
	 */
	public GlobalThresholdShader globalThresholdShader;

	/**
	 * Scale histogram shader.
	 */
	public ScaleHistogramShader scaleHistogramShader;

	/**
	 * Local adaptive threshold shader.
	 */
	public LocalAdaptiveThresholdShader localAdaptiveThresholdShader;

	/**
	 * Barnsen shader.
	 */
	public BarnsenShader barnsenShader;

	/**
	 * Pass through shader.
	 */
	public PassThroughShader passThroughShader;

	/**
     * Texture used to process camera frames.
     */
	private FrameBufferTexture inputTexture = null;

	/**
     * Texture used to process camera frames.
     */
	private FrameBufferTexture scratchTexture = null;

	/**
     * Texture used to overlay camera frames.
     */
	private FrameBufferTexture overlayTexture = null;

	/**
     * Final result texture to display.
     */
	private FrameBufferTexture resultTexture = null;

	/**
     * Pixel buffer to download OpenGL texture data.
     */
	private ByteBuffer pixelBuffer = null;

	/**
     * Buffer for grayscale image data.
     */
	private ByteBuffer grayBuffer = null;

	/**
     * Bounds parameters.
     */
	public float[] bounds = null;

	/**
	 * Width of the camera preview size in pixels.
	 */
	private int previewWidth = 0;

	/**
	 * Height of the camera preview size in pixels.
	 */
	private int previewHeight = 0;

	/**
	 * Resized width (shader rendering area size).
	 */
	private int resizedWidth = 0;

	/**
	 * Resized height (shader rendering area size).
	 */
	private int resizedHeight = 0;

	/**
     * Vertex buffer.
     */
	private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(VERTEX_COORDS.length * 4)
	        															.order(ByteOrder.nativeOrder())
	        															.asFloatBuffer();

	/**
	 * Buffer for already rotated texture.
	 */
	private FloatBuffer textureBuffer;

	/**
	 * Create a GPU image processor.
	 */
	public GpuImageProcessor()
	{
		((Buffer) vertexBuffer.put(VERTEX_COORDS)).position(0);

		// Texture coordinates rotated by 270 degrees.
		textureBuffer = ByteBuffer
		        .allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4)
		        .order(ByteOrder.nativeOrder())
		        .asFloatBuffer();
		((Buffer) textureBuffer).clear();
		((Buffer) textureBuffer.put(TextureRotationUtil.TEXTURE_ROTATED_270)).position(0);
	}

	/**
	 * Render one frame and store bounds parameters.
	 *
	 * @param cameraTexture texture with camera preview image.
	 */
    public void processRgbSobel(FrameBufferTexture cameraTexture) {
        // Reset previous frame bounds.
        bounds = null;

		// Create textures and shaders if they were not created yet.
		initResources();

		// inputTexture stays null until setResizedResolution has given a nonzero width and height.
		// Until then the whole frame is skipped, bounds stays null and resultTexture keeps its
		// previous value.
		if (inputTexture != null)
		{
			// First, run RGB sobel filter on the camera texture.
			renderRgbSobel(cameraTexture, inputTexture);

			// Then run global threshold filter to get binary edges.
			boolean grayContrast = renderGlobalThreshold(inputTexture, scratchTexture);

			// Store final texture separately.
            resultTexture = scratchTexture;

			// Call bounds detection only for images that have gray contrast.
			if (grayContrast)
			{
				// Passing a null gray buffer makes detectBounds read the result texture back and
				// take the red channel itself.
				bounds = detectBounds(resultTexture, null, GPUSettings.getSettings().enableRgbSobelOLC);
			}
		}
	}

	/**
	 * Render one frame and store bounds parameters.
	 *
	 * @param cameraTexture texture with camera preview image.
	 */
    public void processGlobalThreshold(FrameBufferTexture cameraTexture) {
        // Reset previous frame bounds.
        bounds = null;

		// Create textures and shaders if they were not created yet.
		initResources();

		// Resources are missing until a resized resolution is known. In that case nothing is
		// rendered and bounds stays null.
		if (inputTexture != null)
		{
			// First, we have to stretch our histogram.
			boolean maxContrast = renderHistogramStretch(cameraTexture, inputTexture);

			// Call detect bounds logic only for frames that have enough contrast.
			if (maxContrast)
			{
				// Use Otsu threshold logic  to find binary image.
				ByteBuffer grayResult = applyOtsuThreshold(inputTexture, scratchTexture);

				// Store final texture separately.
                resultTexture = scratchTexture;

				// Detect bounds on the thresholded grayscale data.
				bounds = detectBounds(resultTexture, grayResult, GPUSettings.getSettings().enableGlobalAdaptiveThresholdOLC);
			} else {
                // A low-contrast frame still exposes the stretched image for display, but bounds
                // stays null.
                resultTexture = inputTexture;
            }
		}
	}

	/**
	 * Render one frame and store bounds parameters.
	 *
	 * @param cameraTexture texture with camera preview image.
	 */
    public void processLocalAdaptiveThreshold(FrameBufferTexture cameraTexture) {
        // Reset previous frame bounds.
        bounds = null;

		// Create textures and shaders if they were not created yet.
		initResources();

		// Resources are missing until a resized resolution is known. In that case nothing is
		// rendered and bounds stays null.
		if (inputTexture != null)
		{
			// First, we need to stretch our histogram.
			boolean maxContrast = renderHistogramStretch(cameraTexture, inputTexture);

			// Call detect bounds logic only for frames that have enough contrast.
			if (maxContrast)
			{
				// Then we need to render local adaptive threshold filter.
				renderLocalAdaptiveThreshold(inputTexture, inputTexture, scratchTexture);

                // The second pass of renderLocalAdaptiveThreshold writes back into inputTexture,
                // so inputTexture holds the final image. The scratch texture only holds the
                // horizontal pass.
                resultTexture = inputTexture;

				// A null gray buffer makes detectBounds download inputTexture and take its red
				// channel.
				bounds = detectBounds(resultTexture, null, GPUSettings.getSettings().enableLocalAdaptiveThresholdOLC);
			} else {
                // A low-contrast frame shows the stretched image without a threshold pass, and
                // bounds stays null.
                resultTexture = inputTexture;
            }
		}
	}

	/**
	 * Render one frame and store bounds parameters.
	 *
	 * @param cameraTexture texture with camera preview image.
	 */
    public void processBarnsen(FrameBufferTexture cameraTexture) {
        // Reset previous frame bounds.
        bounds = null;

		// Create textures and shaders if they were not created yet.
		initResources();

		// Resources are missing until a resized resolution is known. In that case nothing is
		// rendered and bounds stays null.
		if (inputTexture != null)
		{
			// First, render the camera frame with the Barnsen shader into the input texture,
			// using the scratch texture for the first pass.
			renderBarnsen(cameraTexture, inputTexture, scratchTexture);

			// Store final texture separately.
            resultTexture = inputTexture;

			// Check document bounds for every frame.
			bounds = detectBounds(resultTexture, null, GPUSettings.getSettings().enableBarnsenOLC);
		}
	}

	/**
	 * This processor does nothing on the byte-array path. Frames are processed only through the
	 * texture methods.
	 */
	@Override
    public void processByteData(byte[] cameraData, int cameraImageWidth, int cameraImageHeight) {

    }

    /**
	 * Getting processed frame.
	 *
	 * @return frame buffer texture.
	 */
	@Override
	public FrameBufferTexture getProcessedTexture()
	{
		// This is null before the first processed frame. It always aliases inputTexture,
		// scratchTexture or the target of a render, so callers must not destroy it.
		return resultTexture;
	}

	/**
	 * Get document bounds calculated during last frame processing.
	 *
	 * @return document bounds in camera preview coordinate space.
	 */
	@Override
    public float[] getBounds()
	{
		// This is reset to null at the start of every process call. It stays null when detection
		// was skipped or failed.
		return bounds;
	}

	/**
	 * Destroy processor and cleanup resources.
	 */
	@Override
    public void destroy()
	{
		// resultTexture is not destroyed here because it only aliases inputTexture or
		// scratchTexture.
		if (inputTexture != null)
		{
			inputTexture.destroy();
			// Clearing inputTexture lets initResources allocate everything again on the next
			// frame.
			inputTexture = null;
		}

		if (scratchTexture != null)
		{
			scratchTexture.destroy();
			scratchTexture = null;
		}

		if (overlayTexture != null)
		{
			overlayTexture.destroy();
			overlayTexture = null;
		}

		// Each shader is cleared after it is destroyed, so a second destroy call does nothing.
		if (rgbSobelShader != null)
		{
			rgbSobelShader.destroy();
			rgbSobelShader = null;
		}

		if (globalThresholdShader != null)
		{
			globalThresholdShader.destroy();
			globalThresholdShader = null;
		}

		if (scaleHistogramShader != null)
		{
			scaleHistogramShader.destroy();
			scaleHistogramShader = null;
		}

		if (localAdaptiveThresholdShader != null)
		{
			localAdaptiveThresholdShader.destroy();
			localAdaptiveThresholdShader = null;
		}

		if (barnsenShader != null)
		{
			barnsenShader.destroy();
			barnsenShader = null;
		}

		if (passThroughShader != null)
		{
			passThroughShader.destroy();
			passThroughShader = null;
		}
	}

	/**
	 * Setting preview resolution.
	 *
	 * @param width  desired width.
	 * @param height desired height.
	 */
	@Override
    public void setPreviewResoution(int width, int height)
	{
		// The preview size is used only to map the center point and the detected bounds between
		// texture and preview space. It must be nonzero before detection runs.
		previewWidth = width;
		previewHeight = height;
	}

	/**
	 * Set resized resolution (shader rendering area).
	 *
	 * @param width  rendering area width.
	 * @param height rendering area height.
	 */
	@Override
    public void setResizedResolution(int width, int height)
	{
		// A zero in either dimension keeps initResources from allocating. The size is read only at
		// allocation, so existing textures are not resized by a later call.
		resizedWidth = width;
		resizedHeight = height;
	}

    /*
	** Below will be a render passes for OpenGL ES.
	*/

	/**
	 * Render to passed buffer with RGB sobel shader.
	 *
	 * @param sourceTexture texture to render from.
	 * @param targetTexture buffer to store result.
	 */
	private void renderRgbSobel(FrameBufferTexture sourceTexture, FrameBufferTexture targetTexture) {
        // Bind frame buffer object for render area.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);
        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

        // Shaders exist only after initResources has run, and callers check inputTexture before
        // rendering.
        RgbSobelShader shader = rgbSobelShader;

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture.mTexture);

        // Texel width.
        float texelWidth = 1.0f / sourceTexture.mWidth;

        // Texel height.
        float texelHeight = 1.0f / sourceTexture.mHeight;

        // Edge strength.
        float edgeStrength = GPUSettings.getSettings().rgbSobelEdgeStrength;

        // Setting texel width.
        GLES20.glUniform1f(shader.getTexelWidthUniform(), texelWidth);

        // Setting texel height.
        GLES20.glUniform1f(shader.getTexelHeightUniform(), texelHeight);

        // Setting edge strength.
        GLES20.glUniform1f(shader.getEdgeStrengthUniform(), edgeStrength);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

	/**
	 * Render to passed buffer with GlobalThreshold shader.
	 *
	 * @param sourceTexture texture to render from.
	 * @param targetTexture buffer to store result.
	 * @return true if the maximum intensity of the source texture reaches the contrast
	 *         threshold, false otherwise.
	 */
	private boolean renderGlobalThreshold(FrameBufferTexture sourceTexture, FrameBufferTexture targetTexture)
	{
		// glFinish makes the previous render pass complete before the pixels of the source
		// framebuffer are read back on the CPU.
		GLES20.glFinish();

		// We need to wait for this frame and calculate image max value to know scale
		// factor.

		// Bind frame buffer object.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, sourceTexture.mWidth, sourceTexture.mHeight);

        // Allocate pixel buffer if it does not exist yet.
        if (pixelBuffer == null)
        {
        	// The pixel buffer is allocated once, sized from the first texture it sees, and then
        	// reused by every readback: 4 bytes per RGBA pixel. For example, 320x240 gives 307,200
        	// bytes. All textures here share the resized size, so later readbacks fit.
        	pixelBuffer = ByteBuffer.allocateDirect(sourceTexture.mWidth * sourceTexture.mHeight * 4);
        	pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Reading back data.
        GLES20.glReadPixels(0, 0, sourceTexture.mWidth, sourceTexture.mHeight,
        		GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        // The loops below index this array directly, so it must expose the whole RGBA readback.
        byte[] pixelsBuffer = pixelBuffer.array();

        int h = sourceTexture.mHeight;
        int w = sourceTexture.mWidth * 4;
        int colorOrder = 0;
        int imageMin = 0;

        // Calculating image maximum value.
		for (int j = 0; j < h; j++)
        {
        	// colorOrder runs over the whole buffer across all rows, while i and j only count. w
        	// is a row length in bytes, so i advances by 4 per pixel.
        	for (int i = 0; i < w; i += 4, colorOrder += 4)
        	{
        		// Using only red component.
        		int value = (int) (pixelsBuffer[colorOrder] & 0xff);

        		// Although the name says min, imageMin tracks the largest red value here. It
        		// starts at 0 and only grows, so an all-black frame leaves it at 0.
        		if (imageMin < value)
        		{
        			imageMin = value;
        		}
        	}
        }

		// The contrast is the brightest red value as a fraction of full scale. For example, a
		// maximum of 128 gives 128 / 255 ≈ 0.502.
		float contrast = (float)imageMin / 255f;
		float contrastThreshold = GPUSettings.getSettings().contrastThreshold;
		float scaleFactor = 0.0f;

		// Calculate scale factor if contrast is greater than threshold.
		if (contrast >= contrastThreshold)
		{
			// The scale factor stretches the brightest value up to 255. For example, a maximum of
			// 128 gives 255 / 128 ≈ 1.992. It stays 0 when the contrast is below the threshold,
			// and a zero scale factor is what makes this method return false.
			scaleFactor = 255f / (float)imageMin;
		}

		// ---- use same logic to render into another buffer ----.
        // Bind frame buffer object.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

        GlobalThresholdShader shader = globalThresholdShader;

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture.mTexture);

        // The low threshold and the scale factor are applied in the shader. A scale factor of 0 is
        // still uploaded for low-contrast frames.
        float lowThreshold = GPUSettings.getSettings().edgeLowThreshold;

        // Setting threshold.
        GLES20.glUniform1f(shader.getThresholdUniform(), lowThreshold);

        // Setting scale factor.
        GLES20.glUniform1f(shader.getScaleFactorUniform(), scaleFactor);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// Return logic sign.
		return scaleFactor > 0;
	}

	/**
	 * Detect bounds parameters.
	 *
	 * @param resultTexture final image texture that will be used for edge detection. If
	 *                      grayBuffer is not null then only passed GL resources will be
	 *                      used (frame buffer object created with resultTexture).
	 *
	 *                      Otherwise we will download byte data from GPU with resultTexture resources.
	 *
	 * @param grayBuffer    buffer with image data converted to grayscale.
	 *
	 * @return bounding quad if successful detected, null otherwise. Bounds coordinates are
	 *         scaled according to input frame resolution. Result coordinates are in
	 *         camera preview coordinate system.
	 */
	private float[] detectBounds(FrameBufferTexture resultTexture, ByteBuffer grayBuffer, boolean enableOlc)
	{
		// grayData must hold width * height bytes, one gray value per pixel, before it is passed
		// to the native detector.
		byte[] grayData = null;

		if (grayBuffer != null)
		{
			// We already have byte array with camera frame data.
			grayData = grayBuffer.array();
		} else {
	        // The last render pass must be finished before the result texture is read back.
	        GLES20.glFinish();

	        // Bind frame buffer object.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, resultTexture.mFrameBuffer);

            // Set viewport to FBO area.
            GLES20.glViewport(0, 0, resultTexture.mWidth, resultTexture.mHeight);

			// Reusing pixel buffer.
			if (pixelBuffer == null)
			{
				// The pixel buffer is shared with the other readbacks. The first caller decides
				// its size.
				pixelBuffer = ByteBuffer.allocateDirect(resultTexture.mWidth
						* resultTexture.mHeight * 4);
				pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
			}

	        // Reading back data.
	        GLES20.glReadPixels(0, 0, resultTexture.mWidth, resultTexture.mHeight,
	        		GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

	        // The loop below reads the red byte of every RGBA pixel through this array.
	        byte[] pixels = pixelBuffer.array();

			// The gray buffer field is shared with applyOtsuThreshold. Here the parameter
			// grayBuffer is null, so this.grayBuffer is meant.
			if (this.grayBuffer == null)
			{
				// Reusing grayscale buffer.
				this.grayBuffer = ByteBuffer.allocateDirect(resultTexture.mWidth
						* resultTexture.mHeight);
				this.grayBuffer.order(ByteOrder.nativeOrder());
			}

			// This array is filled in place. The buffer object it belongs to is reused across
			// frames.
			grayData = this.grayBuffer.array();

	        int srcOffset = 0;
	        // destOffset is the pixel count, not a byte offset. For example, 320x240 gives 76,800
	        // gray bytes from 307,200 RGBA bytes.
	        int destOffset = resultTexture.mWidth * resultTexture.mHeight;

	        // One gray byte is taken per pixel, from the red component.
	        for (int i = 0; i < destOffset; i++)
	        {
	        	grayData[i] = pixels[srcOffset];
	        	srcOffset += 4; // Using only red component.
	        }
        }

		// A new array is made each frame, so a caller holding an earlier result is not
		// overwritten.
		float[] bounds = new float[8];

		// Default detection settings are created lazily when none were set.
		if (mSettings == null)
		{
		    mSettings = new DocumentDetectionSettings();
		}

		Point centerPoint = null;

		// Detection frame center  point.
		if (mSettings.getCenterPoint() != null)
		{
			// The center point is given in preview coordinates and is scaled to texture pixels.
			// For example, (640, 360) in a 1280x720 preview with a 320x180 texture gives (160,
			// 90). The integer division needs a nonzero preview size.
			centerPoint = new Point((int)(mSettings.getCenterPoint().x * resultTexture.mWidth / previewWidth),
									(int)(mSettings.getCenterPoint().y * resultTexture.mHeight / previewHeight));
		}

		// Detection frame rectangle.
		Rect targetRect = RectUtil.createTargetRect(mSettings.getTargetFramePaddingPercent(),
				mSettings.getTargetFrameAspectRatio(), centerPoint,
				resultTexture.mWidth, resultTexture.mHeight);

		// Set minimum relative area to 0.5 of target rect area, normalized to resultTexture size,
		// limited by the configured relative area ratio.
		float rectArea = 0.5f * targetRect.width() * targetRect.height() / (float)(resultTexture.mWidth * resultTexture.mHeight);

		// The smaller of half the target area and the configured ratio is used. For example, a
		// 200x100 target in a 320x180 texture gives 0.5 * 20000 / 57600 ≈ 0.174.
		float relativeAreaRatio = Math.min(rectArea, GPUSettings.getSettings().relativeAreaRatio);

		// On success the native call fills bounds with four corner x,y pairs in texture pixels. On
		// failure this method returns null.
		if (!GPUImageNativeLibrary.DetectBounds(grayData, resultTexture.mWidth, resultTexture.mHeight,
								    			relativeAreaRatio, GPUSettings.getSettings().maxAspectRatio,
								    			(float) mSettings.getTargetFrameAspectRatio(), enableOlc, bounds))
		{
			// A failed detection leaves the caller's bounds null for this frame.
			return null;
		}

        // Scale coordinates to preview coordinate space.
		bounds[0] = previewWidth * (bounds[0] / resultTexture.mWidth);
		// Each x is scaled by previewWidth / texture width and each y by previewHeight / texture
		// height. For example, x = 160 of a 320-pixel width in a 1280-pixel preview becomes 640.
		bounds[1] = previewHeight * (bounds[1] / resultTexture.mHeight);

		bounds[2] = previewWidth * (bounds[2] / resultTexture.mWidth);
		bounds[3] = previewHeight * (bounds[3] / resultTexture.mHeight);

		bounds[4] = previewWidth * (bounds[4] / resultTexture.mWidth);
		bounds[5] = previewHeight * (bounds[5] / resultTexture.mHeight);

		bounds[6] = previewWidth * (bounds[6] / resultTexture.mWidth);
		bounds[7] = previewHeight * (bounds[7] / resultTexture.mHeight);

		return bounds;
	}

	/**
	 * Create textures and shaders if they do not exist yet.
	 */
	private void initResources()
	{
		// If inputTexture is null and the resized resolution is known, create textures
		// and shaders.
		if (inputTexture == null
				&& resizedWidth != 0
				&& resizedHeight != 0)
		{
			// Allocate new GPU resources.
			inputTexture = new FrameBufferTexture(resizedWidth, resizedHeight);

			// Allocate scratch texture.
			scratchTexture = new FrameBufferTexture(resizedWidth, resizedHeight);

			// Creating OpenGL ES context manager.
			contextManager = new OpenGLESContextManager();

			// Creating RGB sobel shader.
			rgbSobelShader = new RgbSobelShader(contextManager);

			// Creating global threshold shader.
			globalThresholdShader = new GlobalThresholdShader(contextManager);

			// Creating scale histogram shader.
			scaleHistogramShader = new ScaleHistogramShader(contextManager);

			// Creating local adaptive threshold shader.
			localAdaptiveThresholdShader = new LocalAdaptiveThresholdShader(contextManager);

			// Creating Barnsen shader.
			barnsenShader = new BarnsenShader(contextManager);

			// Creating copy shader.
			passThroughShader = new PassThroughShader(contextManager);
		}
	}

	/**
	 * Create GPU image with stretch image histogram to [0 255] range.
	 *
	 * @param sourceTexture texture to render from.
	 * @param targetTexture buffer to store result.
	 * @return true if source texture has enough contrast, false otherwise.
	 */
	private boolean renderHistogramStretch(FrameBufferTexture sourceTexture, FrameBufferTexture targetTexture)
	{
		// The frame must be finished before its min and max can be read back.
		GLES20.glFinish();

		// We need to wait for this frame and calculate image min and max values to know
		// stretch scale factor.

		// Bind frame buffer object.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, sourceTexture.mWidth, sourceTexture.mHeight);

        // Allocate pixel buffer if it does not exist yet.
        if (pixelBuffer == null)
        {
        	pixelBuffer = ByteBuffer.allocateDirect(sourceTexture.mWidth * sourceTexture.mHeight * 4);
        	pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

        // Reading back data.
        GLES20.glReadPixels(0, 0, sourceTexture.mWidth, sourceTexture.mHeight,
        		GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        // The loops below index this array directly over every RGBA pixel.
        byte[] pixelsBuffer = pixelBuffer.array();

        int h = sourceTexture.mHeight;
        int w = sourceTexture.mWidth * 4;
        int colorOrder = 0;
        // imageMin starts at 255 and imageMax at 0, so the first pixel sets both of them.
        int imageMin = 255;
        int imageMax = 0;

        // Calculating image minimum and maximum values.
		for (int j = 0; j < h; j++)
        {
        	// colorOrder covers the whole buffer. i steps 4 bytes per pixel within a row of w
        	// bytes.
        	for (int i = 0; i < w; i += 4, colorOrder += 4)
        	{
        		// Using only red component.
        		int value = (int) (pixelsBuffer[colorOrder] & 0xff);

        		// Only the red component is compared, for both the max and the min.
        		if (value > imageMax)
        		{
        			imageMax = value;
        		}

        		if (value < imageMin)
        		{
        			imageMin = value;
        		}
        	}
        }

		// The contrast is the spread between the darkest and brightest red values. For example, a
		// min of 40 and a max of 200 give 160 / 255 ≈ 0.627.
		float contrast = (float)(imageMax - imageMin) / 255f;
		float contrastThreshold = GPUSettings.getSettings().contrastThreshold;
		float scaleFactor = 0.0f;

		// Calculate scale factor if contrast is greater than threshold.
		if (contrast >= contrastThreshold)
		{
			// The scale factor maps the spread onto 0..255. For example, a spread of 160 gives 255
			// / 160 ≈ 1.594. It stays 0 below the contrast threshold, and that is the false
			// result.
			scaleFactor = 255f / (float)(imageMax - imageMin);
		}

		// ---- use same logic to render into another buffer ----.
        // Bind frame buffer object.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

        ScaleHistogramShader shader = scaleHistogramShader;

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture.mTexture);

        // The shader receives the minimum in the 0..1 texture range. For example, 40 / 255 ≈
        // 0.157. It is subtracted before the scale factor is applied.
        float minScale = (float) imageMin / 255f;

        // Setting min value.
        GLES20.glUniform1f(shader.getMinValueUniform(), minScale);

        // Setting scale factor.
        GLES20.glUniform1f(shader.getScaleFactorUniform(), scaleFactor);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// Return logic sign.
		return scaleFactor > 0f;
	}

	/**
	 * Get black-white result that is using Otsu Threshold logic.
	 *
	 * @param sourceTexture texture to render from.
	 * @param targetTexture buffer to store result.
	 * @return buffer with the thresholded grayscale data.
	 */
	private ByteBuffer applyOtsuThreshold(FrameBufferTexture sourceTexture, FrameBufferTexture targetTexture)
	{
		// The histogram stretch pass must be finished before its output is read back for
		// thresholding.
		GLES20.glFinish();

		// We need to wait for this frame and use Otsu Threshold logic on the grayscale
		// copy of the RGBA data.

		// Bind frame buffer object.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, sourceTexture.mWidth, sourceTexture.mHeight);

        // Allocate pixel buffer if it does not exist yet.
        if (pixelBuffer == null)
        {
        	// The pixel buffer is shared and sized by whichever readback runs first.
        	pixelBuffer = ByteBuffer.allocateDirect(sourceTexture.mWidth * sourceTexture.mHeight * 4);
        	pixelBuffer.order(ByteOrder.LITTLE_ENDIAN);
        }

		// Reusing grayscale buffer.
		if (grayBuffer == null)
		{
			// The gray buffer holds one byte per pixel, sized once from the first texture.
			// detectBounds shares the same field.
			grayBuffer = ByteBuffer.allocateDirect(sourceTexture.mWidth
					* sourceTexture.mHeight);
			grayBuffer.order(ByteOrder.nativeOrder());
		}

        // Reading back data.
        GLES20.glReadPixels(0, 0, sourceTexture.mWidth, sourceTexture.mHeight,
        		GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);

        // Get pixel and gray buffer arrays.
        byte[] pixelsBuffer = pixelBuffer.array();
        // The threshold below works in place on this array, which is the one returned to the
        // caller.
        byte[] grayData = grayBuffer.array();

        int h = sourceTexture.mHeight;
        int w = sourceTexture.mWidth;
        int srcOffset = 0;
        // destOffset is the pixel count. Each gray byte takes the red byte of one RGBA pixel, so
        // the source moves 4 bytes per step.
        int destOffset = sourceTexture.mWidth * sourceTexture.mHeight;

        // The red byte of each RGBA pixel becomes one gray byte, 4 source bytes per step.
        for (int i = 0; i < destOffset; i++)
        {
        	grayData[i] = pixelsBuffer[srcOffset];
        	srcOffset += 4; // Using only red component.
        }

		// Passing data to Otsy Threshold static logic.
		GPUImageNativeLibrary.OtsyThreshold(grayData, w, h, 30f, 255f);

		// The thresholded gray data is uploaded back to the GPU only when the processed image is
		// shown. Otherwise targetTexture is not rendered in this method.
		boolean useRender = GPUSettings.getSettings().showProcessedImageAndBounds;

		if (useRender)
		{
			// Convert grayscale thresholded result to RGBA.
			if (overlayTexture == null)
			{
				// The overlay texture is created lazily, at the resized size, on the first frame
				// that needs it.
				overlayTexture = new FrameBufferTexture(resizedWidth, resizedHeight);
			}

			// This is always true after the allocation above.
			if (overlayTexture != null)
			{
				// i counts gray pixels, and srcOffset advances 4 bytes per pixel through the RGBA
				// buffer.
				int i = 0;

				srcOffset = 0;
				destOffset = sourceTexture.mWidth * sourceTexture.mHeight;

				// Nonzero gray pixel will be converted to R = 255, G = 255, B = 255, A = 255.
				// Gray pixel 0 will be converted to R = 0, G = 0, B = 0, A = 255.
				while (i < destOffset)
				{
					// This rewrites pixelBuffer in place. The RGBA readback is no longer needed
					// once grayData holds the red channel.
					if (grayData[i] != 0)
					{
						// A nonzero gray value becomes opaque white.
						pixelsBuffer[srcOffset++] = (byte)0xFF;
						pixelsBuffer[srcOffset++] = (byte)0xFF;
						pixelsBuffer[srcOffset++] = (byte)0xFF;
						pixelsBuffer[srcOffset++] = (byte)0xFF;
					}
					else
					{
						// A zero gray value becomes opaque black.
						pixelsBuffer[srcOffset++] = (byte)0x0;
						pixelsBuffer[srcOffset++] = (byte)0x0;
						pixelsBuffer[srcOffset++] = (byte)0x0;
						pixelsBuffer[srcOffset++] = (byte)0xFF;
					}

					i++;
				}

				// Update overlay texture data.
				overlayTexture.setTextureBuffer(pixelBuffer);

				// Bind frame buffer object.
		        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);

		        // Set viewport to FBO area.
		        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

		        // This copies the overlay into targetTexture, so the caller's resultTexture shows
		        // the thresholded image.
		        PassThroughShader shader = passThroughShader;

		        // Basic OpenGL ES calls.
		        GLES20.glUseProgram(shader.getProgram());

		        // Set vertex format.
		        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

		        // Attach vertex.
		        GLES20.glEnableVertexAttribArray(0);

		        // Set vertex texture.
		        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

		        // Attach vertex texture.
		        GLES20.glEnableVertexAttribArray(1);

		        // Bind input texture.
		        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, overlayTexture.mTexture);

		        // Draw packed triangle strip.
		        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

		        // Reset binded texture.
		        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
			}
		}

		// Returning result buffer.
		return grayBuffer;
	}

	/**
	 * Render to passed buffer with Barnsen shader.
	 *
	 * @param sourceTexture  texture to render from.
	 * @param targetTexture  buffer to store result.
	 * @param scratchTexture buffer to store the first pass result.
	 */
	private void renderBarnsen(FrameBufferTexture sourceTexture,
							   FrameBufferTexture targetTexture, FrameBufferTexture scratchTexture)
	{
		// The first pass blurs horizontally into the scratch texture and the second pass blurs
		// vertically into the target. The scratch texture must differ from both the source and the
		// target.
		BarnsenShader shader = barnsenShader;

		// ---- first step ----.
        // Bind frame buffer object for render area.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, scratchTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, scratchTexture.mWidth, scratchTexture.mHeight);

        // Set blur radius.
        shader.setRadius(GPUSettings.getSettings().barnsenRadius);

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getFirstPassProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture.mTexture);

        // We need to render horizontal pass.
        // Texel width.
        float texelWidth = 1.0f / sourceTexture.mWidth;

        // Texel height(needed for setting vertical pass.
        float texelHeight = 0f;

        // Binarization threshold.
        float threshold = GPUSettings.getSettings().barnsenThreshold;

        // Setting texel width.
        GLES20.glUniform1f(shader.getFirstPassTexelWidthUniform(), texelWidth);

        // Setting texel height.
        GLES20.glUniform1f(shader.getFirstPassTexelHeightUniform(), texelHeight);

        // Setting binarization threshold.
        GLES20.glUniform1f(shader.getFirstPassThresholdUniform(), threshold);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// ---- second step.
        // Bind frame buffer object for render area.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getSecondPassProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, scratchTexture.mTexture);

        // Texel width.
        texelWidth = 0f;

        // Texel height(needed for setting vertical pass.
        texelHeight = 1.0f / scratchTexture.mHeight;

        // Binarization threshold.
        threshold = GPUSettings.getSettings().barnsenThreshold;

        // Setting texel width.
        GLES20.glUniform1f(shader.getSecondPassTexelWidthUniform(), texelWidth);

        // Setting texel height.
        GLES20.glUniform1f(shader.getSecondPassTexelHeightUniform(), texelHeight);

        // Setting binarization threshold.
        GLES20.glUniform1f(shader.getSecondPassThresholdUniform(), threshold);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Render to passed buffer with local adaptive threshold shader.
	 *
	 * @param sourceTexture1 original texture to render the horizontal pass from.
	 * @param sourceTexture2 buffer to store the final (vertical pass) result.
	 * @param targetTexture  buffer to store the horizontal pass result.
	 */
	private void renderLocalAdaptiveThreshold(FrameBufferTexture sourceTexture1, FrameBufferTexture sourceTexture2,
											  FrameBufferTexture targetTexture)
	{
		// The horizontal pass writes into targetTexture and the vertical pass reads it back into
		// sourceTexture2. targetTexture must therefore differ from both source textures, while
		// sourceTexture1 and sourceTexture2 may be the same texture.
		LocalAdaptiveThresholdShader shader = localAdaptiveThresholdShader;

		// ---- first step ----.
        // Bind frame buffer object for render area.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, targetTexture.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, targetTexture.mWidth, targetTexture.mHeight);

        // Set blur radius.
        shader.setRadius(GPUSettings.getSettings().localAdaptiveThresholdRadius);

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getFirstPassProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sourceTexture1.mTexture);

        // We need to render horizontal pass.
        // Texel width.
        float texelWidth = 1.0f / sourceTexture1.mWidth;

        // Texel height(needed for setting vertical pass.
        float texelHeight = 0f;

        // Binarization threshold.
        float threshold = GPUSettings.getSettings().localAdaptiveThreshold;

        // Setting texel width.
        GLES20.glUniform1f(shader.getFirstPassTexelWidthUniform(), texelWidth);

        // Setting texel height.
        GLES20.glUniform1f(shader.getFirstPassTexelHeightUniform(), texelHeight);

        // Setting binarization threshold.
        GLES20.glUniform1f(shader.getFirstPassThresholdUniform(), threshold);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		// ---- second step.
        // Bind frame buffer object for render area.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, sourceTexture2.mFrameBuffer);

        // Set viewport to FBO area.
        GLES20.glViewport(0, 0, sourceTexture2.mWidth, sourceTexture2.mHeight);

        // Basic OpenGL ES calls.
        GLES20.glUseProgram(shader.getSecondPassProgram());

        // Set vertex format.
        GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);

        // Attach vertex.
        GLES20.glEnableVertexAttribArray(0);

        // Set vertex texture.
        GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);

        // Attach vertex texture.
        GLES20.glEnableVertexAttribArray(1);

        // Bind input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, targetTexture.mTexture);

        // Texel width.
        texelWidth = 0f;

        // Texel height(needed for setting vertical pass.
        texelHeight = 1.0f / targetTexture.mHeight;

        // Binarization threshold.
        threshold = GPUSettings.getSettings().localAdaptiveThreshold;

        // Setting texel width.
        GLES20.glUniform1f(shader.getSecondPassTexelWidthUniform(), texelWidth);

        // Setting texel height.
        GLES20.glUniform1f(shader.getSecondPassTexelHeightUniform(), texelHeight);

        // Setting binarization threshold.
        GLES20.glUniform1f(shader.getSecondPassThresholdUniform(), threshold);

        // Draw packed triangle strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

        // Reset binded texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
}
