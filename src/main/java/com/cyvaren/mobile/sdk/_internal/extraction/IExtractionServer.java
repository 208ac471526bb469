package com.cyvaren.mobile.sdk._internal.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.util.List;

/**
 * Sends images to an extraction server at the given address; the answer goes to the listener.
 */
public interface IExtractionServer {

    void setParameters(ExtractionParameters parameters);

    void extract(String serverUrl, List<Image> images, IDataUnitProcessedListener listener);

    void cancel();
}
