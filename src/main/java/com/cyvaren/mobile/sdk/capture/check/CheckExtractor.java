/*
 * Configures a check extraction from workflow parameters. setParameters stores the extraction
 * parameters in the base Extractor, picks the RTTI set when the type is RTTI and the KTA set for
 * any other type, gives the chosen server its parameters, and makes that server, its check reader
 * and its error reader current. The base class then calls getDefaultServerUrl for the address and
 * createResponse to wrap the answer. The injected fields must be set before setParameters runs.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * Holds both RTTI and KTA collaborators and uses the set the parameters' extraction type names
 * (KTA for any type but RTTI).
 */
public class CheckExtractor extends Extractor<Check> {

    /**
     * Filled by CheckExtractor_MembersInjector. setParameters reads the servers and readers, and
     * getDefaultServerUrl reads the two URLs.
     */
    String rttiServerUrl;
    ICheckExtractionServer rttiExtractionServer;
    ICheckDeserializer rttiCheckDeserializer;
    IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    String ktaServerUrl;
    ICheckExtractionServer ktaExtractionServer;
    ICheckDeserializer ktaCheckDeserializer;
    IExceptionResponseDeserializer ktaExceptionResponseDeserializer;

    public void setParameters(IParameters parameters) {
        ExtractionParameters extractionParameters = parameters.getExtractionParameters();
        super.setParameters(extractionParameters);
        // Example: type RTTI gives true and the rtti fields; KTA or ON_DEVICE gives false and the
        // kta fields.
        boolean rtti = ExtractionParameters.ExtractionType.RTTI.equals(extractionParameters.getExtractionType());
        ICheckExtractionServer server = rtti ? rttiExtractionServer : ktaExtractionServer;
        // The chosen server receives the same parameters that the base class stored.
        server.setParameters(extractionParameters);
        setExtractionServer(server);
        setResultDeserializer(rtti ? rttiCheckDeserializer : ktaCheckDeserializer);
        setExceptionResponseDeserializer(rtti ? rttiExceptionResponseDeserializer : ktaExceptionResponseDeserializer);
    }

    @Override
    public ExtractorResponse<Check> createResponse(Check result, ExceptionResponse exceptionResponse) {
        // Wraps the result or the error as a CheckExtractorResponse, so listeners receive that
        // type.
        return new CheckExtractorResponse(result, exceptionResponse);
    }

    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        // Maps the type to its URL field; any type other than RTTI or KTA gets null.
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
            return rttiServerUrl;
        } else if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
            return ktaServerUrl;
        }
        return null;
    }
}
