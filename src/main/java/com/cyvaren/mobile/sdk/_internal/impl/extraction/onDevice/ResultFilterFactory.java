/*
 * Yields a FileLocator by handing the module's provideIdentityBFallback a FilterContext and an
 * OnDeviceExtractor, each drawn from its own provider. Neither input has the output's type, so the
 * module alone decides how the FileLocator is built from them. get() and provideResultFilter()
 * share this path, and provideFromModule repeats it with instances already in hand.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk.project.FileLocator;
import com.cyvaren.mobile.sdk.project.OnDeviceExtractor;
import com.cyvaren.mobile.sdk.trace.FilterContext;

public final class ResultFilterFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<FilterContext> filterContext;
    /**
     * Despite its name, this supplies an OnDeviceExtractor, the module call's second argument.
     */
    private final Provider2<OnDeviceExtractor> resultCollector;

    @Override
    public Object get() {
        return this.provideResultFilter();
    }

    public ResultFilterFactory(final ExtractionModule module, final Provider2<FilterContext> filterContext, final Provider2<OnDeviceExtractor> resultCollector) {
        this.module = module;
        this.filterContext = filterContext;
        this.resultCollector = resultCollector;
    }

    public FileLocator provideResultFilter() {
        // Each call reads the context and then the extractor from their providers and passes them
        // to the module in that order. The result goes through Checks.checkNotNull with the
        // non-nullable message.
        return Checks.checkNotNull(this.module.provideIdentityBFallback(this.filterContext.get(), this.resultCollector.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ResultFilterFactory create(final ExtractionModule module, final Provider2<FilterContext> filterContext, final Provider2<OnDeviceExtractor> resultCollector) {
        return new ResultFilterFactory(module, filterContext, resultCollector);
    }

    /**
     * Static form for callers holding both objects; the context must come first, as the module
     * expects.
     */
    public static FileLocator provideFromModule(final ExtractionModule module, final FilterContext filter_context, final OnDeviceExtractor on_device_extractor) {
        return Checks.checkNotNull(module.provideIdentityBFallback(filter_context, on_device_extractor), "Cannot return null from a non-@Nullable @Provides method");
    }
}
