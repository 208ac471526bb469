package com.cyvaren.mobile.sdk._internal.impl;

import javax.inject.Inject;

/**
 * The base64 image decoder the module binds.
 */
public class Base64ImageDecoderImpl implements IBase64ImageDecoder {

    @Inject
    public Base64ImageDecoderImpl() {
    }
}
