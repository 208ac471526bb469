/*
 * Fills the injectable fields of a BillExtractActivity. injectMembers asks each of four providers
 * for one value per call. It sets the three ExtractActivity fields through that class's static
 * helpers, in the order image store, buttons bar, image params store, and then sets the activity's
 * own extractor. create wraps the constructor, and inject_extractor can be called alone to set
 * just that field.
 */
package com.cyvaren.mobile.sdk.capture.bill;

import com.cyvaren.mobile.sdk._internal.ImageParamsStore;
import com.cyvaren.mobile.sdk._internal.view.ButtonsBarView;
import com.cyvaren.mobile.sdk.capture.ExtractActivity_MembersInjector;
import com.cyvaren.mobile.sdk.capture.IImageStorage;

import app.core.MembersInjector;
import app.core.Provider2;

public final class BillExtractActivity_MembersInjector implements MembersInjector<BillExtractActivity> {
    private final Provider2<IImageStorage> imageStoreProvider;
    private final Provider2<ButtonsBarView> buttonsBarViewProvider;
    private final Provider2<ImageParamsStore> imageParamsStoreProvider;
    /**
     * Supplies the BillExtractor that the activity configures in onCreate.
     */
    private final Provider2<BillExtractor> extractorProvider;

    public BillExtractActivity_MembersInjector(Provider2<IImageStorage> imageStoreProvider2, Provider2<ButtonsBarView> buttonsBarViewProvider2, Provider2<ImageParamsStore> imageParamsStoreProvider2, Provider2<BillExtractor> extractorProvider2) {
        this.imageStoreProvider = imageStoreProvider2;
        this.buttonsBarViewProvider = buttonsBarViewProvider2;
        this.imageParamsStoreProvider = imageParamsStoreProvider2;
        this.extractorProvider = extractorProvider2;
    }

    public static MembersInjector<BillExtractActivity> create(Provider2<IImageStorage> imageStoreProvider2, Provider2<ButtonsBarView> buttonsBarViewProvider2, Provider2<ImageParamsStore> imageParamsStoreProvider2, Provider2<BillExtractor> extractorProvider2) {
        return new BillExtractActivity_MembersInjector(imageStoreProvider2, buttonsBarViewProvider2, imageParamsStoreProvider2, extractorProvider2);
    }

    @Override
    public void injectMembers(BillExtractActivity instance) {
        // Base-class fields are filled first, through the ExtractActivity injector's helpers, so
        // that class keeps control of how they are stored.
        ExtractActivity_MembersInjector.inject_imageStore(instance, this.imageStoreProvider.get());
        ExtractActivity_MembersInjector.inject_buttonsBarView(instance, this.buttonsBarViewProvider.get());
        ExtractActivity_MembersInjector.inject_imageParamsStore(instance, this.imageParamsStoreProvider.get());
        // Without this step the activity's extractor field stays null, and onCreate would then
        // throw a NullPointerException when it calls setParameters.
        inject_extractor(instance, this.extractorProvider.get());
    }

    /**
     * Writes the public field directly; being static, it needs no injector instance or provider.
     */
    public static void inject_extractor(BillExtractActivity instance, BillExtractor extractor2) {
        instance.extractor = extractor2;
    }
}
