package app.core;

import android.os.Bundle;

import java.util.List;

public interface BundleCallback extends ResultListener {
    void onListResult(String message, List<?> items, Bundle sendResponseOnFail);

    void onBundleResult(String message, Bundle sendResponseOnFail);
}
