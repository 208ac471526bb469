/*
 * Wraps another ConfigStore, the one injected under ExtractorQualifier, and runs each
 * isExtractionSupported call through Tracer, so its elapsed time is logged under the name
 * ConfigStore.isExtractionSupported() and the delegate's answer comes back unchanged.
 */
package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.mobile.sdk.config.ConfigStore;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import javax.inject.Inject;

/**
 * The extraction settings with each lookup timed by the tracer, like the other tracing wrappers.
 */
public class SettingsHandler implements ConfigStore {

    private final ConfigStore delegate;

    @Inject
    public SettingsHandler(@ExtractorQualifier ConfigStore delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean isExtractionSupported(final String dataClassId, final String regionDefinitionId) {
        // Tracer.trace returns Object, so the boxed answer is cast back to Boolean before it is
        // unboxed.
        return (Boolean) new Tracer<>().trace("ConfigStore.isExtractionSupported()", new Tracer.Work() {
            @Override
            public Boolean run() {
                return delegate.isExtractionSupported(dataClassId, regionDefinitionId);
            }
        });
    }
}
