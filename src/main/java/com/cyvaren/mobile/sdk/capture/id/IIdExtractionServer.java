package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * An extraction server (or the device) that reads IDs.
 */
public interface IIdExtractionServer extends IExtractionServer {
}
