/*
 * Rates how well one list of extracted fields agrees with another, on a scale of 100. score pairs
 * each named field in the first list with a field that the FieldMatcher finds in the second.
 * scoreField rates each pair by the string distance between their lowercased values, and score
 * averages those ratings. The distance counts for slightly less on fields whose names are outside
 * a fixed set of known names.
 */
package com.cyvaren.mobile.sdk._internal.impl.extraction.onDevice;

import com.cyvaren.mobile.sdk._internal.extraction.id.FieldMatcher;
import com.cyvaren.mobile.sdk._internal.extraction.id.FieldScorer;
import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class FieldScoringEngine implements FieldScorer {
	private static final int DEFAULT_SCORE = 50;

	private static final int MIN_SCORE = 0;

	/**
	 * In scoreField, fields with these names get full weight 1.0 and any other name gets 0.9.
	 */
	private static final Set<String> KNOWN_FIELD_NAMES = new HashSet(Arrays.asList(new String[]{"IDNumber", "License", "FirstName", "LastName", "DateOfBirth", "ExpirationDate", "IssueDate", "Address", "City", "State", "ZIP"}));

	private final FieldMatcher fieldMatcher;

	private final StringSimilarity stringSimilarity;

	@Inject
	public FieldScoringEngine(FieldMatcher fieldMatcher, StringSimilarity stringSimilarity) {
		this.fieldMatcher = fieldMatcher;
		this.stringSimilarity = stringSimilarity;
	}

	@Override
	public double score(List<DataField> list, List<DataField> list2) {
		double d = 0.0d;
		if (list == null || list.size() == 0) {
			return 0.0d;
		}
		if (list2 == null || list2.size() == 0) {
			return 50.0d;
		}
		int i = 0;
		for (DataField dataField : list) {
			if (!(dataField == null || StringUtils.isEmpty(dataField.getName()))) {
				DataField match = this.fieldMatcher.findField(dataField.getName(), list2);
				if (match != null) {
					i++;
					d += scoreField(dataField, match);
				}
			}
		}
		return i > 0 ? (d / ((double) i)) * 100.0d : 50.0d;
	}

	// Distance between the two values relative to the longer one, weighted less for fields outside the known set
	private double scoreField(DataField dataField, DataField dataField2) {
		String normalizedObject = normalizedObject(dataField);
		String normalizedObject2 = normalizedObject(dataField2);
		double distance = this.stringSimilarity.distance(normalizedObject, normalizedObject2);
		int max = Math.max(normalizedObject.length(), normalizedObject2.length());
		if (distance == 0.0d || max == 0) {
			return 1.0d;
		}
		if (distance == ((double) max)) {
			return 0.0d;
		}
		// Example: a known name with distance 2 and longer length 8 gives 1 - 2/8 = 0.75. An
		// unknown name with the same values gives 1 - 0.9*2/8 = 0.775.
		return (1.0d - ((fieldWeight(dataField.getName()) * distance) / ((double) max)));
	}

	private static String normalizedObject(DataField dataField) {
		String object = dataField.getObject();
		if (object == null) {
			object = "";
		}
		return object.toLowerCase();
	}

	private static double fieldWeight(String str) {
		return KNOWN_FIELD_NAMES.contains(str) ? 1.0d : 0.9d;
	}
}
