package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

/**
 * Holds the RTTI, KTA and on-device collaborators and uses the set the extraction type names.
 */
public class PassportExtractor extends Extractor<Passport> {

    String rttiServerUrl;
    IExtractionServer rttiExtractionServer;
    IPassportDeserializer rttiDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaServerUrl;
    IExtractionServer ktaExtractionServer;
    IPassportDeserializer ktaDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    IExtractionServer onDeviceExtractionServer;
    IPassportDeserializer onDeviceDeserializer;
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

    private void use(ExtractionParameters extractionParameters, IExtractionServer server, IPassportDeserializer deserializer,
                     IExceptionResponseDeserializer exceptionResponseDeserializer) {
        server.setParameters(extractionParameters);
        setExtractionServer(server);
        setResultDeserializer(deserializer);
        setExceptionResponseDeserializer(exceptionResponseDeserializer);
    }

    @Override
    public ExtractorResponse<Passport> createResponse(Passport result, ExceptionResponse exceptionResponse) {
        return new PassportExtractorResponse(result, exceptionResponse);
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
