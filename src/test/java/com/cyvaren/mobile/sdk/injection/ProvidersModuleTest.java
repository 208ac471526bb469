/*
 * Exercises ProvidersModule bindings in three ways. The first test builds a passport capture
 * activity through Robolectric and checks the implementation classes found in its fields. The
 * second switches the extraction type on shared ExtractionParameters and checks which server is
 * provided. The third toggles the static video-player settings in CameraSourceParametersHolder and
 * checks which camera source is returned, then resets the holder in a finally block so later tests
 * see the default state.
 */
package com.cyvaren.mobile.sdk.injection;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.cyvaren.mobile.sdk._internal.camera.CameraSourceParametersHolder;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.camera.DefaultCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSource;
import com.cyvaren.mobile.sdk._internal.impl.camera.VideoPlayerCameraSourceType;
import com.cyvaren.mobile.sdk._internal.impl.ImageMetadataStore;
import com.cyvaren.mobile.sdk._internal.impl.view.ButtonsBarViewImpl;
import com.cyvaren.mobile.sdk._internal.impl.view.OverlayFrameViewImpl;
import com.cyvaren.mobile.sdk.capture.id.IdCaptureModule;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.passport.PassportCaptureActivity;
import com.cyvaren.mobile.sdk.capturecore.CaptureControllerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProvidersModuleTest {

    @Test
    public void captureActivityGetsTheModulesBindings() {
        // Only create() is run, so the fields checked below must already be filled by then.
        PassportCaptureActivity activity = Robolectric.buildActivity(PassportCaptureActivity.class).create().get();
        assertTrue(activity.buttonsBarView instanceof ButtonsBarViewImpl);
        assertTrue(activity.captureController instanceof CaptureControllerImpl);
        assertTrue(activity.imageParamsStore instanceof ImageMetadataStore);
        assertTrue(activity.overlayView instanceof OverlayFrameViewImpl);
    }

    @Test
    public void extractionServerFollowsTheExtractionType() {
        Context context = RuntimeEnvironment.getApplication();
        ProvidersModule module = new ProvidersModule(context);
        ExtractionParameters parameters = new ExtractionParameters();
        // The parameters object is registered on the injector for this context, so later changes
        // to the same object must be seen by provideExtractionServer without registering it again.
        Injector.getInjector(context).setExtractionParameters(parameters);
        // With the extraction type left at its default, an RttiIdExtractionServer is expected.
        assertTrue(module.provideExtractionServer(context) instanceof IdCaptureModule.RttiIdExtractionServer);
        parameters.setExtractionType(ExtractionParameters.ExtractionType.ON_DEVICE);
        assertTrue(module.provideExtractionServer(context) instanceof IdCaptureModule.OnDeviceIdExtractionServer);
        // For KTA the call must throw UnsupportedOperationException; fail() catches the case where
        // it returns instead.
        parameters.setExtractionType(ExtractionParameters.ExtractionType.KTA);
        try {
            module.provideExtractionServer(context);
            fail("a KTA server was provided");
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void videoPlayerSourceOnlyWhenTheHolderAsksForIt() {
        ProvidersModule module = new ProvidersModule(RuntimeEnvironment.getApplication());
        // Both candidates are created here and passed in, so assertSame can tell which one the
        // module picked.
        DefaultCameraSource camera = new DefaultCameraSource();
        VideoPlayerCameraSource video = new VideoPlayerCameraSource();
        try {
            // A null source type is not enough to select the video player, even with a file name
            // set, so the default camera must still come back.
            CameraSourceParametersHolder.setVideoPlayer(null, "clip.mp4", CameraSourceParametersHolder.StorageType.FILE);
            assertSame(camera, module.provideCameraSource(camera, video));
            CameraSourceParametersHolder.setVideoPlayer(VideoPlayerCameraSourceType.VIDEO_PLAYER, "clip.mp4", CameraSourceParametersHolder.StorageType.FILE);
            assertSame(video, module.provideCameraSource(camera, video));
        } finally {
            // Resets the static holder even when an assertion fails, since its state would
            // otherwise carry over into other tests.
            CameraSourceParametersHolder.setVideoPlayer(null, null, null);
        }
        // After the reset the default camera is chosen again.
        assertSame(camera, module.provideCameraSource(camera, video));
    }
}
