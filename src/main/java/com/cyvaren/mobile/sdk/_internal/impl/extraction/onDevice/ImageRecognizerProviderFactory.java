/*
 * Exposes a ClassIdParserImpl as the ClassIdParser type through
 * ExtractionModule.provideClassIdParser, with the module's result null-checked before it is
 * returned.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.project.ClassIdParser;
import com.cyvaren.mobile.sdk.project.ClassIdParserImpl;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ImageRecognizerProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    /**
     * Source of the implementation; queried on each call, with nothing kept in this class.
     */
    private final Provider2<ClassIdParserImpl> recognizerProvider;

    @Override
    public Object get() {
        return provideImageRecognizer();
    }

    public ImageRecognizerProviderFactory(ExtractionModule module, Provider2<ClassIdParserImpl> recognizerProvider) {
        this.module = module;
        this.recognizerProvider = recognizerProvider;
    }

    /**
     * get hands back this result as an Object, so ObjectProvider users and typed callers get the
     * same parser.
     */
    public ClassIdParser provideImageRecognizer() {
        return NullChecks.checkNotNull(module.provideClassIdParser(recognizerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ImageRecognizerProviderFactory create(ExtractionModule module, Provider2<ClassIdParserImpl> recognizerProvider) {
        return new ImageRecognizerProviderFactory(module, recognizerProvider);
    }

    /**
     * Static path for callers that already hold the implementation.
     */
    public static ClassIdParser invokeModule(ExtractionModule instance, ClassIdParserImpl recognizer) {
        return NullChecks.checkNotNull(instance.provideClassIdParser(recognizer), "Cannot return null from a non-@Nullable @Provides method");
    }
}
