package com.cyvaren.mobile.sdk.capture.extraction;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;

import dagger.Provides;

/**
 * What the check and id capture modules share: the default addresses of their RTTI and KTA
 * extraction servers (as the app configures them), and the readers of those servers' error answers.
 */
public class RttiKtaCaptureModule {

    private final String uriRtti;
    private final String uriKta;

    public RttiKtaCaptureModule(String uriRtti, String uriKta) {
        this.uriRtti = uriRtti;
        this.uriKta = uriKta;
    }

    @Provides
    public String getUriRtti() {
        return uriRtti;
    }

    @Provides
    public String getUriKta() {
        return uriKta;
    }

    /**
     * Reads the RTTI server's error answer.
     */
    public static class RttiExceptionResponseDeserializer implements IExceptionResponseDeserializer {
        @Override
        public ExceptionResponse deserialize(String jsonText) {
            return new RttiExceptionResponse(jsonText);
        }
    }

    /**
     * Reads the KTA server's error answer, which has the RTTI server's form.
     */
    public static class KtaExceptionResponseDeserializer extends RttiExceptionResponseDeserializer {
    }
}
