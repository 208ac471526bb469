/*
 * Supplies the RTTI IJsonExactionHelper. get() fetches an RttiJsonExactionHelper from its
 * provider, passes it to BillCaptureModule.getIJsonExactionHelperRtti and rejects null. create
 * only calls the constructor, while the static proxy makes the module call on a helper from the
 * caller, bypassing the provider.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.extraction.IJsonExactionHelper;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiJsonExactionHelper;

import app.core.ObjectProvider;
import app.core.Preconditions;
import app.core.Provider2;

public final class BillCaptureModule_GetIJsonExactionHelperRttiFactory implements ObjectProvider<IJsonExactionHelper> {
    private final BillCaptureModule module;
    /**
     * Consulted on every get(), so helper sharing across calls depends on this provider.
     */
    private final Provider2<RttiJsonExactionHelper> rttiJsonExactionHelperProvider;

    public BillCaptureModule_GetIJsonExactionHelperRttiFactory(BillCaptureModule module, Provider2<RttiJsonExactionHelper> rttiJsonExactionHelperProvider) {
        this.module = module;
        this.rttiJsonExactionHelperProvider = rttiJsonExactionHelperProvider;
    }

    @Override
    public IJsonExactionHelper get() {
        // checkNotNull turns a null module result into a failure carrying the message shown.
        return Preconditions.checkNotNull(this.module.getIJsonExactionHelperRtti(this.rttiJsonExactionHelperProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static BillCaptureModule_GetIJsonExactionHelperRttiFactory create(BillCaptureModule module, Provider2<RttiJsonExactionHelper> rttiJsonExactionHelperProvider) {
        return new BillCaptureModule_GetIJsonExactionHelperRttiFactory(module, rttiJsonExactionHelperProvider);
    }

    public static IJsonExactionHelper proxyGetIJsonExactionHelperRtti(BillCaptureModule instance, RttiJsonExactionHelper rttiJsonExactionHelper) {
        // The parameter is the concrete RttiJsonExactionHelper type, so no cast can fail here; the
        // result is checked for null as in get().
        return Preconditions.checkNotNull(instance.getIJsonExactionHelperRtti(rttiJsonExactionHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
