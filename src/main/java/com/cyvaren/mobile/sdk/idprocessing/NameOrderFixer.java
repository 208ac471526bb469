/*
 * Runs only when the Helper reports the context ready and at least one current name field exists.
 * If any background name field exists, it compares the names in last-first-middle order and, when
 * they are similar enough, rebuilds both field sets from the current name's tokens. Otherwise it
 * splits the middle field into first and middle names and prepends the old last name to the old
 * first name. Any exception is caught, and setError is called on every run, receiving null when
 * nothing failed.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import com.cyvaren.mobile.sdk._internal.extraction.id.StringSimilarity;
import com.cyvaren.mobile.sdk.context.ExtractionContext;
import com.cyvaren.mobile.sdk.extract.id.DataField;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Responsible for determination and fixing when First / Middle / Last Names
 * and first / middle / last BACKGROUND NAMES are swapped.
 */
public class NameOrderFixer extends ExtractionStep {

	private final Helper helper;

	private final StringSimilarity matcher;

	/**
	 * Percentage that similarity must strictly exceed. For example, a 20-character background name
	 * at distance 3 scores 85 and passes, while distance 4 scores exactly 80 and fails.
	 */
	private static final double MATCH_THRESHOLD = 80D;


	@Inject
	public NameOrderFixer(Helper helper, StringSimilarity matcher) {
		this.helper = helper;
		this.matcher = matcher;
	}


	@Override
	public void process(ExtractionContext context) {
		// Stays null on a normal run, so the Helper is told about success as well as failure.
		Exception error = null;
		try {
			if (isNameAvailable(context)) {
				fixName(context);
			}
		} catch (Exception ex) {
			error = ex;
		}
		helper.setError(context, error);
	}



	private boolean isNameAvailable(ExtractionContext context) {
		// The fields are fetched before isReady is checked, so getFields must return an object
		// even for a context that is not ready. Otherwise the resulting exception is reported
		// through setError.
		Helper.NameFields fields = helper.getFields(context);
		return helper.isReady(context) && (fields.getFirst() != null || fields.getMiddle() != null || fields.getLast() != null);
	}

	private void fixName(ExtractionContext context) {
		if (hasSwappedName(context)) {
			reorderSwapped(context);
		} else {
			splitName(context);
		}
	}

	private boolean hasSwappedName(ExtractionContext context) {
		Helper.NameFields background = helper.getReadingFields(context);
		// Only the presence of a background field matters here, not its content. This choice sends
		// control to the swap path instead of the split path.
		return background.getFirst() != null || background.getMiddle() != null || background.getLast() != null;
	}

	private void reorderSwapped(ExtractionContext context) {
		Helper.NameFields nameFields = helper.getFields(context);
		DataField first = nameFields.getFirst();
		DataField middle = nameFields.getMiddle();
		DataField last = nameFields.getLast();
		Helper.NameFields backgroundFields = helper.getReadingFields(context);
		DataField backgroundFirst = backgroundFields.getFirst();
		DataField backgroundMiddle = backgroundFields.getMiddle();
		DataField backgroundLast = backgroundFields.getLast();
		// All six fields are dereferenced, so the swap path needs every current and background
		// name field to be non-null. A missing one throws, and process reports it through
		// setError.
		String backgroundName = (backgroundLast.getObject() + " " + backgroundFirst.getObject() + " " + backgroundMiddle.getObject());
		String currentNameSwapped = (last.getObject() + " " + first.getObject() + " " + middle.getObject());
		if (isSimilar(backgroundName, currentNameSwapped)) {// treating name as they are swapped
			// alignField consumes tokens from the front of this list. The calls below must
			// therefore follow the last, first, middle order used to build currentNameSwapped.
			ArrayList<String> nameTokens = new ArrayList<>(Arrays.asList(currentNameSwapped.split(" ")));
			// Realign background fields to the name tokens, last name first
			DataField newBackgroundLast = alignField(backgroundLast, last, nameTokens);
			DataField newBackgroundFirst = alignField(backgroundFirst, first, nameTokens);
			DataField newBackgroundMiddle = alignField(backgroundMiddle, middle, nameTokens);
			//Adjust swapped
			backgroundFields.setFirst(newBackgroundFirst);
			backgroundFields.setMiddle(newBackgroundMiddle);
			backgroundFields.setLast(newBackgroundLast);
			//Make copy of name fields
			nameFields.setFirst(newBackgroundFirst);
			nameFields.setMiddle(newBackgroundMiddle);
			nameFields.setLast(newBackgroundLast);
		}
	}

	private boolean isSimilar(String backgroundName, String currentNameSwapped) {
		return similarity(backgroundName, currentNameSwapped) > MATCH_THRESHOLD;
	}

	/**
	 * Percentage of the first string's length not covered by the matcher's distance. For example,
	 * length 10 and distance 2 give 100 * 8 / 10 = 80. The first argument is always a background
	 * name of at least two spaces, so its length is never zero.
	 */
	private double similarity(String s1, String s2) {
		double allLen = s1.length();
		return 100.0 * (allLen - matcher.distance(s1, s2)) / allLen;
	}

	/**
	 * Removes from the front of sourceTokens as many tokens as the template value has
	 * space-separated words, and joins them. For example, template "MARY ANN" with tokens [LEE,
	 * MARY, ANN] takes "LEE MARY" and leaves [ANN]. A null template value fails at toCharArray,
	 * and a template with more words than the tokens left makes remove(0) throw.
	 */
	private DataField alignField(DataField source, DataField name, List<String> sourceTokens) {
		String templateField = source.getObject();
		String backgroundName = "";
		if (!StringUtils.isEmpty(templateField)) {//cut the name as template has
			int wordCount = templateField.split(" ").length;
			while (wordCount-- > 0) {
				backgroundName += sourceTokens.remove(0) + " ";// take the same amount as in template
			}
		}
		backgroundName = backgroundName.trim();

		char[] backgroundChars = templateField.toCharArray();
		char[] nameChars = backgroundName.toCharArray();
		// Names as long as or longer than the template are used as they are. A shorter one
		// overwrites only the template's start, so template "ABCDEFG" and name "XY" give
		// "XYCDEFG".
		if (nameChars.length < backgroundChars.length) {
			System.arraycopy(nameChars, 0, backgroundChars, 0, backgroundName.length());//keep the template's length, filling the rest with its remaining characters
			backgroundName = new String(backgroundChars);
		}
		DataField backgroundField = new DataField(source.getName(), backgroundName, name.getConfidence(), source.getLocation());//replace data field, copy confidence from original name
		return backgroundField;
	}

	/**
	 * Example: first "ANNA", middle "MARIA LUISA ROSA" and last "GARCIA" become last "GARCIA
	 * ANNA", first "MARIA" and middle "LUISA". Words after the second are dropped. All three
	 * fields and the middle value must be non-null, because split returns null for null input. The
	 * output names are fixed to FirstName, MiddleName and LastName, whatever the inputs were
	 * called.
	 */
	private void splitName(ExtractionContext context) {
		Helper.NameFields nameFields = helper.getFields(context);
		DataField firstNameField = nameFields.getFirst();
		DataField middleNameField = nameFields.getMiddle();
		DataField lastNameField = nameFields.getLast();
		String lastName = lastNameField.getObject() + " " + firstNameField.getObject();
		//Assuming Middle field has the rest of names, where first name is 1st name, 2nd name is middle.
		String[] nameParts = StringUtils.split(middleNameField.getObject(), " ");
		String firstName = nameParts.length > 0 ? nameParts[0] : "";
		String middleName = nameParts.length > 1 ? nameParts[1] : "";
		DataField correctedFirstName = new DataField("FirstName", firstName, firstNameField.getConfidence(), firstNameField.getLocation());
		DataField correctedLastName = new DataField("LastName", lastName, lastNameField.getConfidence(), lastNameField.getLocation());
		DataField correctedMiddleName = new DataField("MiddleName", middleName, middleNameField.getConfidence(), middleNameField.getLocation());
		nameFields.setFirst(correctedFirstName);
		nameFields.setMiddle(correctedMiddleName);
		nameFields.setLast(correctedLastName);
	}


	/**
	 * Supplies readiness, the current and background field sets, and the error sink. Name changes
	 * take effect only through the NameFields setters, because this class keeps no copies.
	 */
	public interface Helper {

		boolean isReady(ExtractionContext context);

		NameFields getFields(ExtractionContext context);

		NameFields getReadingFields(ExtractionContext context);

		void setError(ExtractionContext context, Exception error);


		abstract class NameFields {

			public abstract DataField getFirst();

			public abstract DataField getMiddle();

			public abstract DataField getLast();


			public abstract void setFirst(DataField name);

			public abstract void setMiddle(DataField name);

			public abstract void setLast(DataField name);
		}

	}

}
