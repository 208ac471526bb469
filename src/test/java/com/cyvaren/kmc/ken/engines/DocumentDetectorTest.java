/*
 * Checks that building a document detector fails with the image-processing licence error, since
 * nothing in this test sets a licence.
 */
package com.cyvaren.kmc.ken.engines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocumentDetectorTest {

    @Test
    public void detectorIsRefusedWithoutImageLicence() {
        try {
            // The factory takes a provider of the application context, and get() runs
            // construction, which is expected to throw before any detector is returned.
            DocumentDetector_Factory.create(RuntimeEnvironment::getApplication).get();
            fail("an unlicensed SDK built a document detector");
        } catch (KmcRuntimeException e) {
            // A different error code fails here, and any other exception type escapes the catch
            // and fails the test as well.
            assertEquals(ErrorInfo.KMC_UT_LICENSE_IMAGE_PROCESSING, e.getErrorInfo());
        }
    }
}
