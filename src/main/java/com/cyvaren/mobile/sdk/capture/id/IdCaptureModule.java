package com.cyvaren.mobile.sdk.capture.id;


import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.ExtractorBridge;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.IKtaSessionIdProviderFactory;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.extraction.RttiKtaCaptureModule;
import com.cyvaren.mobile.sdk.capture.model.Id;
import com.cyvaren.mobile.sdk.extract.id.IdType;

import dagger.Module;
import dagger.Provides;

/**
 * What a id capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them).
 */
@Module
public class IdCaptureModule extends RttiKtaCaptureModule {

    public IdCaptureModule(String uriRtti, String uriKta) {
        super(uriRtti, uriKta);
    }

    /**
     * Reads an ID through the helper: a new helper for each answer.
     */
    static Id readId(IJsonExactionHelper helper, String jsonText) {
        helper.init(jsonText);
        return new Id(helper.getString("IDNumber"), helper.getString("FirstName"), helper.getString("LastName"),
                helper.getString("DateOfBirth"));
    }

    /**
     * Reads the RTTI server's answer; the on-device extraction answers in the same form.
     */
    @Provides
    public IIdDeserializer getRttiIdDeserializer() {
        return jsonText -> readId(new RttiJsonExactionHelper(), jsonText);
    }

    @Provides
    public IIdDeserializer getKtaIdDeserializer() {
        return jsonText -> readId(new KtaJsonExactionHelper(), jsonText);
    }

    /**
     * The RTTI server reading IDs.
     */
    public static class RttiIdExtractionServer extends RttiExtractor implements IIdExtractionServer {
        public RttiIdExtractionServer(IImageToByteArray imageToByteArray) {
            super(imageToByteArray);
        }
    }

    /**
     * The KTA server reading IDs through its ID process.
     */
    public static class KtaIdExtractionServer extends ExtractorBridge implements IIdExtractionServer {
        public KtaIdExtractionServer(IKtaSessionIdProviderFactory sessionIdProviderFactory, IImageToByteArray imageToByteArray) {
            super(sessionIdProviderFactory, imageToByteArray);
        }

        @Override
        public String getProcessName() {
            return "CyvarenIdSync";
        }
    }

    /**
     * IDs read on the device with the injected ID extractor.
     */
    public static class OnDeviceIdExtractionServer extends OnDeviceExtractor implements IIdExtractionServer {
        @Override
        public IdType getIdType() {
            return IdType.Id;
        }
    }

    /**
     * Reads the on-device extraction's errors, written in the RTTI server's form.
     */
    public static class OnDeviceExceptionResponseDeserializer extends RttiExceptionResponseDeserializer {
    }
}
