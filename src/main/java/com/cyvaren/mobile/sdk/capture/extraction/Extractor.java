/*
 * Runs one extraction. The setters or a use overload pick a server, a result reader and an error
 * reader. extract then sends the images to that server, at the address getDefaultServerUrl gives
 * for the stored type. The server's callback, onDataUnitProcessed, turns its answer into an
 * ExtractorResponse for the listener. Parameters and a server must be set before extract or cancel
 * is called. Each answer yields one response, built with either a result or an error.
 */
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
        /**
         * Called once per answer; createResponse always receives null for one of its two
         * arguments.
         */
        void onResponse(ExtractorResponse<T> response);
    }

    /**
     * Set through setParameters; extract reads its type to choose the address.
     */
    private ExtractionParameters parameters;
    private IExtractionServer extractionServer;
    private IResultDeserializer<T> resultDeserializer;
    private IExceptionResponseDeserializer exceptionResponseDeserializer;
    /**
     * May stay null; the response is then built and dropped.
     */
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

    /**
     * Uses the RTTI, on-device or (for any other type) KTA server with its deserializers, as the
     * parameters' extraction type names.
     */
    protected void use(ExtractionParameters extractionParameters,
                       IExtractionServer rttiExtractionServer, IResultDeserializer<T> rttiDeserializer,
                       IExceptionResponseDeserializer rttiExceptionResponseDeserializer,
                       IExtractionServer onDeviceExtractionServer, IResultDeserializer<T> onDeviceDeserializer,
                       IExceptionResponseDeserializer onDeviceExceptionDeserializer,
                       IExtractionServer ktaExtractionServer, IResultDeserializer<T> ktaDeserializer,
                       IExceptionResponseDeserializer ktaExceptionResponseDeserializer) {
        // Example: ON_DEVICE selects the on-device server and readers, while KTA or any other type
        // falls through to the KTA ones.
        ExtractionParameters.ExtractionType type = extractionParameters.getExtractionType();
        if (ExtractionParameters.ExtractionType.RTTI.equals(type)) {
            use(extractionParameters, rttiExtractionServer, rttiDeserializer, rttiExceptionResponseDeserializer);
        } else if (ExtractionParameters.ExtractionType.ON_DEVICE.equals(type)) {
            use(extractionParameters, onDeviceExtractionServer, onDeviceDeserializer, onDeviceExceptionDeserializer);
        } else {
            use(extractionParameters, ktaExtractionServer, ktaDeserializer, ktaExceptionResponseDeserializer);
        }
    }

    private void use(ExtractionParameters extractionParameters, IExtractionServer server, IResultDeserializer<T> deserializer,
                     IExceptionResponseDeserializer exceptionResponseDeserializer) {
        // The server gets the parameters before it becomes current, and the three fields are
        // replaced together so they all belong to one server.
        server.setParameters(extractionParameters);
        setExtractionServer(server);
        setResultDeserializer(deserializer);
        setExceptionResponseDeserializer(exceptionResponseDeserializer);
    }

    /**
     * The RTTI or KTA address the extraction type names; on-device extraction has no address.
     */
    protected static String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType, String rttiServerUrl,
                                                String ktaServerUrl) {
        // Example: ON_DEVICE matches neither branch and gets null, as does a null type.
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
            return rttiServerUrl;
        } else if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
            return ktaServerUrl;
        }
        return null;
    }

    public abstract ExtractorResponse<T> createResponse(T result, ExceptionResponse exceptionResponse);

    public abstract String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType);

    public void extract(Image... images) {
        // The varargs array is wrapped as a list, and this::onDataUnitProcessed is the callback
        // the server answers through.
        extractionServer.extract(getDefaultServerUrl(parameters.getExtractionType()), Arrays.asList(images), this::onDataUnitProcessed);
    }

    public void cancel() {
        extractionServer.cancel();
    }

    public void onDataUnitProcessed(String jsonResult, ExtractionErrorResult error) {
        ExtractorResponse<T> response;
        // A server error is read by the error reader from its JSON text, and the result reader is
        // not called.
        if (error != null) {
            response = createResponse(null, exceptionResponseDeserializer.deserialize(error.getJsonText()));
        } else {
            // A RuntimeException while reading the result is turned into RTTI-form error JSON and
            // read back through the error reader, so the listener gets an error response instead
            // of the exception.
            try {
                response = createResponse(resultDeserializer.deserialize(jsonResult), null);
            } catch (RuntimeException e) {
                response = createResponse(null, exceptionResponseDeserializer.deserialize(RttiExceptionResponse.fromException(e).getJsonText()));
            }
        }
        // Without a listener, the response is dropped.
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
