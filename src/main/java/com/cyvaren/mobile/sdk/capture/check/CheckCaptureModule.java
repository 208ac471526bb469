package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.ExtractorBridge;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.extraction.RttiKtaCaptureModule;
import com.cyvaren.mobile.sdk.capture.model.Check;
import com.cyvaren.mobile.sdk.capture.parameter.ProcessingParameters;

import dagger.Module;
import dagger.Provides;

/**
 * What a check capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them), and its processing parameters.
 */
@Module
public class CheckCaptureModule extends RttiKtaCaptureModule {

    public CheckCaptureModule(String uriRtti, String uriKta) {
        super(uriRtti, uriKta);
    }

    @Provides
    public ProcessingParameters getProcessingParameters(ProcessingParameters parameters) {
        return parameters;
    }

    /**
     * Reads a check through the helper: a new helper for each answer.
     */
    static Check readCheck(IJsonExactionHelper helper, String jsonText) {
        helper.init(jsonText);
        return new Check(helper.getString("Amount"), helper.getString("CheckNumber"), helper.getString("MICR"));
    }

    @Provides
    public ICheckDeserializer getRttiCheckDeserializer() {
        return jsonText -> readCheck(new RttiJsonExactionHelper(), jsonText);
    }

    @Provides
    public ICheckDeserializer getKtaCheckDeserializer() {
        return jsonText -> readCheck(new KtaJsonExactionHelper(), jsonText);
    }

    /**
     * The RTTI server reading checks; both sides go in one request.
     */
    public static class RttiCheckExtractionServer extends RttiExtractor implements ICheckExtractionServer {
        public RttiCheckExtractionServer(IImageToByteArray imageToByteArray) {
            super(imageToByteArray);
        }
    }

    /**
     * The KTA server reading checks through its check-deposit process.
     */
    public static class KtaCheckExtractionServer extends ExtractorBridge implements ICheckExtractionServer {
        public KtaCheckExtractionServer(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
            super(sessionIdProviderFactory, imageToByteArray);
        }

        @Override
        public String getProcessName() {
            return "CyvarenMobileDepositSync";
        }
    }
}
