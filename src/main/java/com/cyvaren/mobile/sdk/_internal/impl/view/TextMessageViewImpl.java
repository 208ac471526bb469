package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.TextMessageView;

import javax.inject.Inject;

/**
 * The text message view the module binds.
 */
public class TextMessageViewImpl implements TextMessageView {

    @Inject
    public TextMessageViewImpl() {
    }
}
