/*
 * Holds a fixed key-to-text table filled once in a static block. getString looks a key up and
 * returns the key itself when no text is stored, so a missing entry shows its raw key rather than
 * null.
 */
package com.solvalio.android.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The texts the PDF viewer shows, by key. Only English is held; an unknown key is shown as it is.
 */
public class Localizer {
	/**
	 * Filled once when the class loads and only read afterwards; the keys are lower-case words
	 * without spaces.
	 */
	private static final Map<String, String> TEXTS = new HashMap<String, String>();

	static {
		TEXTS.put("add", "Add");
		TEXTS.put("border", "Border");
		TEXTS.put("color", "Color");
		TEXTS.put("entercustomvalue...", "Enter custom value...");
		TEXTS.put("errorloading", "Error loading the document");
		TEXTS.put("fill", "Fill");
		TEXTS.put("loadingdocument", "Loading document...");
		TEXTS.put("noannotationmodification", "This document does not allow changes to annotations.");
		TEXTS.put("nofieldmodification", "This document does not allow form fields to be filled in.");
		TEXTS.put("nomatchesfound", "No matches found.");
		TEXTS.put("of", "of");
		TEXTS.put("ranoutofmemory", "Ran out of memory");
		TEXTS.put("searchcomplete", "Search complete");
		TEXTS.put("searching", "Searching...");
		TEXTS.put("submittingdata", "Submitting data...");
		TEXTS.put("textfont", "Text font");
		TEXTS.put("textsize", "Text size");
		TEXTS.put("transparencypercent", "Transparency %");
		TEXTS.put("width", "Width");
	}

	/**
	 * A null key also gives null, since a HashMap lookup of null finds nothing here and the key is
	 * returned.
	 */
	public static String getString(String key) {
		String text = TEXTS.get(key);
		return text != null ? text : key;
	}
}
