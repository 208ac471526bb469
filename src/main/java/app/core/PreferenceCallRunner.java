package app.core;

import java.util.concurrent.Callable;

/** Runs a preference read with disk reads allowed (see {@link PreferenceValues}). */
public final class PreferenceCallRunner {

    private PreferenceCallRunner() {
    }

    public static <T> T run(Callable<T> read) throws Exception {
        return PreferenceValues.load(read);
    }
}
