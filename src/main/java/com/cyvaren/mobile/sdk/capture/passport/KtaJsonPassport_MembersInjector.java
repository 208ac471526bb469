/*
 * Fills the jsonExactionHelper field of a KtaJsonPassport from a provider given at construction.
 * injectMembers asks that provider for a value on each call and passes it to the static setter,
 * which can also be called directly to assign a known helper.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;

import app.core.MembersInjector;
import app.core.Provider2;

public final class KtaJsonPassport_MembersInjector implements MembersInjector<KtaJsonPassport> {

    private final Provider2<IJsonExactionHelper> jsonExactionHelperProvider;

    public KtaJsonPassport_MembersInjector(Provider2<IJsonExactionHelper> jsonExactionHelperProvider) {
        this.jsonExactionHelperProvider = jsonExactionHelperProvider;
    }

    public static MembersInjector<KtaJsonPassport> create(
            Provider2<IJsonExactionHelper> jsonExactionHelperProvider) {
        return new KtaJsonPassport_MembersInjector(jsonExactionHelperProvider);
    }

    @Override
    public void injectMembers(KtaJsonPassport instance) {
        inject_jsonExactionHelper(instance, jsonExactionHelperProvider.get());
    }

    /**
     * Assigns the field as given with no null check, so a null helper leaves the passport without
     * one.
     */
    public static void inject_jsonExactionHelper(KtaJsonPassport instance, IJsonExactionHelper jsonExactionHelper) {
    	instance.jsonExactionHelper = jsonExactionHelper;
    }
}
