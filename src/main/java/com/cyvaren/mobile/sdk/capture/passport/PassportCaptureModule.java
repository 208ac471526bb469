package com.cyvaren.mobile.sdk.capture.passport;


import android.content.Context;

import com.cyvaren.mobile.sdk._internal.extraction.IExceptionResponseDeserializer;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice.OnDeviceExtractor;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExceptionResponse;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;
import com.cyvaren.mobile.sdk.capture.extraction.ExceptionResponse;
import com.cyvaren.mobile.sdk.capture.model.Passport;
import com.cyvaren.mobile.sdk.extract.id.IdType;

import dagger.Module;
import dagger.Provides;

/**
 * What a passport capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them).
 */
@Module
public class PassportCaptureModule {

    private final String uriRtti;
    private final String uriKta;

    public PassportCaptureModule(String uriRtti, String uriKta) {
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

    @Provides
    public IExceptionResponseDeserializer getOnDeviceExceptionResponseDeserializer() {
        return new RttiExceptionResponseDeserializer();
    }

    /**
     * Each answer is read by a new passport with a new RTTI helper.
     */
    @Provides
    public IPassportDeserializer getRttiPassportDeserializer() {
        return jsonText -> {
            RttiJsonPassport passport = new RttiJsonPassport();
            RttiJsonPassport_MembersInjector.inject_jsonExactionHelper(passport, new RttiJsonExactionHelper());
            passport.init(jsonText);
            return passport;
        };
    }

    @Provides
    public IPassportDeserializer getKtaPassportDeserializer() {
        return jsonText -> {
            KtaJsonPassport passport = new KtaJsonPassport();
            KtaJsonPassport_MembersInjector.inject_jsonExactionHelper(passport, new KtaJsonExactionHelper());
            passport.init(jsonText);
            return passport;
        };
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

    /**
     * Reads the passport the on-device extraction handed on in the RTTI server's form.
     */
    public static class OnDevicePassportDeserializer implements IPassportDeserializer {
        public OnDevicePassportDeserializer(Context context) {
        }

        @Override
        public Passport deserialize(String jsonText) {
            RttiJsonPassport passport = new RttiJsonPassport();
            RttiJsonPassport_MembersInjector.inject_jsonExactionHelper(passport, new RttiJsonExactionHelper());
            passport.init(jsonText);
            return passport;
        }
    }

    /**
     * Reads passports on the device with the injected ID extractor.
     */
    public static class PassportOnDeviceExtractionServer extends OnDeviceExtractor {
        public PassportOnDeviceExtractionServer(Context context) {
        }

        @Override
        public IdType getIdType() {
            return IdType.Passport;
        }
    }
}
