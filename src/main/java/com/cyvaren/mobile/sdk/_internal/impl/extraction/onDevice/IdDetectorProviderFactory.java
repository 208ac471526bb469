/*
 * Provides a DataFieldMerger by handing an XmlDataFieldMerger from its provider to
 * ExtractionModule.provideDataFieldMerger and null-checking the result. The same call is available
 * statically through invokeModule for callers that already hold the XmlDataFieldMerger.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.DataFieldMerger;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class IdDetectorProviderFactory implements ObjectProvider {

    private final ExtractionModule module;
    /**
     * Source of the XmlDataFieldMerger passed to the module; read on each provideIdDetector call.
     */
    private final Provider2<XmlDataFieldMerger> detectorConfigProvider;

    @Override
    public Object get() {
        return provideIdDetector();
    }

    public IdDetectorProviderFactory(ExtractionModule module,
                                     Provider2<XmlDataFieldMerger> detectorConfigProvider) {
        this.module = module;
        this.detectorConfigProvider = detectorConfigProvider;
    }

    /**
     * get delegates here, so both entry points run the provider, then the module, then the null
     * check, in that order.
     */
    public DataFieldMerger provideIdDetector() {
        return NullChecks.checkNotNull(this.module.provideDataFieldMerger(detectorConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdDetectorProviderFactory create(ExtractionModule module, Provider2<XmlDataFieldMerger> detectorConfigProvider) {
        return new IdDetectorProviderFactory(module, detectorConfigProvider);
    }

    public static DataFieldMerger invokeModule(ExtractionModule instance, XmlDataFieldMerger xmlDataFieldMerger) {
        return NullChecks.checkNotNull(instance.provideDataFieldMerger(xmlDataFieldMerger), "Cannot return null from a non-@Nullable @Provides method");
    }
}
