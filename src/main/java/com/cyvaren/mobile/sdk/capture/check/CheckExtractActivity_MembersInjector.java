/*
 * Fills the injected fields of a CheckExtractActivity from four providers. Three fields declared
 * on the ExtractActivity base are set through ExtractActivity_MembersInjector's static helpers,
 * and the extractor is set by this class's own helper. Each injectMembers call invokes get() once
 * on every provider.
 */
package com.cyvaren.mobile.sdk.capture.check;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import app.core.MembersInjector;
import app.core.Provider2;

public final class CheckExtractActivity_MembersInjector implements MembersInjector<CheckExtractActivity> {
    private final Provider2<ButtonsBarView> buttonsBarViewProvider;
    private final Provider2<CheckExtractor> extractorProvider;
    private final Provider2<ImageParamsStore> imageParamsStoreProvider;
    private final Provider2<IImageStorage> imageStorageProvider;

    /**
     * Parameters come in the order image storage, buttons bar, image params store, extractor,
     * which differs from the field order above. create() uses the same order, so callers must
     * match it.
     */
    public CheckExtractActivity_MembersInjector(Provider2<IImageStorage> imageStorageProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<CheckExtractor> extractorProvider) {
        this.imageStorageProvider = imageStorageProvider;
        this.buttonsBarViewProvider = buttonsBarViewProvider;
        this.imageParamsStoreProvider = imageParamsStoreProvider;
        this.extractorProvider = extractorProvider;
    }

    @Override
    public void injectMembers(CheckExtractActivity checkExtractActivity) {
        // Base-class fields are set first, then the check-specific extractor.
        ExtractActivity_MembersInjector.inject_imageStore(checkExtractActivity, this.imageStorageProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(checkExtractActivity, this.buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(checkExtractActivity, this.imageParamsStoreProvider.get());
        inject_extractor(checkExtractActivity, this.extractorProvider.get());
    }

    public static MembersInjector<CheckExtractActivity> create(Provider2<IImageStorage> imageStorageProvider, Provider2<ButtonsBarView> buttonsBarViewProvider, Provider2<ImageParamsStore> imageParamsStoreProvider, Provider2<CheckExtractor> extractorProvider) {
        return new CheckExtractActivity_MembersInjector(imageStorageProvider, buttonsBarViewProvider, imageParamsStoreProvider, extractorProvider);
    }

    /**
     * Writes the field directly, so the activity's extractor field has to stay reachable from
     * outside the class, which is why it is public.
     */
    public static void inject_extractor(CheckExtractActivity checkExtractActivity, CheckExtractor checkExtractor) {
        checkExtractActivity.extractor = checkExtractor;
    }
}
