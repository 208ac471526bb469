/*
 * Selects the ImageDetector to inject by passing an ImageDetectorOverride and a default
 * ImageDetector to ExtractionModule.provideImageDetectorFallback and null-checking the result. It
 * follows the same override-plus-default pairing as the ConfigStore, IdExtractor and
 * IdExtractionSource factories.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk.classification.ImageDetector;
import com.cyvaren.mobile.sdk.overrides.ImageDetectorOverride;

import core.NullChecks;
import app.core.ObjectProvider;
import app.core.Provider2;

public final class ScannerProviderFactory implements ObjectProvider {
    private final ExtractionModule module;
    private final Provider2<ImageDetectorOverride> sdkProvider;
    /**
     * Supplies the default ImageDetector itself, which is the module's second argument.
     */
    private final Provider2<ImageDetector> scannerConfigProvider;

    @Override
    public Object get() {
        return provideScanner();
    }

    public ScannerProviderFactory(ExtractionModule module,
                                  Provider2<ImageDetectorOverride> sdkProvider,
                                  Provider2<ImageDetector> scannerConfigProvider) {
        this.module = module;
        this.sdkProvider = sdkProvider;
        this.scannerConfigProvider = scannerConfigProvider;
    }

    /**
     * Both providers are called on every request, override first, before the module runs; the
     * module's result is then null-checked.
     */
    public ImageDetector provideScanner() {
        return NullChecks.checkNotNull( module.provideImageDetectorFallback(sdkProvider.get(), scannerConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static ScannerProviderFactory create(ExtractionModule module,
                                                Provider2<ImageDetectorOverride> sdkProvider,
                                                Provider2<ImageDetector> scannerConfigProvider) {
        return new ScannerProviderFactory(module, sdkProvider, scannerConfigProvider);
    }

    /**
     * Static form taking both candidates directly, in the same order.
     */
    public static ImageDetector invokeModule(ExtractionModule instance, ImageDetectorOverride sdk, ImageDetector config) {
        return NullChecks.checkNotNull(instance.provideImageDetectorFallback(sdk, config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
