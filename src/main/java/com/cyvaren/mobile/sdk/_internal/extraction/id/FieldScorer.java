package com.cyvaren.mobile.sdk._internal.extraction.id;

import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.List;

/**
 * Scores how well two readings of the same fields agree.
 */
public interface FieldScorer {

    double score(List<DataField> first, List<DataField> second);
}
