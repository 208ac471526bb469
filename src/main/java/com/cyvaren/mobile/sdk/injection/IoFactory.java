package com.cyvaren.mobile.sdk.injection;

import com.cyvaren.mobile.sdk._internal.impl.event.OttoBus;

import app.core.IO;
import core.InstanceProvider;
import core.NullChecks;
import app.core.ObjectProvider;

/**
 * Provider for the IO binding: it delegates to ProvidersModule.provideIo with an OttoBus from
 * sourceProvider.
 */
public final class IoFactory implements ObjectProvider {
    private final ProvidersModule module;

    private final InstanceProvider<OttoBus> sourceProvider;

    @Override
    public Object get() {
        return createIo();
    }

    public IoFactory(ProvidersModule module, InstanceProvider<OttoBus> sourceProvider) {
        this.module = module;
        this.sourceProvider = sourceProvider;
    }

    /**
     * Fails fast if the module method ever yields null, since the binding is not marked nullable.
     */
    public IO createIo() {
        return NullChecks.checkNotNull(module.provideIo(sourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IoFactory create(ProvidersModule module, InstanceProvider<OttoBus> sourceProvider) {
        return new IoFactory(module, sourceProvider);
    }

    /**
     * Static form for callers that already hold an OttoBus, with the same null check.
     */
    public static IO provideIo(ProvidersModule module, OttoBus source) {
        return NullChecks.checkNotNull(module.provideIo(source), "Cannot return null from a non-@Nullable @Provides method");
    }
}
