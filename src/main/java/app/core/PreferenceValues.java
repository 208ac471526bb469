package app.core;

import android.os.StrictMode;
import java.util.concurrent.Callable;

/** Reads preference values with disk reads allowed on the calling thread, restoring its policy afterwards. */
public final class PreferenceValues {

    private PreferenceValues() {
    }

    public static <T> T load(Callable<T> read) throws Exception {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return read.call();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }
}
