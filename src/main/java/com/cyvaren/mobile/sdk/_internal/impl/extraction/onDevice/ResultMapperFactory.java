/*
 * Supplies a FileResolver by passing a FileResolverImpl, taken from an injected provider, to the
 * module's provideBackQuickAdjustStage. Callers receive whatever the module returns for the
 * FileResolver type. get() and provideResultMapper() share this path, and provideFromModule does
 * the same for an instance already held.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.project.FileResolver;
import com.cyvaren.mobile.sdk.project.FileResolverImpl;

public final class ResultMapperFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<FileResolverImpl> resultSource;

    @Override
    public Object get() {
        return this.provideResultMapper();
    }

    public ResultMapperFactory(final ExtractionModule module, final Provider2<FileResolverImpl> resultSource) {
        this.module = module;
        this.resultSource = resultSource;
    }

    public FileResolver provideResultMapper() {
        // The FileResolverImpl is fetched on every call. The module's result is then handed to
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideBackQuickAdjustStage(this.resultSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResultMapperFactory create(final ExtractionModule module, final Provider2<FileResolverImpl> resultSource) {
        return new ResultMapperFactory(module, resultSource);
    }

    /**
     * Static form that uses the given FileResolverImpl in place of a provider.
     */
    public static FileResolver provideFromModule(final ExtractionModule module, final FileResolverImpl file_resolver_impl) {
        return Checks.checkNotNull(module.provideBackQuickAdjustStage(file_resolver_impl), "Cannot return null from a non-@Nullable @Provides method");
    }
}
