package com.cyvaren.mobile.sdk._internal.impl;

/**
 * Decodes a base64 encoded image into a bitmap.
 */
public interface IBase64ImageDecoder {
}
