package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.kmc.ken.engines.data.Image;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

import app.core.Task;

/**
 * Reads the text fields of a document class and region from an image.
 */
public interface IdFieldRecord {

    Task<List<DataField>> extract(String dataClassId, String regionDefinitionId, Image image);
}
