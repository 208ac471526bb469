/*
 * Builds the IIdFieldNameConvention by feeding a FieldMatchingStrategy to
 * ExtractionModule.provideFieldNameConvention. Both the provider-driven instance method and the
 * static invokeModule reject a null module result through NullChecks, with the same message.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.IIdFieldNameConvention;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class FieldNameConventionProviderFactory implements ObjectProvider {

    private final ExtractionModule module;
    /**
     * Read each time provideFieldNameConvention runs; the factory stores no strategy itself.
     */
    private final Provider2<FieldMatchingStrategy> fieldNameConfigProvider;

    @Override
    public Object get() {
        return provideFieldNameConvention();
    }

    public FieldNameConventionProviderFactory(ExtractionModule module,
                                              Provider2<FieldMatchingStrategy> fieldNameConfigProvider) {
        this.module = module;
        this.fieldNameConfigProvider = fieldNameConfigProvider;
    }

    /**
     * get returns this method's result as a plain Object, so callers that go through
     * ObjectProvider receive the same convention.
     */
    public IIdFieldNameConvention provideFieldNameConvention() {
        return NullChecks.checkNotNull(this.module.provideFieldNameConvention(fieldNameConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static FieldNameConventionProviderFactory create(ExtractionModule module, Provider2<FieldMatchingStrategy> fieldNameConfigProvider) {
        return new FieldNameConventionProviderFactory(module, fieldNameConfigProvider);
    }

    public static IIdFieldNameConvention invokeModule(ExtractionModule instance, FieldMatchingStrategy config) {
        return NullChecks.checkNotNull(instance.provideFieldNameConvention(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
