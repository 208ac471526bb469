package com.cyvaren.mobile.sdk.capture.passport;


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
}
