package com.cyvaren.mobile.sdk.extraction;

import com.cyvaren.mobile.sdk.extract.id.DataField;
import com.cyvaren.mobile.sdk.extract.id.ImageField;

import java.util.List;

/**
 * What a quick extraction read from an image, and from which sources.
 */
public interface ExtractionResult {

    enum FieldSource {
        MRZ, BARCODE, FACE
    }

    List<FieldSource> getSources();

    List<DataField> getFields();

    ImageField getImageField();

    Exception getException();
}
