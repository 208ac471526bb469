package com.cyvaren.mobile.sdk.capture.id;


import dagger.Module;
import dagger.Provides;

/**
 * What a id capture workflow is built from: the default addresses of its RTTI and KTA
 * extraction servers (as the app configures them).
 */
@Module
public class IdCaptureModule {

    private final String uriRtti;
    private final String uriKta;

    public IdCaptureModule(String uriRtti, String uriKta) {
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
