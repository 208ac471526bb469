/*
 * Checks that an image capture view hands a captured picture to its listeners only once it is
 * attached to a window, and that the picture matches the view's first allowed resolution.
 */
package com.cyvaren.kmc.kui.uicontrols;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCaptureViewTest {

    @Test
    public void shownViewTakesPictureFromCameraAndPostsImageEvent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCaptureView view = new ImageCaptureView(activity);
        List<ImageCapturedEvent> captured = new ArrayList<>();
        view.addOnImageCapturedListener(captured::add);

        // The view has not yet been given to setContentView, so this forced picture is expected to
        // produce no event.
        view.forceTakePicture();
        assertEquals("no camera before the view is shown", 0, captured.size());

        activity.setContentView(view);
        view.forceTakePicture();

        assertEquals(1, captured.size());
        Bitmap picture = captured.get(0).getImage().getImageBitmap();
        // The width must equal the first entry of getAllowableImageResolutions, and the centre
        // pixel is expected to be the grey rgb(220, 220, 220).
        assertEquals(view.getAllowableImageResolutions().get(0).width, picture.getWidth());
        assertEquals(Color.rgb(220, 220, 220), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }
}
