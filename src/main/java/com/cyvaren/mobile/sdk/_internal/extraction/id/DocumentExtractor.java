package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.kmc.ken.engines.data.Image;

/**
 * Makes an engine document out of an image.
 */
public interface DocumentExtractor {

    Document extractDocument(Image image);
}
