package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/**
 * A progress indicator laid over the capture view while a picture is processed.
 */
public interface ProgressOverlay {

    void showWithBackground(int backgroundColor);

    void hideProgressBar();

    View getView();
}
