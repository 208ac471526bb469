package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Lays extracted fields over the full field list a project declares.
 */
public interface DataFieldMerger {

    List<DataField> mergeFields(String projectName, String subProjectName, List<DataField> fields);
}
