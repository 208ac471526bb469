/*
 * Uploads camera preview frames to OpenGL ES 2 textures, prepares them for an ImageProcessor, and
 * can draw the prepared image and the detected outline to the view. onPreviewFrame runs on the
 * caller's thread and only queues a task. onDrawFrame runs on the GL thread: it runs that task to
 * upload the Y and UV planes, lazily creates the shaders and the scaled frame buffers, runs the
 * YUV-to-RGB and blur passes, then hands the frame buffers to the processor and reads back its
 * bounds. updateTransform turns the view size, input size, rotation and scale type into the vertex
 * and texture coordinates that drawTexture and drawBounds share through scaleX and scaleY. destroy
 * releases the GL objects and the processor, and must run where the GL context is current.
 */
package com.cyvaren.kmc.ken.engines.gpu;

import android.opengl.GLES20;

import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.ken.engines.gpu.shaders.ColorPassThroughShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.GrayGaussianBlur3x3Shader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.PassThroughShader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.RgbGaussianBlur3x3Shader;
import com.cyvaren.kmc.ken.engines.gpu.shaders.YuvToRgbShader;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Performs all the OpenGL rendering (native Android API).
 */
public class PreviewGLRenderer implements IGPUImageRenderer {
    /**
     * Marks a texture id that has not been generated yet; checked before creating or deleting
     * textures.
     */
    public static final int INVALID_ID = -1;

    /**
     * Full-screen quad corners in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right) as x,y pairs in normalized device coordinates.
     */
    public static final float[] VERTEX_COORDS = { -1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f };

    /**
     * The same four corners with the second and third swapped; used as vertex positions for the
     * off-screen passes, together with the 270-degree texture coordinates.
     */
    public static final float[] FLIPPED_TEXTURE_COORDS = { -1.0f, -1.0f, -1.0f, 1.0f,
            1.0f, -1.0f, 1.0f, 1.0f };


    /**
     * Shader programs created together in initResources on the first draw and released in destroy.
     */
    public ColorPassThroughShader colorPassThroughShader;
    public YuvToRgbShader yuvToRgbShader;
    public GrayGaussianBlur3x3Shader grayBlurShader;
    public RgbGaussianBlur3x3Shader rgbBlurShader;
    public PassThroughShader passThroughShader;

    /**
     * A null value is initResources' cue to create the manager and all shaders.
     */
    public OpenGLESContextManager glContextManager;

    /**
     * Notified after each surface size change, so a thread waiting on it can read the new view
     * size.
     */
    public final Object frameLock = new Object();

    /**
     * How far the scaled input extends past the view on each axis, set by updateTransform; e.g.
     * 1.333 means the scaled image is a third taller than the view. drawBounds multiplies corner
     * positions by these.
     */
    public float scaleX;
    public float scaleY;

    /**
     * Preview size in pixels, set by the upload task; zero until the first frame, which keeps
     * initResources from allocating frame buffers.
     */
    private int inputWidth;
    private int inputHeight;
    /**
     * Surface size from onSurfaceChanged, used for the transform and the outline width.
     */
    private int viewWidth;
    private int viewHeight;
    private int yTextureId = INVALID_ID;
    private int uvTextureId = INVALID_ID;
    /**
     * Direct staging buffers for glTexImage2D and glTexSubImage2D; the upload task grows them when
     * a frame exceeds their capacity.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;

    private int spareTextureId = INVALID_ID;

    private ScaleType scaleType = ScaleType.CENTER_CROP;
    /**
     * Copied from the processor on each upload; they decide which passes applyFilters runs and
     * which buffer is shown when the processor supplies none.
     */
    private boolean needsYuvConversion = false;
    private boolean needsGrayBlur = false;
    /**
     * Set true by the first upload and not cleared in this class, so each later draw re-runs the
     * passes on the last uploaded textures.
     */
    private boolean frameAvailable = false;

    public ImageProcessor imageProcessor = null;
    /**
     * Frame buffers at the scaled resolution: inputFrameBuffer receives the converted or
     * gray-blurred frame, outputFrameBuffer the RGB-blurred one, and processedFrameBuffer is
     * chosen on each draw for display.
     */
    private FrameBufferTexture inputFrameBuffer = null;
    private FrameBufferTexture outputFrameBuffer = null;
    private FrameBufferTexture processedFrameBuffer = null;
    /**
     * Four corner points as x,y pairs in input pixel coordinates, reset on each draw and refilled
     * from the processor; null means there is nothing to outline.
     */
    private float[] bounds = null;

    /**
     * Resolution of the resized frame buffers.
     */
    private int scaledWidth = 0;
    /**
     * Always even, because initResources rounds odd results up.
     */
    private int scaledHeight = 0;

    /**
     * Start of the current one-second fps window; zero means not started, and onDrawFrame sets it
     * on the first frame.
     */
    private long fpsWindowStart = 0L;
    private int fps = 0;
    private int frameCount = 0;

    /**
     * Mean of totalFrameTime over the last completed block of 50 samples, in milliseconds.
     */
    private double averageFrameTime = 0L;
    private int timingSamples = 0;
    /**
     * Sum of measured frame times in the current block; cleared after every 50 samples.
     */
    public long totalFrameTime = 0L;


    /**
     * vertexBuffer and textureCoordBuffer are rewritten by updateTransform and lineVertexBuffer by
     * drawBounds; the other two keep their constructor contents.
     */
    private final FloatBuffer vertexBuffer;
    private final FloatBuffer flippedVertexBuffer;
    private final FloatBuffer lineVertexBuffer;
    private final FloatBuffer textureCoordBuffer;
    private final FloatBuffer rotated270TextureCoordBuffer;

    /**
     * For 90 and 270 degrees, updateTransform swaps the view width and height.
     */
    private Rotation rotation;

    /**
     * When true, the processor works on the GPU frame buffers in onDrawFrame; when false, the
     * upload task hands it the raw bytes instead.
     */
    public boolean gpuProcessing = false;
    /**
     * Tasks for the start and end of onDrawFrame on the GL thread; each queue is also its own
     * lock.
     */
    private final Queue<Runnable> preDrawTasks = new LinkedList<Runnable>();
    private final Queue<Runnable> postDrawTasks = new LinkedList<Runnable>();

    /**
     * Bounds from the latest draw, or null, returned as stored without a copy here.
     */
    public float[] getBounds() {
        return bounds;
    }

    /**
     * Renders the frames acquired by the capture device.
     */
    public PreviewGLRenderer( ImageProcessor processor ) {
        // Four bytes per float in native order so GL reads the floats as written; position(0)
        // rewinds after put so GL reads from the start.
        vertexBuffer = ByteBuffer
                .allocateDirect(VERTEX_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(VERTEX_COORDS).position(0);

        flippedVertexBuffer = ByteBuffer
                .allocateDirect(FLIPPED_TEXTURE_COORDS.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        flippedVertexBuffer.put(FLIPPED_TEXTURE_COORDS).position(0);

        lineVertexBuffer = ByteBuffer.allocateDirect( VERTEX_COORDS.length * 4 )
                .order( ByteOrder.nativeOrder() ).asFloatBuffer();
        lineVertexBuffer.put( VERTEX_COORDS ).position( 0 );

        // Left empty here; setRotation below fills it through updateTransform.
        textureCoordBuffer = ByteBuffer
                .allocateDirect( TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4 )
                .order( ByteOrder.nativeOrder() )
                .asFloatBuffer();

        rotated270TextureCoordBuffer = ByteBuffer
                .allocateDirect( TextureRotationUtil.TEXTURE_ROTATED_270.length * 4 )
                .order( ByteOrder.nativeOrder() )
                .asFloatBuffer();

        rotated270TextureCoordBuffer.clear();
        rotated270TextureCoordBuffer.put( TextureRotationUtil.TEXTURE_ROTATED_270 ).position( 0 );

        // Fills vertexBuffer and textureCoordBuffer; with the input and view sizes still zero, the
        // scale values are not meaningful until updateTransform runs again.
        setRotation( Rotation.NORMAL );
        gpuProcessing = false;
        gpuProcessing = true;
        imageProcessor = processor;
    }

    @Override
    public void onSurfaceCreated( GL10 igl, EGLConfig config ) {
        // Black is the clear color until drawTexture first sets gray.
        GLES20.glClearColor( 0.0f, 0.0f, 0.0f, 1.0f );
        GLES20.glDisable( GLES20.GL_DEPTH_TEST );
    }

    @Override
    public void onSurfaceChanged( GL10 igl, int width, int height ) {
        // The crop depends on the view aspect, so the transform is recomputed for the new size.
        viewWidth = width;
        viewHeight = height;
        GLES20.glViewport( 0, 0, width, height );
        updateTransform();

        synchronized ( frameLock ) {
            frameLock.notifyAll();
        }
    }

    @Override
    public synchronized void onDrawFrame( GL10 igl ) {
        // start and end bracket the upload, passes and processing only, because end is read before
        // anything is drawn.
        long start = System.currentTimeMillis();
        long end;

        // Runs the pending upload first, so initResources sees the input size it sets and the
        // textures hold the newest frame.
        runQueue( preDrawTasks );

        initResources();
        if ( frameAvailable ) {
            if ( fpsWindowStart == 0 ) {
                fpsWindowStart = start;
            }

            // yTextureId is valid once an upload has happened, and inputFrameBuffer once the input
            // size is known.
            if ( yTextureId != INVALID_ID && inputFrameBuffer != null ) {
                applyFilters();
            }
            //Reset cached bounds.
            bounds = null;
            processedFrameBuffer = null;

            if ( inputFrameBuffer != null && imageProcessor != null ) {

                if ( gpuProcessing ) {
                    // The processor may bind its own frame buffers and viewports; saving and
                    // restoring them keeps the view's target active for the drawing below.
                    final int[] frameBufferBinding = new int[1];
                    final int[] viewport = new int[4];
                    GLES20.glGetIntegerv( GLES20.GL_FRAMEBUFFER_BINDING, frameBufferBinding, 0 );
                    GLES20.glGetIntegerv( GLES20.GL_VIEWPORT, viewport, 0 );

                    imageProcessor.processTexture( inputFrameBuffer, outputFrameBuffer );

                    // Restore previous frame buffer and viewport
                    GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, frameBufferBinding[ 0 ] );
                    GLES20.glViewport( viewport[ 0 ], viewport[ 1 ], viewport[ 2 ], viewport[ 3 ] );
                }

                // With the setting on, the processor may supply its own texture for display;
                // otherwise the fallback below picks one.
                if ( GPUSettings.getSettings().showProcessedImageAndBounds ) {
                    processedFrameBuffer = imageProcessor.getProcessedTexture();
                }

                //Update after processing the image.
                bounds = imageProcessor.getBounds();
            }
        }

        end = System.currentTimeMillis();

        if ( GPUSettings.getSettings().showProcessedImageAndBounds ) {
            // Falls back to the blurred RGB buffer when YUV conversion is active, else to the
            // input buffer holding the gray blur.
            if ( processedFrameBuffer == null ) {
                processedFrameBuffer = needsYuvConversion ? outputFrameBuffer : inputFrameBuffer;
            }
            //Draw texture to view.
            drawTexture( processedFrameBuffer );
            drawBounds( bounds );
        }

        runQueue( postDrawTasks );

        //Update fps counter.
        if ( frameAvailable && inputFrameBuffer != null ) {
            // Counts only draws that had a frame and buffers.
            frameCount++;
            timingSamples++;
            totalFrameTime += ( end - start );

            // Averages every 50 samples; e.g. 50 frames totalling 1500 ms give averageFrameTime
            // 30.0, and both counters restart.
            if ( timingSamples % 50 == 0 ) {
                averageFrameTime = (double)totalFrameTime / (double)timingSamples;
                totalFrameTime = 0L;
                timingSamples = 0;
            }

            long now = System.currentTimeMillis();
            long delta = now - fpsWindowStart;

            // e.g. 45 frames in 1500 ms give fps = 45 * 1000 / 1500 = 30; the count and the window
            // then restart.
            if ( delta >= 1000 ) {
                fpsWindowStart = now;
                fps = (int) ( frameCount * 1000.0f / delta );
                frameCount = 0;
            }
        }
    }

    /**
     * Init OpenGL ES 2 resources.
     * Runs synchronously. Should not run compute extensive tasks.
     */
    private void initResources( ) {
        // Created inside a draw, on the GL thread, because shader programs need a current GL
        // context.
        if ( glContextManager ==  null ) {
            glContextManager = new OpenGLESContextManager();

            passThroughShader = new PassThroughShader(glContextManager);
            colorPassThroughShader = new ColorPassThroughShader( glContextManager );
            grayBlurShader = new GrayGaussianBlur3x3Shader(glContextManager);
            rgbBlurShader = new RgbGaussianBlur3x3Shader(glContextManager);
            yuvToRgbShader = new YuvToRgbShader(glContextManager);
        }

        // Waits until an upload has set the input size; after that the buffers are made once, at
        // the size then in effect.
        if ( inputFrameBuffer == null && ( inputWidth != 0 && inputHeight != 0 ) ) {
            final float scale = GPUSettings.getSettings().scaleFactor;
            // Rounded up to even; e.g. width 1000 with scale factor 0.333 gives 333, stored as
            // 334.
            scaledWidth = (int) ( inputWidth * scale );
            if ( ( scaledWidth % 2 ) != 0 ) {
                scaledWidth++;
            }
            scaledHeight = (int) ( inputHeight * scale );
            if ( ( scaledHeight % 2 ) != 0 ) {
                scaledHeight++;
            }

            if ( imageProcessor != null ) {
                // The processor gets the scaled size before these buffers are created, so its
                // sizes match theirs.
                imageProcessor.setResizedResolution( scaledWidth, scaledHeight );
            }

            inputFrameBuffer = new FrameBufferTexture( scaledWidth, scaledHeight );
            if ( outputFrameBuffer == null ) {
                outputFrameBuffer = new FrameBufferTexture( scaledWidth, scaledHeight );
            }
        }
    }

    /**
     * Converts the input textures and applies the blur filters to them.
     */
    private void applyFilters( ) {
        // Saves the caller's frame buffer and viewport, because the passes below rebind both.
        final int[] frameBufferBinding = new int[1];
        final int[] viewport = new int[4];
        GLES20.glGetIntegerv( GLES20.GL_FRAMEBUFFER_BINDING, frameBufferBinding, 0 );
        GLES20.glGetIntegerv( GLES20.GL_VIEWPORT, viewport, 0 );

        if ( needsYuvConversion ) {
            //Bind framebuffer which holds initial YUV to RGB conversion.
            GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, inputFrameBuffer.mFrameBuffer );
            GLES20.glViewport( 0, 0, inputFrameBuffer.mWidth, inputFrameBuffer.mHeight );

            drawYuvToRgb();

            //Apply gaussian blur filter.
            drawRgbBlur( inputFrameBuffer, outputFrameBuffer );
        }

        // When both flags are set, this pass overwrites inputFrameBuffer after the RGB blur has
        // read it, so outputFrameBuffer still holds the blurred RGB image.
        if ( needsGrayBlur ) {
            //Bind framebuffer which receives the blurred Y plane.
            GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, inputFrameBuffer.mFrameBuffer );
            GLES20.glViewport( 0, 0, inputFrameBuffer.mWidth,
                    inputFrameBuffer.mHeight );

            drawGrayBlur();
        }

        //Restore previous frame buffer and viewport
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER ,frameBufferBinding[ 0 ] );
        GLES20.glViewport( viewport[ 0 ], viewport[ 1 ], viewport[ 2 ], viewport[ 3 ] );
    }

    /**
     * Draws the Y and UV textures converted to RGB into the bound frame buffer.
     */
    private void drawYuvToRgb( ) {
        // Positions go on attribute 0 and texture coordinates on attribute 1, as in the other
        // passes.
        GLES20.glUseProgram( yuvToRgbShader.getProgram() );
        GLES20.glVertexAttribPointer( 0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer );
        GLES20.glEnableVertexAttribArray( 0 );
        GLES20.glVertexAttribPointer( 1, 2, GLES20.GL_FLOAT, false, 0, rotated270TextureCoordBuffer );
        GLES20.glEnableVertexAttribArray( 1 );

        // Y goes on unit 0 and UV on unit 1; the sampler uniforms receive the unit indices, not
        // the texture ids.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, yTextureId );
        GLES20.glUniform1i( yuvToRgbShader.getYTextureUniform(), 0 );

        GLES20.glActiveTexture( GLES20.GL_TEXTURE1 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, uvTextureId );
        GLES20.glUniform1i( yuvToRgbShader.getUVTextureUniform(), 1 );

        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );

        // Unbinds unit 1 first so that unit 0 ends up active; the single-texture draws bind
        // without selecting a unit and rely on this.
        GLES20.glActiveTexture( GLES20.GL_TEXTURE1 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
        GLES20.glActiveTexture( GLES20.GL_TEXTURE0 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
    }

    /**
     * Draws the Y texture blurred into the bound frame buffer.
     */
    private void drawGrayBlur( ) {
        GLES20.glUseProgram( grayBlurShader.getProgram() );
        GLES20.glVertexAttribPointer( 0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer );
        GLES20.glEnableVertexAttribArray( 0 );
        GLES20.glVertexAttribPointer( 1, 2, GLES20.GL_FLOAT, false, 0, rotated270TextureCoordBuffer );
        GLES20.glEnableVertexAttribArray( 1 );

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, yTextureId );
        // Texel size comes from the Y texture's full resolution, e.g. 1/640 = 0.0015625 for a
        // 640-wide frame, even though the viewport is the scaled size.
        float texelWidth = 1.0f / inputWidth;
        float texelHeight = 1.0f / inputHeight;
        GLES20.glUniform1f( grayBlurShader.getTexelWidthUniform(), texelWidth );
        GLES20.glUniform1f( grayBlurShader.getTexelHeightUniform(), texelHeight );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
    }

    /**
     * Draws the source texture blurred into the target frame buffer.
     */
    private void drawRgbBlur( FrameBufferTexture source, FrameBufferTexture target ) {
        // Binds its own target, unlike the other passes, which draw into whatever frame buffer is
        // bound.
        GLES20.glBindFramebuffer( GLES20.GL_FRAMEBUFFER, target.mFrameBuffer );
        GLES20.glViewport( 0, 0, target.mWidth, target.mHeight );

        GLES20.glUseProgram( rgbBlurShader.getProgram() );
        GLES20.glVertexAttribPointer( 0, 2, GLES20.GL_FLOAT, false, 0, flippedVertexBuffer );
        GLES20.glEnableVertexAttribArray( 0 );
        GLES20.glVertexAttribPointer( 1, 2, GLES20.GL_FLOAT, false, 0, rotated270TextureCoordBuffer );
        GLES20.glEnableVertexAttribArray( 1 );

        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, source.mTexture );
        // Texel size comes from the source buffer, e.g. 1/320 = 0.003125 for a 320-wide buffer.
        float texelWidth = 1.0f / source.mWidth;
        float texelHeight = 1.0f / source.mHeight;
        GLES20.glUniform1f( rgbBlurShader.getTexelWidthUniform(), texelWidth );
        GLES20.glUniform1f( rgbBlurShader.getTexelHeightUniform(), texelHeight );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
    }

    public Rotation getRotation() {
        return rotation;
    }

    /**
     * Moves a texture edge inward by the crop margin: 0 becomes coord and any other value becomes
     * 1 - coord; e.g. margin 0.125 turns 0 into 0.125 and 1 into 0.875.
     */
    private float flipCoordinate( float textureCoord, float coord ) {
        if ( textureCoord == 0.0f ) {
            return coord;
        }
        else {
            return 1.0f - coord;
        }
    }

    private void updateTransform() {
        float[] vertexCoords = VERTEX_COORDS;
        float[] textureCoords = TextureRotationUtil.getRotation( rotation, false, false );

        int w = viewWidth;
        int h = viewHeight;

        // A quarter turn shows the image sideways, so the view dimensions are swapped before
        // comparing them with the input.
        if ( rotation == Rotation.ROTATION_270 || rotation == Rotation.ROTATION_90 ) {
            w = viewHeight;
            h = viewWidth;
        }

        // The larger ratio makes the input cover the view; e.g. input 640x480 against w 1920 and h
        // 1080 gives ratio max(3, 2.25) = 3, rounded size 1920x1440, scaleX 1.0 and scaleY 1.333.
        float ratio = Math.max( w / (float) inputWidth, h / (float) inputHeight );
        int roundedWidth = Math.round( inputWidth * ratio );
        int roundedHeight = Math.round( inputHeight * ratio );
        scaleX = roundedWidth / (float)w;
        scaleY = roundedHeight / (float)h;

        if ( scaleType == ScaleType.CENTER_CROP ) {
            // Margin to trim from each side; with scaleY 1.333, yCoord = (1 - 0.75) / 2 = 0.125
            // and xCoord = 0.
            float xCoord = ( 1.0f - ( 1.0f / scaleX ) ) / 2.0f;
            float yCoord = ( 1.0f - ( 1.0f / scaleY ) ) / 2.0f;

            textureCoords = new float[] {
                    flipCoordinate( textureCoords[0], xCoord ),
                    flipCoordinate( textureCoords[1], yCoord ),

                    flipCoordinate( textureCoords[2], xCoord ),
                    flipCoordinate( textureCoords[3], yCoord ),

                    flipCoordinate( textureCoords[4], xCoord ),
                    flipCoordinate( textureCoords[5], yCoord ),

                    flipCoordinate( textureCoords[6], xCoord ),
                    flipCoordinate( textureCoords[7], yCoord ),
            };
        }
        else {
            // Other scale types keep the whole texture and shrink the quad instead; each x is
            // divided by scaleY and each y by scaleX.
            vertexCoords = new float[ 8 ];
            vertexCoords[ 0 ] = VERTEX_COORDS[ 0 ] / scaleY;
            vertexCoords[ 1 ] = VERTEX_COORDS[ 1 ] / scaleX;

            vertexCoords[ 2 ] = VERTEX_COORDS[ 2 ] / scaleY;
            vertexCoords[ 3 ] = VERTEX_COORDS[ 3 ] / scaleX;

            vertexCoords[ 4 ] = VERTEX_COORDS[ 4 ] / scaleY;
            vertexCoords[ 5 ] = VERTEX_COORDS[ 5 ] / scaleX;

            vertexCoords[ 6 ] = VERTEX_COORDS[ 6 ] / scaleY;
            vertexCoords[ 7 ] = VERTEX_COORDS[ 7 ] / scaleX;
        }

        // clear, put and rewind leave exactly eight floats for GL to read from the start.
        vertexBuffer.clear();
        vertexBuffer.put( vertexCoords ).position( 0 );
        textureCoordBuffer.clear();
        textureCoordBuffer.put( textureCoords ).position( 0 );
    }

    @Override
    public void setRotation( Rotation r ) {
        // Recomputed at once, so the next drawTexture uses the new rotation.
        rotation = r;
        updateTransform();
    }

    @Override
    public void onPreviewFrame( final byte[] pData, final int pWidth, final int pHeight ) {
        //Allocate buffers.
        final int sizeOfByte = 1;

        // The first call sizes the staging buffers from this frame; the task grows them if a later
        // frame is larger.
        if ( yBuffer == null ) {
            yBuffer = ByteBuffer.allocateDirect( sizeOfByte * pWidth * pHeight );
            yBuffer.order( ByteOrder.nativeOrder() );
        }
        if ( uvBuffer == null ) {
            // The UV part is half the Y size; e.g. 640x480 gives 307200 Y bytes and 153600 UV
            // bytes.
            uvBuffer = ByteBuffer.allocateDirect( sizeOfByte * pWidth * pHeight / 2 );
            uvBuffer.order( ByteOrder.nativeOrder() );
        }

        // At most one upload is pending: a frame that arrives before the previous task has run is
        // dropped. The task keeps the pData reference and reads it later on the GL thread.
        if ( preDrawTasks.isEmpty() ) {
            //Upload YUV frame from CPU to GPU.
            enqueue( new Runnable() {
                @Override
                public void run() {
                    // Init Y buffer
                    yBuffer.clear();
                    // After clear, remaining equals the capacity, so this compares the capacity
                    // with the frame size.
                    if ( yBuffer.remaining() < pWidth * pHeight ) {
                        yBuffer = ByteBuffer.allocateDirect( sizeOfByte * pWidth * pHeight );
                        yBuffer.order( ByteOrder.nativeOrder() );
                    }

                    // The first width * height bytes of the frame are the Y plane.
                    yBuffer.put( pData, 0, pWidth*pHeight );
                    yBuffer.position( 0 );

                    // Load Y texture
                    if ( yTextureId == INVALID_ID ) {
                        int[] textureHandles = new int[ 1 ];
                        // Generate a texture
                        GLES20.glGenTextures( 1, textureHandles, 0 );
                        //Bind texture.
                        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureHandles[0] );

                        //Configure texture.
                        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
                        // Linear filtering with edge clamping; in GLES 2 clamping is also what
                        // lets non-power-of-two sizes sample without mipmaps.
                        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
                        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
                        GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

                        //Upload our grayscale pixel data to our texture.
                        GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, pWidth, pHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer );

                        yTextureId = textureHandles[0];
                    }
                    else {
                        //Update yTextureId.
                        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, yTextureId );
                        GLES20.glTexSubImage2D( GLES20.GL_TEXTURE_2D, 0, 0, 0, pWidth, pHeight, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer );
                    }

                    // Read again on every upload, so the processor can switch which passes run.
                    needsGrayBlur = imageProcessor.isGrayScaleInputTextureRequired();
                    needsYuvConversion = imageProcessor.isRGBInputTextureRequired();

                    if ( needsYuvConversion ) {
                        // Init UV buffer
                        uvBuffer.clear();
                        if ( uvBuffer.remaining() < pWidth * pHeight / 2 ) {
                            uvBuffer = ByteBuffer.allocateDirect( sizeOfByte * pWidth * pHeight / 2 );
                            uvBuffer.order( ByteOrder.nativeOrder() );
                        }

                        // The bytes after the Y plane are read as interleaved pairs.
                        // LUMINANCE_ALPHA at half width and half height puts one byte in each
                        // channel per texel, e.g. 320x240 texels for a 640x480 frame.
                        uvBuffer.put( pData, pWidth * pHeight, pWidth*pHeight / 2 );
                        uvBuffer.position( 0 );

                        // Load UV texture
                        if ( uvTextureId == INVALID_ID ) {

                            int[] textureHandles = new int[ 1 ];
                            // Generate a texture
                            GLES20.glGenTextures( 1, textureHandles, 0 );
                            //Bind texture.
                            GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, textureHandles[0] );

                            //Configure texture.
                            GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR );
                            GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR );
                            GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE );
                            GLES20.glTexParameterf( GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE );

                            //Upload the interleaved UV data to the texture.
                            GLES20.glTexImage2D( GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA,
                                    pWidth / 2, pHeight / 2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer );

                            uvTextureId = textureHandles[0];
                        }
                        else {
                            //Update uvTextureId.
                            GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, uvTextureId );
                            GLES20.glTexSubImage2D( GLES20.GL_TEXTURE_2D, 0, 0, 0, pWidth / 2, pHeight / 2,
                                    GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer );
                        }
                    }

                    frameAvailable = true;

                    if ( imageProcessor != null) {
                        // CPU path: the processor gets the raw bytes right here, on the GL thread,
                        // inside this task.
                        if ( !gpuProcessing ) {
                            imageProcessor.processByteData( pData, pWidth, pHeight );
                        }
                    }

                    // Only the width is compared and the height is updated with it; the first
                    // frame always enters, because inputWidth starts at zero, unless pWidth is
                    // zero.
                    if ( inputWidth != pWidth )
                    {
                        //Update texture coordinates.
                        inputWidth = pWidth;
                        inputHeight = pHeight;

                        if ( imageProcessor != null ) {
                            imageProcessor.setPreviewResoution( inputWidth, inputHeight );
                        }

                        // Recomputes the crop now that the input size is known or has changed.
                        updateTransform();
                    }
                }
            });
        }
    }

    @Override
    public final synchronized void destroy( ) {
        if ( inputFrameBuffer != null ) {
            inputFrameBuffer.destroy();
            inputFrameBuffer = null;
        }

        if ( outputFrameBuffer != null ) {
            outputFrameBuffer.destroy();
            outputFrameBuffer = null;
        }

        if ( spareTextureId != INVALID_ID ) {
            final int[] ints = { spareTextureId };
            GLES20.glDeleteTextures( 1, ints, 0 );
            spareTextureId = INVALID_ID;
        }

        if ( yTextureId != INVALID_ID ) {
            final int[] ints = { yTextureId };
            GLES20.glDeleteTextures( 1, ints, 0 );
            yTextureId = INVALID_ID;
        }

        if ( uvTextureId != INVALID_ID ) {
            final int[] ints = { uvTextureId };
            GLES20.glDeleteTextures( 1, ints, 0 );
            uvTextureId = INVALID_ID;
        }

        if ( imageProcessor != null ) {
            imageProcessor.destroy();
            // With the processor gone, later draws and settings skip all processing.
            imageProcessor = null;
        }

        if ( passThroughShader != null ) {
            passThroughShader.destroy();
            passThroughShader = null;
        }

        if ( colorPassThroughShader != null ) {
            colorPassThroughShader.destroy();
            colorPassThroughShader = null;
        }

        if ( grayBlurShader != null ) {
            grayBlurShader.destroy();
            grayBlurShader = null;
        }

        if ( rgbBlurShader != null ) {
            rgbBlurShader.destroy();
            rgbBlurShader = null;
        }

        if ( yuvToRgbShader != null ) {
            yuvToRgbShader.destroy();
            yuvToRgbShader = null;
        }
    }

    /**
     * Draws a given texture.
     * @param texture The texture to draw to the device's screen.
     */
    private void drawTexture( FrameBufferTexture texture ) {
        // Nothing is drawn for null, e.g. when the display setting is on before any frame buffer
        // exists.
        if ( texture == null ) {
            return;
        }

        GLES20.glUseProgram( passThroughShader.getProgram() );
        //Clear the colorTexture and depth buffer.
        GLES20.glClearColor( 0.3f, 0.3f, 0.3f, 1.0f );
        GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT );
        //Load position data.
        GLES20.glVertexAttribPointer( 0, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer );
        GLES20.glEnableVertexAttribArray( 0 );

        GLES20.glVertexAttribPointer( 1, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer );
        GLES20.glEnableVertexAttribArray( 1 );
        //Bind texture.
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, texture.mTexture );
        GLES20.glDrawArrays( GLES20.GL_TRIANGLE_STRIP, 0, 4 );
        GLES20.glBindTexture( GLES20.GL_TEXTURE_2D, 0 );
    }

    private void drawBounds( float[] bounds ) {
        if ( bounds == null ) {
            return;
        }

        GLES20.glUseProgram( colorPassThroughShader.getProgram() );

        //Set line width.
        float lineWidth = (float) ( viewWidth * viewHeight * 0.000004 );
        if (lineWidth < 2.0f) lineWidth = 2.0f;
        GLES20.glLineWidth( lineWidth );

        //Set red color.
        GLES20.glUniform4f( colorPassThroughShader.getColorUniform(), 1.0f, 0.0f, 0.0f, 1.0f );

        //Set bounds coordinates.
        final float[] coords = new float[8];

        // Pixel to normalized coordinates: x = 0 maps to -1 and x = inputWidth to 1, and y is
        // flipped so 0 is the top. e.g. x = 160 with width 640 gives -0.5.
        coords[0] = bounds[0] * 2.0f / inputWidth + -1.0f;
        coords[1] = 1.0f - bounds[1] * 2.0f / inputHeight;

        coords[2] = bounds[2] * 2.0f / inputWidth + -1.0f;
        coords[3] = 1.0f - bounds[3] * 2.0f / inputHeight;

        coords[4] = bounds[4] * 2.0f / inputWidth + -1.0f;
        coords[5] = 1.0f - bounds[5] * 2.0f / inputHeight;

        coords[6] = bounds[6] * 2.0f / inputWidth + -1.0f;
        coords[7] = 1.0f - bounds[7] * 2.0f / inputHeight;

        final float[] vertexCoords = new float[8];
        // Applies the same stretch as the crop, e.g. y = 0.5 with scaleY 1.333 lands at 0.667.
        vertexCoords[0] = coords[0] * scaleX;
        vertexCoords[1] = coords[1] * scaleY;

        vertexCoords[2] = coords[2] * scaleX;
        vertexCoords[3] = coords[3] * scaleY;

        vertexCoords[4] = coords[4] * scaleX;
        vertexCoords[5] = coords[5] * scaleY;

        vertexCoords[6] = coords[6] * scaleX;
        vertexCoords[7] = coords[7] * scaleY;

        //Load position data.
        lineVertexBuffer.clear();
        lineVertexBuffer.put( vertexCoords ).position( 0 );

        GLES20.glVertexAttribPointer( 0, 2, GLES20.GL_FLOAT, false, 0, lineVertexBuffer );
        GLES20.glEnableVertexAttribArray( 0 );

        // LINE_LOOP joins the last corner back to the first, so bounds must list the corners in
        // order around the shape.
        GLES20.glDrawArrays( GLES20.GL_LINE_LOOP, 0, 4 );
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Takes effect only at the next updateTransform, which runs on a rotation or input size
        // change, not here.
        this.scaleType = scaleType;
    }

    private void runQueue( Queue<Runnable> queue ) {
        // The lock is held while tasks run, so enqueue from another thread waits until the queue
        // is empty. Tasks the GL thread adds during the run execute in the same pass.
        synchronized ( queue ) {
            while ( !queue.isEmpty() ) {
                queue.poll().run();
            }
        }
    }

    /**
     * Queues a task to run on the GL thread at the start of the next draw.
     */
    public void enqueue( Runnable runnable ) {
        synchronized ( preDrawTasks ) {
            preDrawTasks.add( runnable );
        }
    }
    public void setSettings( DocumentDetectionSettings settings ) {
        // Does nothing when there is no processor, e.g. after destroy.
        if ( imageProcessor != null ) {
            imageProcessor.setSettings( settings );
        }
    }
}
