package app.core;

import android.os.Bundle;

import java.util.List;

public interface ViewCallback {
    void setItems(List<?> items);

    void setTitle(CharSequence title);

    void onError(Object error);
    void onEvent(String event, Bundle params);
    void onResult(Object result);
    void onReset();
    void onRestore(Bundle params);

    void onBoundsChanged(int left, int top, int right, int bottom, int duration);
}
