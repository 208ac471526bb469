/*
 * Checks that an ImageCapturedSubscriber registered on the bus keeps the level and location from
 * earlier events and stamps them on the image built from a later captured-bitmap event, handing
 * exactly one ImageCapturedEvent to its listener.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.cyvaren.kmc.kui.uicontrols.ImageCapturedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCapturedSubscriberTest {

    @Test
    public void capturedImageReachesListenerWithLevelAndLocation() {
        OttoBus bus = new OttoBus();
        List<ImageCapturedEvent> received = new ArrayList<>();
        bus.register(new ImageCapturedSubscriber(received::add));

        // Level, GPS state and location are posted before the bitmap, because the subscriber is
        // expected to apply values it already holds when the image arrives; the first two level
        // values are expected back as pitch and roll.
        bus.post(new LevelChangedEvent(3f, -2f, 0f, 0f));
        bus.post(new GPSEnabledEvent(true));
        bus.post(new LocationEvent(51.5, -0.1));
        bus.post(new ImageCapturedBusEvent(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888)));

        assertEquals(1, received.size());
        ImageCapturedEvent event = received.get(0);
        assertNotNull(event.getImage().getImageBitmap());
        assertEquals(3f, event.getImage().getImagePitch(), 0f);
        assertEquals(-2f, event.getImage().getImageRoll(), 0f);
        // Latitude and longitude are posted as doubles but read back as floats, so they are
        // compared with a 1e-4 tolerance.
        assertEquals(51.5f, event.getImage().getImageLatitude(), 1e-4f);
        assertEquals(-0.1f, event.getImage().getImageLongitude(), 1e-4f);
    }
}
