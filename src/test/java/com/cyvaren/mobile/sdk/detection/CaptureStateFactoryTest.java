/*
 * Builds synthetic camera frames and runs them through the injector's GPU document detector with
 * default settings. Each detection result is then turned into a capture state. A centred bright
 * page must be ready for capture. A page against the left edge must ask for movement. A frame with
 * no page must report no frame bounds.
 */
package com.cyvaren.mobile.sdk.detection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvaren.kmc.ken.engines.data.DetectionResult;
import com.cyvaren.kmc.ken.engines.data.DocumentDetectionSettings;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.capture.CaptureState;
import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk._internal.impl.event.RealtimeVideoEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CaptureStateFactoryTest {

    private static final int W = 80;
    private static final int H = 60;

    /** An NV21 frame, dark, with a bright page from (left, top) to (right, bottom). */
    private static byte[] frame(int left, int top, int right, int bottom) {
        // NV21 holds W*H luma bytes followed by W*H/2 interleaved chroma bytes: 80*60 = 4,800 plus
        // 2,400 gives 7,200.
        byte[] data = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                data[y * W + x] = (byte) (x >= left && x < right && y >= top && y < bottom ? 220 : 30);
            }
        }
        // Chroma at 128 is neutral, so the frame is grey and only luma separates page from
        // background.
        for (int i = W * H; i < data.length; i++) {
            data[i] = (byte) 128;
        }
        return data;
    }

    private static CaptureState stateOf(byte[] data) {
        DocumentDetectionSettings settings = new DocumentDetectionSettings();
        PreviewFrameEvent event = new PreviewFrameEvent(new Object(), new RealtimeVideoEvent(data, W, H, 0));
        DetectionResult result = Injector.getInjector(RuntimeEnvironment.getApplication())
                .getGpuDocumentDetector().detect(settings, event.getData(), W, H);
        return CaptureStateFactory.createState(result, event, 0);
    }

    /**
     * With 8% padding the target runs from about 6.4 to 73.6 across and 4.8 to 55.2 down. The
     * centred page at 6 to 74 by 5 to 55 matches it to within a pixel.
     */
    @Test
    public void centredPageIsReadyAndOffCentreOrMissingPageIsNot() {
        // The default target is the frame less 8% padding on each side.
        assertTrue(stateOf(frame(6, 5, 74, 55)).isCaptureReady(false));

        // This page spans x 0 to 40 of an 80-wide frame, so it touches the left edge and ends at
        // the centre.
        CaptureState offCentre = stateOf(frame(0, 5, 40, 55));
        assertTrue(offCentre.needsMovement());
        assertFalse(offCentre.isCaptureReady(false));

        // Zero width and height leave the whole frame dark, so there is no page to find.
        CaptureState empty = stateOf(frame(0, 0, 0, 0));
        assertFalse(empty.hasFrameBounds());
        assertFalse(empty.isCaptureReady(false));
    }
}
