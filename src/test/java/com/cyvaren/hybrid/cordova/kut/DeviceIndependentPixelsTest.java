/*
 * Checks that converting a layout JSON object from density-independent units to device pixels
 * scales each value by the screen density, changes the object in place and adds a missing height
 * as zero.
 */
package com.cyvaren.hybrid.cordova.kut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.appcompat.app.AppCompatActivity;

import org.apache.cordova.CordovaInterfaceImpl;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DeviceIndependentPixelsTest {
    @Test
    @Config(qualifiers = "hdpi")
    public void convertsLayoutFromDpToDevicePixels() throws Exception {
        // The activity is built but not started; it only backs the Cordova interface passed to the
        // conversion, and the hdpi qualifier gives it a density of 1.5.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        JSONObject layout = new JSONObject("{\"x\":10,\"y\":3,\"width\":100}");
        JSONObject out = DeviceIndependentPixels.updateLayoutValuesAsDevice(new CordovaInterfaceImpl(activity), layout);
        assertSame(layout, out);
        // At density 1.5, 10 becomes 15 and 100 becomes 150, while 3 gives 4.5 and is expected as
        // 4, so the fraction is dropped rather than rounded half up.
        assertEquals(15, out.getInt("x"));
        assertEquals(4, out.getInt("y"));
        assertEquals(150, out.getInt("width"));
        // The input had no height key, so the conversion is expected to write one with the value
        // 0.
        assertEquals(0, out.getInt("height"));
    }
}
