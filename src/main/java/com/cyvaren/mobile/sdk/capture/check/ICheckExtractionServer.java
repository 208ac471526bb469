package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;

/**
 * An extraction server that reads checks.
 */
public interface ICheckExtractionServer extends IExtractionServer {
}
