/*
 * Collects the collaborators for three extraction kinds (RTTI, KTA, on-device) and the RTTI and
 * KTA addresses in package-level fields. When parameters are set, the base class gets them first,
 * and then all nine collaborators go to use. The two addresses are passed only when a default
 * address is asked for. Results are wrapped as PassportExtractorResponse.
 */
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

    /**
     * Package-private so PassportExtractor_MembersInjector can assign this and the other fields;
     * all stay null until it does.
     */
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
        // Reads the collaborator fields at this moment, so they must be injected before
        // setParameters; arguments go in the order RTTI, on-device, KTA, which is not the field
        // order.
        use(extractionParameters, rttiExtractionServer, rttiDeserializer, rttiExceptionResponseDeserializer,
                onDeviceExtractionServer, onDeviceDeserializer, onDeviceExceptionDeserializer,
                ktaExtractionServer, ktaDeserializer, ktaExceptionResponseDeserializer);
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
        // Reads both addresses at call time, so they may be injected after setParameters.
        return getDefaultServerUrl(extractionType, rttiServerUrl, ktaServerUrl);
    }
}
