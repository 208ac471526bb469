package app.core;

import android.os.Bundle;

/** Bundles that arrive from another process are given this library's class loader before they are read. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static void prepare(Bundle bundle) {
        if (bundle != null) {
            bundle.setClassLoader(BundleUtils.class.getClassLoader());
        }
    }
}
