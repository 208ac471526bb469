package com.cyvaren.mobile.sdk._internal.view;

import android.view.View;

/**
 * The layer of an overlay that draws the guides a document is lined up by.
 */
public interface GuideView {

    View getView();
}
