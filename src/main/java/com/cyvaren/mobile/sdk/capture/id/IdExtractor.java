package com.cyvaren.mobile.sdk.capture.id;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * Holds the RTTI, KTA and on-device collaborators and uses the set the extraction type names.
 */
public class IdExtractor extends Extractor<Id> {

    String rttiServerUrl;
    IIdExtractionServer rttiExtractionServer;
    IIdDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaServerUrl;
    IIdExtractionServer ktaExtractionServer;
    IIdDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    IIdExtractionServer onDeviceExtractionServer;
    IIdDeserializer onDeviceDeserializer;
    IExceptionResponseDeserializer onDeviceExceptionDeserializer;

    @Override
    public void setParameters(ExtractionParameters extractionParameters) {
        super.setParameters(extractionParameters);
        ExtractionParameters.ExtractionType type = extractionParameters.getExtractionType();
        if (ExtractionParameters.ExtractionType.RTTI.equals(type)) {
            use(extractionParameters, rttiExtractionServer, rttiDeserializer, rttiExceptionResponseDeserializer);
        } else if (ExtractionParameters.ExtractionType.ON_DEVICE.equals(type)) {
            use(extractionParameters, onDeviceExtractionServer, onDeviceDeserializer, onDeviceExceptionDeserializer);
        } else {
            use(extractionParameters, ktaExtractionServer, ktaDeserializer, ktaExceptionResponseDeserializer);
        }
    }

    private void use(ExtractionParameters extractionParameters, IIdExtractionServer server, IIdDeserializer deserializer,
                     IExceptionResponseDeserializer exceptionResponseDeserializer) {
        server.setParameters(extractionParameters);
        setExtractionServer(server);
        setResultDeserializer(deserializer);
        setExceptionResponseDeserializer(exceptionResponseDeserializer);
    }

    @Override
    public ExtractorResponse<Id> createResponse(Id result, ExceptionResponse exceptionResponse) {
        return new IdExtractorResponse(result, exceptionResponse);
    }

    /**
     * On-device extraction has no address.
     */
    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
            return rttiServerUrl;
        } else if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
            return ktaServerUrl;
        }
        return null;
    }
}
