package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

/**
 * Helps the RTTI extractor read the fields of a server response.
 */
public interface RttiFieldHelper {
}
