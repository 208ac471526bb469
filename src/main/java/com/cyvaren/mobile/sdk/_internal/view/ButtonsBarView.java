package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/**
 * The bar of buttons under a capture screen; its cancel button ends the capture.
 */
public interface ButtonsBarView {

    View getView();

    void setOnCancelListener(View.OnClickListener listener);
}
