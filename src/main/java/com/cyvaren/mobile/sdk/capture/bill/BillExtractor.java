/*
 * Extracts a Bill using one of two injected sets of collaborators, RTTI and KTA. Each set holds an
 * extraction server, a result deserializer and an exception-response deserializer. setParameters
 * passes the parameters to the base Extractor and then installs the RTTI set when the type is
 * RTTI, or the KTA set for any other type. BillExtractActivity calls it before handing the
 * extractor on. getDefaultServerUrl maps a type to one of two injected URL strings, and
 * createResponse wraps results in a BillExtractorResponse.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IDataUnitProcessedListener;
import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.extraction.IExtractionServer;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.extraction.Extractor;
import com.cyvaren.mobile.sdk.capture.extraction.ExtractorResponse;
import com.cyvaren.mobile.sdk.capture.model.Bill;
import com.cyvaren.mobile.sdk.capture.parameter.ExtractionParameters;

import javax.inject.Inject;
import javax.inject.Named;

public class BillExtractor extends Extractor<Bill> implements IDataUnitProcessedListener {
    public static final String BILL_EXTRACT_KTA = "_bill_extract_kta_";
    public static final String BILL_EXTRACT_RTTI = "_bill_extract_rtti_";
    /**
     * Matched by qualifier and by String type, so it does not clash with the other fields that use
     * the same name.
     */
    @Inject
    @Named("_bill_extract_kta_")
    public String ktaServerUrl;
    @Inject
    @Named("_bill_extract_rtti_")
    public String rttiServerUrl;
    /**
     * The KTA set: the same qualifier as ktaServerUrl, but each field is matched by its own type
     * as well.
     */
    @Inject
    @Named("_bill_extract_kta_")
    public IExceptionResponseDeserializer ktaExceptionResponseDeserializer;
    @Inject
    @Named("_bill_extract_kta_")
    public IExtractionServer ktaExtractionServer;
    @Inject
    @Named("_bill_extract_kta_")
    public IBillDeserializer ktaResultDeserializer;
    /**
     * The RTTI set, used only when the extraction type is exactly RTTI.
     */
    @Inject
    @Named("_bill_extract_rtti_")
    public IExceptionResponseDeserializer rttiExceptionResponseDeserializer;
    @Inject
    @Named("_bill_extract_rtti_")
    public IExtractionServer rttiExtractionServer;
    @Inject
    @Named("_bill_extract_rtti_")
    public IBillDeserializer rttiResultDeserializer;

    @Inject
    public BillExtractor(){

    }

    @Override
    public void setParameters(ExtractionParameters extractionParameters) {
        super.setParameters(extractionParameters);

        // The constant comes first in the equals call, so a null extraction type falls to the KTA
        // branch instead of throwing.
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionParameters.getExtractionType())) {
            // The chosen server gets the parameters before it is installed. The server not chosen
            // keeps whatever parameters it had.
            rttiExtractionServer.setParameters(extractionParameters);
            setExtractionServer(rttiExtractionServer);
            setResultDeserializer(rttiResultDeserializer);
            setExceptionResponseDeserializer(rttiExceptionResponseDeserializer);
        } else {
            ktaExtractionServer.setParameters(extractionParameters);
            setExtractionServer(ktaExtractionServer);
            setResultDeserializer(ktaResultDeserializer);
            setExceptionResponseDeserializer(ktaExceptionResponseDeserializer);
        }
    }

    /**
     * Returns the bill-specific response type that pairs the Bill with the exception response.
     */
    @Override
    public ExtractorResponse<Bill> createResponse(Bill result, ExceptionResponse exceptionResponse) {
        return new BillExtractorResponse(result, exceptionResponse);
    }

    @Override
    public String getDefaultServerUrl(ExtractionParameters.ExtractionType extractionType) {
        // Unlike setParameters, there is no KTA fallback here: RTTI gives rttiServerUrl, KTA gives
        // ktaServerUrl, and null or any other type returns null.
        if (ExtractionParameters.ExtractionType.RTTI.equals(extractionType)) {
            return this.rttiServerUrl;
        } else if (ExtractionParameters.ExtractionType.KTA.equals(extractionType)) {
            return this.ktaServerUrl;
        } else {
            return null;
        }
    }
}
