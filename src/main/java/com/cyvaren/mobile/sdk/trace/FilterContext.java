/*
 * Wraps the plain FileLocator bound under ExtractorQualifier and passes each of its two lookups
 * through a new Tracer under a label naming the method. The file the delegate finds is returned as
 * it is.
 */
package com.cyvaren.mobile.sdk.trace;

import com.cyvaren.mobile.sdk.project.FileLocator;
import com.cyvaren.mobile.sdk.qualifiers.ExtractorQualifier;

import java.io.File;

import javax.inject.Inject;

/**
 * The classifier file locator with each lookup timed by the tracer, like the other tracing
 * wrappers.
 */
public class FilterContext implements FileLocator {

    private final FileLocator delegate;

    @Inject
    public FilterContext(@ExtractorQualifier FileLocator delegate) {
        this.delegate = delegate;
    }

    @Override
    public File getModelFile(final String name) {
        // Every model lookup is traced under the same fixed label, whatever name is asked for.
        return (File) new Tracer<>().trace("FileLocator.getModelFile()", new Tracer.Work() {
            @Override
            public File run() {
                return delegate.getModelFile(name);
            }
        });
    }

    @Override
    public File getConfigFile(final String name) {
        // The same wrapping as for model files, under the config lookup's own label.
        return (File) new Tracer<>().trace("FileLocator.getConfigFile()", new Tracer.Work() {
            @Override
            public File run() {
                return delegate.getConfigFile(name);
            }
        });
    }
}
