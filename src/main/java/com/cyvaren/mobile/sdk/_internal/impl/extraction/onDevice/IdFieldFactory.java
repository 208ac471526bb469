/*
 * Yields an IdFieldRecord by passing an OnDeviceIdExtractor2 to the module's provideOcrIdB. The
 * extractor comes from an injected provider. IdFieldRecord is the type OcrEngineFactory in this
 * package takes first. get() and provideIdField() share this path, and provideFromModule does the
 * same for an extractor already held.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import core.Checks;
import app.core.ObjectProvider;
import app.core.Provider2;
import com.cyvaren.mobile.sdk._internal.extraction.id.IdFieldRecord;

public final class IdFieldFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<OnDeviceIdExtractor2> fieldSource;

    @Override
    public Object get() {
        return this.provideIdField();
    }

    public IdFieldFactory(final ExtractionModule module, final Provider2<OnDeviceIdExtractor2> fieldSource) {
        this.module = module;
        this.fieldSource = fieldSource;
    }

    public IdFieldRecord provideIdField() {
        // Fetches the extractor anew on every call, then passes the module's result through
        // Checks.checkNotNull with the non-nullable message.
        return Checks.checkNotNull(this.module.provideOcrIdB(this.fieldSource.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static IdFieldFactory create(final ExtractionModule module, final Provider2<OnDeviceIdExtractor2> fieldSource) {
        return new IdFieldFactory(module, fieldSource);
    }

    /**
     * Static form for callers holding an OnDeviceIdExtractor2 themselves.
     */
    public static IdFieldRecord provideFromModule(final ExtractionModule module, final OnDeviceIdExtractor2 onDeviceIdExtractor2) {
        return Checks.checkNotNull(module.provideOcrIdB(onDeviceIdExtractor2), "Cannot return null from a non-@Nullable @Provides method");
    }
}
