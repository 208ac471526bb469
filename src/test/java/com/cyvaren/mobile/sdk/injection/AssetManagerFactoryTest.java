/*
 * Checks that AssetManagerFactory, built from a SystemServicesModule and a provider of the
 * Robolectric application context, returns that context's own AssetManager. assertSame requires
 * the identical object, not an equal one.
 */
package com.cyvaren.mobile.sdk.injection;

import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetManagerFactoryTest {
    @Test
    public void providesTheAssetsOfTheBoundContext() {
        Context context = RuntimeEnvironment.getApplication();
        AssetManagerFactory factory = AssetManagerFactory.create(new SystemServicesModule(), () -> context);
        assertSame(context.getAssets(), factory.get());
    }
}
