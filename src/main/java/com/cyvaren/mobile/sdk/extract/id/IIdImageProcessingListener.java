package com.cyvaren.mobile.sdk.extract.id;

import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Told when the front or back image of an extraction has been processed.
 */
public interface IIdImageProcessingListener {

    void onFrontImageProcessed(Image image);

    void onBackImageProcessed(Image image);
}
