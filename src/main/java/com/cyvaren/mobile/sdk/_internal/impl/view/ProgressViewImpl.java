package com.cyvaren.mobile.sdk._internal.impl.view;

import com.cyvaren.mobile.sdk._internal.view.ProgressView;

import javax.inject.Inject;

/**
 * The progress view the module binds.
 */
public class ProgressViewImpl implements ProgressView {

    @Inject
    public ProgressViewImpl() {
    }
}
