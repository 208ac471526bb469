package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.android.abc.document.Document;
import com.cyvaren.android.abc.vrs.VrsImage;

/**
 * Makes the engine document for an image of a document class and region, ready for its fields to
 * be read; the caller disposes it.
 */
public interface IdOcrResultHolder {

    Document createDocument(String dataClassId, String regionDefinitionId, VrsImage image);
}
