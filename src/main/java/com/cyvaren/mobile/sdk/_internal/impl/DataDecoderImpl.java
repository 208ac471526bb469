package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.CaptureComponent;

import javax.inject.Inject;

/**
 * The capture component the module binds.
 */
public class DataDecoderImpl implements CaptureComponent {

    @Inject
    public DataDecoderImpl() {
    }
}
