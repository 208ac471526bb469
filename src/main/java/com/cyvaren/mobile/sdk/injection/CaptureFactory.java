/*
 * Supplies the CaptureComponent binding, which is met by a DataDecoderImpl: the instance from
 * sourceProvider goes through ProvidersModule.provideCaptureComponent unchanged.
 */
package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.CaptureComponent;
import com.cyvaren.mobile.sdk._internal.impl.DataDecoderImpl;

import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

public final class CaptureFactory implements ObjectProvider {
    private final ProvidersModule module;

    private final InstanceProvider<DataDecoderImpl> sourceProvider;

    /**
     * Forwards to createCapture, so sourceProvider.get() runs on every call.
     */
    @Override
    public Object get() {
        return createCapture();
    }

    public CaptureFactory(ProvidersModule module, InstanceProvider<DataDecoderImpl> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    public CaptureComponent createCapture() {
        return NullChecks.checkNotNull(module.provideCaptureComponent(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static CaptureFactory create(ProvidersModule module, InstanceProvider<DataDecoderImpl> sourceProvider) {
        return new CaptureFactory(module, sourceProvider);
    }

    /**
     * Same path for a caller holding a DataDecoderImpl, without going through sourceProvider.
     */
    public static CaptureComponent provideCapture(ProvidersModule module, DataDecoderImpl source) {
        return NullChecks.checkNotNull(module.provideCaptureComponent(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
