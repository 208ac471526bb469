/*
 * Turns one-byte-per-pixel preview frames into an edge-filtered image and a four-value contrast
 * result, all on the GL thread. onPreviewFrame only queues a texture upload, and onDrawFrame later
 * runs that queue. onDrawFrame then creates missing resources, copies the input into a scaled
 * framebuffer, and filters it with a Sobel or Laplacian shader into a second framebuffer. The
 * filtered pixels are read back and passed, with the region from setCropRegion, to a native
 * contrast routine whose result getSobelOutput returns. onDrawFrame and destroy share the instance
 * monitor, and the optional on-screen preview uses coordinates rebuilt whenever surface size,
 * image width or rotation change.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.cyvaren.kmc.ken.engines.gpu.shaders.GrayScaleAndLaplacianShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.GraySobelShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.PassThroughShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImageRenderer implements IGPUImageRenderer {

	public final Object lock = new Object();
	/**
	 * Only ever set to true, so after the first upload every draw reprocesses the current input
	 * texture, whether or not a new frame arrived.
	 */
	private boolean frameReady = false;
	private int surfaceWidth;
	private int surfaceHeight;
	/**
	 * Size of the latest uploaded frame. It stays 0 until the first upload, which keeps
	 * initResources from creating the framebuffer before the size is known.
	 */
	private int imageWidth;
	private int imageHeight;

	public OpenGLESContextManager contextManager;
	public PassThroughShader passThroughShader;
	public GraySobelShader graySobelShader;
	public GrayScaleAndLaplacianShader grayLaplacianShader;
	
	/**
	 * framebuffer holds the input drawn at the scaled size and processedTexture receives the
	 * filter output. resultTexture only points at one of them, so destroy never frees it
	 * separately.
	 */
	private FrameBufferTexture framebuffer = null;
	private FrameBufferTexture resultTexture = null;
	private FrameBufferTexture processedTexture = null;
	/**
	 * Ratios of the aspect-filled image size to the surface size, computed by updateVertexCoords;
	 * the larger-ratio axis comes out as 1 up to rounding.
	 */
	public float scaleX, scaleY;
	private ScaleType scaleType = ScaleType.CENTER_CROP;
	private Rotation rotation;
	private int scaledWidth = 0;
	private int scaledHeight = 0;
	/**
	 * Readback buffers for computeContrast, allocated at the processed texture size on first use
	 * and reused afterwards.
	 */
	private ByteBuffer rgbaBuffer = null;
	private ByteBuffer grayBuffer = null;
	private int inputTextureId = NO_TEXTURE;
	private ByteBuffer inputBuffer;
	private int outputTextureId = NO_TEXTURE;
	/**
	 * The four values from the last contrast computation, or null when no processed texture has
	 * been filtered in the latest frame.
	 */
	private int[] sobelOutput = null;
	public int[] getSobelOutput() {
		return sobelOutput;
	}	
	private Rect cropRegion;
	private boolean useLaplacian;
	private boolean invertContrast;
	
	/**
	 * Both queues run on the GL thread: pendingRunnables at the start of onDrawFrame,
	 * afterDrawRunnables at its end. Each queue is guarded by its own monitor.
	 */
	private final Queue<Runnable>	pendingRunnables = new LinkedList<Runnable>();
	private final Queue<Runnable>	afterDrawRunnables = new LinkedList<Runnable>();

	public static final int NO_TEXTURE = -1;
    public static final float CUBE_VERTICES[] =
        {
                -1.0f, -1.0f,
                1.0f,  -1.0f,
                -1.0f, 1.0f,
                1.0f,  1.0f
        };

    /**
     * The same four corners with the second and third swapped, so with unchanged texture
     * coordinates the image is mapped transposed across the diagonal.
     */
    public static final float FLIPPED_CUBE_VERTICES[] =
            {
                    -1.0f, -1.0f,
                    -1.0f,  1.0f,
                    1.0f,  -1.0f,
                    1.0f,  1.0f
            };

    private final FloatBuffer cubeBuffer;
    private final FloatBuffer textureBuffer;
    private final FloatBuffer rotatedTextureBuffer;
    private final FloatBuffer flippedCubeBuffer;

    public GPUImageRenderer() {
        // Vertex buffers are direct and in native byte order because glVertexAttribPointer reads
        // them from native memory; 4 is the byte size of a float.
        cubeBuffer = ByteBuffer.allocateDirect(CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        cubeBuffer.put(CUBE_VERTICES).position(0);

        flippedCubeBuffer = ByteBuffer.allocateDirect(FLIPPED_CUBE_VERTICES.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedCubeBuffer.put(FLIPPED_CUBE_VERTICES).position(0);
        
        // Left empty here and filled by updateVertexCoords through the setRotation call at the end
        // of the constructor.
        textureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        // Fixed 270-degree texture coordinates, used by every offscreen pass whatever the rotation
        // field holds.
        rotatedTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_270.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        rotatedTextureBuffer.clear();
        rotatedTextureBuffer.put(TextureRotationUtil.TEXTURE_ROTATED_270).position(0);

        setRotation(Rotation.NORMAL);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0, 0, 0, 1);

		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;

		GLES20.glViewport(0, 0, width, height);
		// The surface aspect ratio feeds into scaleX and scaleY, so the preview coordinates must
		// be rebuilt here.
		updateVertexCoords();
		//Notify waiting threads that the frame size changed
		synchronized (lock) {
			lock.notifyAll();
		}
    }

	/**
	 * Runs on every draw and creates only what is still null, so resources appear in stages as the
	 * image size becomes known.
	 */
	private void initResources() {
		//Initialize once
		if (contextManager == null) {
			contextManager = new OpenGLESContextManager();
			passThroughShader = new PassThroughShader(contextManager);
		}

		//Recreate framebuffer if needed
		if (framebuffer == null && imageWidth != 0 && imageHeight != 0) {
			// Example: a 1030x772 frame with scaleFactor 0.5 gives 515, rounded up to 516, and
			// 386, so both scaled sides end up even.
			float factor = GPUSettings.getSettings().scaleFactor;
			scaledWidth = (int)(imageWidth * factor);
			if (scaledWidth % 2 != 0)
				scaledWidth++;
			scaledHeight = (int)(imageHeight * factor);
			if (scaledHeight % 2 != 0)
				scaledHeight++;
			framebuffer = new FrameBufferTexture(scaledWidth, scaledHeight);
		}
		
		// Needs the scaled size from the step above; the filter shaders get their own context
		// manager instance.
		if (processedTexture == null && scaledWidth != 0 && scaledHeight != 0) {
			processedTexture = new FrameBufferTexture(scaledWidth, scaledHeight);

			contextManager = new OpenGLESContextManager();
			graySobelShader = new GraySobelShader(contextManager);
			grayLaplacianShader = new GrayScaleAndLaplacianShader(contextManager);
		}		
	}
		
	/**
	 * Saves and restores the framebuffer binding and viewport so the later draw to the current
	 * surface is unaffected.
	 */
	private void renderToFramebuffer() {
		//Store current settings
		int[] prevFBO = new int[1];
		int[] prevVP = new int[4];		
		GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, prevFBO, 0);
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, prevVP, 0);

		//Draw video frame to framebuffer
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer.mFrameBuffer);
		GLES20.glViewport(0, 0, framebuffer.mWidth, framebuffer.mHeight);
		drawPassThrough();
		
		//Restore previous settings
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFBO[0]);
		GLES20.glViewport(prevVP[0], prevVP[1], prevVP[2], prevVP[3]);
	}

	/**
	 * Uses the flipped quad with the fixed rotated coordinates, so the offscreen copy ignores the
	 * preview rotation and scale type. Attribute 0 is fed positions and attribute 1 texture
	 * coordinates in every program used here.
	 */
	private void drawPassThrough() {		
		GLES20.glUseProgram(passThroughShader.getProgram());
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedCubeBuffer);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
		GLES20.glEnableVertexAttribArray(1);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

    /**
     * Clears to dark gray before drawing, so areas outside a shrunken quad show gray; from then on
     * this also replaces the black clear color set in onSurfaceCreated. NO_TEXTURE draws nothing.
     */
    private void drawTexture(int textureId) {
		if (textureId == NO_TEXTURE)
			return;
		GLES20.glUseProgram(passThroughShader.getProgram());
		GLES20.glClearColor(0.3f, 0.3f, 0.3f, 1);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
		GLES20.glEnableVertexAttribArray(0);
	    GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
	    GLES20.glEnableVertexAttribArray(1);
	    
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }
    
    /**
     * The queue's monitor is held while draining, so concurrent queueEvent calls wait, and a task
     * that adds to the same queue is run in the same pass.
     */
    private void runPending(final Queue<Runnable> queue) {
    	synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
    	}
    }
    
	@Override
	public void onPreviewFrame(final byte[] data, final int width, final int height) {
		// Sized by the first frame and never reallocated.
		if (inputBuffer == null) {
			inputBuffer = ByteBuffer.allocateDirect(width * height);
			inputBuffer.order(ByteOrder.nativeOrder());
		}
		//If the GL thread has not consumed the previous frame yet, skip this one
		if (pendingRunnables.isEmpty()) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					inputBuffer.clear();
					inputBuffer.put(data, 0, width * height);
					inputBuffer.position(0);

					// The first upload allocates the texture with glTexImage2D; later uploads
					// overwrite it in place with glTexSubImage2D at the same size. Linear
					// filtering with clamp-to-edge lets GLES 2.0 accept non-power-of-two frame
					// sizes.
					if (inputTextureId == NO_TEXTURE) {
						int[] textures = new int[1];
						GLES20.glGenTextures(1, textures, 0);
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
						GLES20.glTexParameterf(
								GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_MAG_FILTER,
								GLES20.GL_LINEAR);
						GLES20.glTexParameterf(
								GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_MIN_FILTER,
								GLES20.GL_LINEAR);
						GLES20.glTexParameterf(
								GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_S,
								GLES20.GL_CLAMP_TO_EDGE);
						GLES20.glTexParameterf(
								GLES20.GL_TEXTURE_2D,
								GLES20.GL_TEXTURE_WRAP_T,
								GLES20.GL_CLAMP_TO_EDGE);
						
						GLES20.glTexImage2D(
								GLES20.GL_TEXTURE_2D, 0,
								GLES20.GL_LUMINANCE,
								width,
								height,
								0,
								GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE,
								inputBuffer);

						inputTextureId = textures[0];						
					} else {
						GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTextureId);

						GLES20.glTexSubImage2D(
								GLES20.GL_TEXTURE_2D, 
								0, 
								0, 
								0,
								width, 
								height,
								GLES20.GL_LUMINANCE, 
								GLES20.GL_UNSIGNED_BYTE,
								inputBuffer);
					}
					
					frameReady = true;
				
					// Only a width change triggers a recompute, so a frame that differs in height
					// alone keeps the old imageHeight.
					if (imageWidth != width) {
						imageWidth = width;
						imageHeight = height;
						updateVertexCoords();
					}
				}
			});
		}	
	}

	@Override
	public synchronized void onDrawFrame(GL10 gl) {
		
		//Execute queued GL tasks (frame uploads)
		runPending(pendingRunnables);
		initResources();
		
		if (frameReady) {
	        if (inputTextureId != NO_TEXTURE) {
		        if (framebuffer != null) {
					renderToFramebuffer();
		        }
	        }

			// Reset for each processed frame so a result from an earlier frame is not returned
			// when no filtering runs.
			sobelOutput = null;
			resultTexture = null;
		
			if (framebuffer != null) {
				//Store current settings
				int[] prevFBO = new int[1];
				int[] prevVP = new int[4];		
				GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, prevFBO, 0);
				GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, prevVP, 0);

				if (processedTexture != null) {
					if (useLaplacian)
						applyLaplacian(framebuffer, processedTexture);
					else
						applySobel(framebuffer, processedTexture);
					
					resultTexture = processedTexture;
		
					// A null srcBuffer makes computeContrast read the filtered texture back from
					// its framebuffer.
					sobelOutput = computeContrast(resultTexture, null, GPUSettings.getSettings().enableRgbSobelOLC);
				}
				
				//Restore previous settings
				GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, prevFBO[0]);
				GLES20.glViewport(prevVP[0], prevVP[1], prevVP[2], prevVP[3]);
			}
		}

		if (GPUSettings.getSettings().showProcessedImageAndBounds) {
			// When no filter ran this frame, the unfiltered scaled copy is shown instead.
			if (resultTexture == null)
				resultTexture = framebuffer;
			drawTexture(resultTexture.mTexture);
		}

		runPending(afterDrawRunnables);
	}
	
	@Override
	public final synchronized void destroy() {
		if (framebuffer != null) {
			framebuffer.destroy();
			framebuffer = null;
		}

		if (outputTextureId != NO_TEXTURE) {
			int[] textures = new int[]{outputTextureId};
			GLES20.glDeleteTextures(1, textures, 0);
			outputTextureId = NO_TEXTURE;
		}

		if (inputTextureId != NO_TEXTURE) {
			int[] textures = new int[]{inputTextureId};
			GLES20.glDeleteTextures(1, textures, 0);
			inputTextureId = NO_TEXTURE;
		}

		if (passThroughShader != null) {
			passThroughShader.destroy();
			passThroughShader = null;
		}
		
		if (processedTexture != null) {
			processedTexture.destroy();
			processedTexture = null;
		}

		if (graySobelShader != null) {
			graySobelShader.destroy();
			graySobelShader = null;
		}
		
		if (grayLaplacianShader != null) {
			grayLaplacianShader.destroy();
			grayLaplacianShader = null;
		}
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
	}
	
	/**
	 * Moves a texture coordinate inward by val: 0 becomes val and any nonzero value becomes 1 -
	 * val.
	 */
	private float flipCoord(float x, float val) {
		if (x != 0.0f)
			return 1.0f - val;
		else 
			return val;
	}

	private void updateVertexCoords() {		
		float widthRatio, heightRatio;
		
		float width;
		float height;

		// For 90 and 270 degree rotations the surface sides are swapped, so the image is compared
		// against the rotated surface.
		if (rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90) {
			width = surfaceHeight;
			height = surfaceWidth;
		} else {
			width = surfaceWidth;
			height = surfaceHeight;
		}

	    widthRatio = width / imageWidth;
	    heightRatio = height / imageHeight;
	    
	    float ratio1;
	    float ratio2;
	    
	    ratio1 = widthRatio;
	    ratio2 = heightRatio;

        // The larger ratio scales the image to cover the surface. Example: surface 1080x1920 with
        // NORMAL rotation and image 640x480 gives ratios 1.6875 and 4 and a 2560x1920 image, so
        // scaleX ≈ 2.370 and scaleY = 1.0.
        float ratioMax = Math.max(ratio1, ratio2);

	    int imageWidthNew = Math.round(imageWidth * ratioMax);
	    int imageHeightNew = Math.round(imageHeight * ratioMax);

	    float ratioWidth = imageWidthNew / width;
	    float ratioHeight = imageHeightNew / height;

        scaleX = ratioWidth;
        scaleY = ratioHeight;
        
	    float[] aCUBE_VERTICES = CUBE_VERTICES;

        float[] textureCords = TextureRotationUtil.getRotation(rotation, false, false);
        // CENTER_CROP keeps the full quad and trims the texture coordinates instead. With scaleX ≈
        // 2.370, distHorizontal = (1 - 0.422) / 2 ≈ 0.289, so only texture x from 0.289 to 0.711
        // is shown, and distVertical is 0.
        if (scaleType == ScaleType.CENTER_CROP) {
            float distHorizontal = (1 - (1 / scaleX)) / 2;
            float distVertical = (1 - (1 / scaleY)) / 2;
            textureCords = new float[] {
            		flipCoord(textureCords[0], distHorizontal), flipCoord(textureCords[1], distVertical),
            		flipCoord(textureCords[2], distHorizontal), flipCoord(textureCords[3], distVertical),
            		flipCoord(textureCords[4], distHorizontal), flipCoord(textureCords[5], distVertical),
            		flipCoord(textureCords[6], distHorizontal), flipCoord(textureCords[7], distVertical),
            };
            
        } else {
            // Other scale types keep the full texture and shrink the quad, dividing x by scaleY
            // and y by scaleX.
            aCUBE_VERTICES = new float[] {
                    CUBE_VERTICES[0] / scaleY, CUBE_VERTICES[1] / scaleX,
                    CUBE_VERTICES[2] / scaleY, CUBE_VERTICES[3] / scaleX,
                    CUBE_VERTICES[4] / scaleY, CUBE_VERTICES[5] / scaleX,
                    CUBE_VERTICES[6] / scaleY, CUBE_VERTICES[7] / scaleX,
            };
        }

        // clear resets position and limit before the put, and position(0) readies the buffer for
        // glVertexAttribPointer.
        cubeBuffer.clear();
        cubeBuffer.put(aCUBE_VERTICES).position(0);
        textureBuffer.clear();
        textureBuffer.put(textureCords).position(0);
	}

	@Override
	public void setRotation(final Rotation rotation) {
		this.rotation = rotation;
		updateVertexCoords();
	}

	public Rotation getRotation() {
		return rotation;
	}
	
    /**
     * Queued runnables run on the GL thread at the start of the next onDrawFrame, in the order
     * they were added.
     */
    public void queueEvent(final Runnable event) {
    	synchronized (pendingRunnables) {
    		pendingRunnables.add(event);
    	}
    }

	/**
	 * Renders src through the Sobel shader into dst and leaves dst bound, so the caller restores
	 * the binding. Texel offsets are one pixel in normalized units, e.g. 1/320 for a
	 * 320-pixel-wide source, so the shader samples direct neighbours. Edge strength is fixed at
	 * 0.5.
	 */
	private void applySobel(FrameBufferTexture src, FrameBufferTexture dst) {
		GraySobelShader gss = graySobelShader;
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dst.mFrameBuffer);
		GLES20.glViewport(0, 0, dst.mWidth, dst.mHeight);
		
		GLES20.glUseProgram(gss.getProgram());
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedCubeBuffer);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
		GLES20.glEnableVertexAttribArray(1);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, src.mTexture);
	    
		float texelWidthOffset = 1.0f / src.mWidth;
		float texelHeightOffset = 1.0f / src.mHeight;
		
	    GLES20.glUniform1f(gss.getTexelWidthUniform(), texelWidthOffset);
	    GLES20.glUniform1f(gss.getTexelHeightUniform(), texelHeightOffset);
	    GLES20.glUniform1f(gss.getEdgeStrengthUniform(), 0.5f);
	        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}

	/**
	 * Same pass as applySobel but with the Laplacian shader, which takes no edge-strength uniform.
	 */
	private void applyLaplacian(FrameBufferTexture src, FrameBufferTexture dst) {
		GrayScaleAndLaplacianShader gll = grayLaplacianShader;
		
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, dst.mFrameBuffer);
		GLES20.glViewport(0, 0, dst.mWidth, dst.mHeight);
		
		GLES20.glUseProgram(gll.getProgram());
		GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 0, flippedCubeBuffer);
		GLES20.glEnableVertexAttribArray(0);
		GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 0, rotatedTextureBuffer);
		GLES20.glEnableVertexAttribArray(1);

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, src.mTexture);
	    
		float texelWidthOffset = 1.0f / src.mWidth;
		float texelHeightOffset = 1.0f / src.mHeight;
		
	    GLES20.glUniform1f(gll.getTexelWidthUniform(), texelWidthOffset);
	    GLES20.glUniform1f(gll.getTexelHeightUniform(), texelHeightOffset);
	        
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
	}
	
	/**
	 * Reads src back as RGBA, keeps one byte per pixel, and passes it with the scaled crop region
	 * to the native routine. cropRegion must have been set by setCropRegion beforehand.
	 */
	private int[] computeContrast(FrameBufferTexture src, ByteBuffer srcBuffer, boolean cacheRgb) {
		byte[] grayBytes = null;

		if (srcBuffer != null) {
			grayBytes = srcBuffer.array();
		} else {
			//We need to read pixels from framebuffer
			GLES20.glFinish();

			GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, src.mFrameBuffer);
			GLES20.glViewport(0, 0, src.mWidth, src.mHeight);
		
			// Allocated once at the first source size; later calls assume that same size.
			if (rgbaBuffer == null) {
				rgbaBuffer = ByteBuffer.allocateDirect(src.mWidth * src.mHeight * 4);
				rgbaBuffer.order(ByteOrder.LITTLE_ENDIAN);
			}
			GLES20.glReadPixels(0, 0, src.mWidth, src.mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuffer);

			byte[] rgba = rgbaBuffer.array();
			
			if (grayBuffer == null) {
				grayBuffer = ByteBuffer.allocateDirect(src.mWidth * src.mHeight);
				grayBuffer.order(ByteOrder.nativeOrder());
			}
			grayBytes = grayBuffer.array();
		
			//Copy only the first component of each RGBA pixel
			for (int i = 0, k = 0, size = src.mWidth * src.mHeight; i < size; i++, k += 4)
				grayBytes[i] = rgba[k];
		}

		int[] ret = new int[4];
		
		int cff = GPUSettings.getSettings().contrastFactorDivider;
		
		//Rescale ROI from image coordinates to texture coordinates
		float k = (float)src.mWidth / imageWidth;
		int[] roi = new int[]{(int)(cropRegion.left * k), (int)(cropRegion.top * k), (int)(cropRegion.right * k), (int)(cropRegion.bottom * k)};
		// The native call fills ret in place with four values, which are then treated as
		// texture-space coordinates and scaled back.
		GPUImageNativeLibrary.ContrastFactor(grayBytes, src.mWidth, src.mHeight, roi, invertContrast, cff, ret);
		//Rescale back to image coordinates
		ret[0] = (int)(ret[0] / k);
		ret[1] = (int)(ret[1] / k);
		ret[2] = (int)(ret[2] / k);
		ret[3] = (int)(ret[3] / k);

		return ret;
	}

	//Params used for computation of contrast factor. 
	public void setCropRegion(Rect cropRegion, boolean useLaplacian, boolean invertContrast) {
		// The rectangle is kept by reference, in image pixel coordinates, and read by later
		// computeContrast calls on the GL thread.
		this.cropRegion = cropRegion;
		this.useLaplacian = useLaplacian;
		this.invertContrast = invertContrast;
	}
}
