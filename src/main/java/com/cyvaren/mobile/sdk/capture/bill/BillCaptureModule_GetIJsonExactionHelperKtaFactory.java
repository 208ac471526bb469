/*
 * Supplies the KTA IJsonExactionHelper. get() takes a KtaJsonExactionHelper from its provider,
 * hands it to BillCaptureModule.getIJsonExactionHelperKta and refuses a null return. create builds
 * the factory from a module and provider, and the static proxy does the module call on a helper
 * supplied directly.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.kta.KtaJsonExactionHelper;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIJsonExactionHelperKtaFactory implements ObjectProvider<IJsonExactionHelper> {
    private final BillCaptureModule module;
    /**
     * Read anew on every get(), so this provider decides whether each call sees the same helper.
     */
    private final Provider2<KtaJsonExactionHelper> ktaJsonExactionHelperProvider;

    public BillCaptureModule_GetIJsonExactionHelperKtaFactory(BillCaptureModule module, Provider2<KtaJsonExactionHelper> ktaJsonExactionHelperProvider) {
        this.module = module;
        this.ktaJsonExactionHelperProvider = ktaJsonExactionHelperProvider;
    }

    @Override
    public IJsonExactionHelper get() {
        // The module's result goes through checkNotNull, so null is stopped here with the message
        // shown.
        return Preconditions.checkNotNull(this.module.getIJsonExactionHelperKta(this.ktaJsonExactionHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIJsonExactionHelperKtaFactory create(BillCaptureModule module, Provider2<KtaJsonExactionHelper> ktaJsonExactionHelperProvider) {
        return new BillCaptureModule_GetIJsonExactionHelperKtaFactory(module, ktaJsonExactionHelperProvider);
    }

    public static IJsonExactionHelper proxyGetIJsonExactionHelperKta(BillCaptureModule instance, KtaJsonExactionHelper ktaJsonExactionHelper) {
        // Takes the concrete KtaJsonExactionHelper directly, so unlike the deserializer proxies no
        // cast is involved.
        return Preconditions.checkNotNull(instance.getIJsonExactionHelperKta(ktaJsonExactionHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
