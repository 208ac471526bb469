package com.cyvaren.mobile.sdk.capture.extraction;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk._internal.extraction.ExtractionErrorResult;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Sends the images of one document to the extraction server its parameters choose, at that
 * server's default address, and hands the deserialized result or error to its listener.
 */
public abstract class Extractor<T extends Serializable> {

    /**
     * Told the response of an extraction.
     */
    public interface ResponseListener<T extends Serializable> {
        void onResponse(ExtractorResponse<T> response);
    }

    private ExtractionParameters parameters;
    private IExtractionServer extractionServer;
    private IResultDeserializer<T> resultDeserializer;
    private IExceptionResponseDeserializer exceptionResponseDeserializer;
    private ResponseListener<T> listener;

    public void setParameters(ExtractionParameters extractionParameters) {
        this.parameters = extractionParameters;
    }

    public void setExtractionServer(IExtractionServer extractionServer) {
        this.extractionServer = extractionServer;
    }

    public void setResultDeserializer(IResultDeserializer<T> resultDeserializer) {
        this.resultDeserializer = resultDeserializer;
    }

    public void setExceptionResponseDeserializer(IExceptionResponseDeserializer exceptionResponseDeserializer) {
        this.exceptionResponseDeserializer = exceptionResponseDeserializer;
    }

    public void setResponseListener(ResponseListener<T> listener) {
        this.listener = listener;
    }

    public abstract ExtractorResponse<T> createResponse(T result, ExceptionResponse exceptionResponse);

    public abstract String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType);

    public void extract(Image... images) {
        extractionServer.extract(getDefaultServerUrl(parameters.getExtractionType()), Arrays.asList(images), this::onDataUnitProcessed);
    }

    public void cancel() {
        extractionServer.cancel();
    }

    public void onDataUnitProcessed(String jsonResult, ExtractionErrorResult error) {
        ExtractorResponse<T> response;
        if (error != null) {
            response = createResponse(null, exceptionResponseDeserializer.deserialize(error.getJsonText()));
        } else {
            try {
                response = createResponse(resultDeserializer.deserialize(jsonResult), null);
            } catch (RuntimeException e) {
                response = createResponse(null, exceptionResponseDeserializer.deserialize(RttiExceptionResponse.fromException(e).getJsonText()));
            }
        }
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
