/*
 * Models a PDF choice field (a list box or combo box) whose options, selected values and top index
 * are read from its field dictionary and written back to it. loadFromDictionary fills
 * displayOptions and exportOptions from /Opt, or takes them from a choice-field parent, and fills
 * values from /V or /DV. setValue, setValues and clearValue route through applyValue and
 * applyValues. Those check fill permissions, then either commit at once or, when a calculation
 * task exists, run format and validate scripts on a new thread before committing. commitValues
 * stores the values, rewrites /V and /I, mirrors them into the XML node and refreshes the
 * appearance.
 */
package com.solvalio.android.pdf.form.fields;

import com.solvalio.android.xml.ContentStream;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFPermissionException;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName2;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.form.ChoiceField;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.license.LicenseChecker;
import com.solvalio.notes.javascript.Event;
import com.solvalio.notes.javascript.support.JavaScriptHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Stack;
import java.util.Vector;

public abstract class AbstractChoiceField extends FormFieldBase implements ChoiceField {
	/**
	 * Bit masks tested against getFieldFlags(); each setter below sets or clears only its own bit
	 * and keeps every other flag as it was.
	 */
	public static final int SORT_FLAG = 0x80000;

	public static final int EDIT_FLAG = 0x40000;
	public static final int DO_NOT_SPELL_CHECK_FLAG = 0x400000;
	public static final int COMBO_FLAG = 0x20000;
	public static final int MULTI_SELECT_FLAG = 0x200000;
	public static final int COMMIT_ON_SEL_CHANGE_FLAG = 0x4000000;

	public static final String FIELD_TYPE_CHOICE = "Ch";
	public static final String OPT_KEY = "Opt";

	/**
	 * Parallel lists in which index i of displayOptions and exportOptions describe the same
	 * choice, so getDisplayValue and getExportValue translate purely by position.
	 */
	public Vector displayOptions;
	public Vector exportOptions;
	/**
	 * Selected export values; null means nothing is set, which getValues turns into an empty
	 * vector.
	 */
	public Vector values;
	public int topIndex;

	public AbstractChoiceField(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary dict, PageContext pageContext,
			RenderContext rc, int pageIndex, int formIndex, Destinations leakedDestinations, boolean isTerminal,
			Stack<FormFieldBase> recurseStack) throws PDFException {
		super(acroForm, parent, dict, pageContext, rc, pageIndex, formIndex, leakedDestinations, isTerminal, recurseStack);
	}

	@Override
	public void loadFromDictionary(FormFieldBase parentField, PdfDictionary fieldDict) throws PDFException {
		PdfArray optArray = (PdfArray) fieldDict.get(OPT_KEY);
		if (optArray != null) {
			Vector oneOptions = new Vector();
			Vector twoOptions = new Vector();
			for (int i = 0; i < optArray.size(); i++) {
				PdfObject optionObj = optArray.get(i);
				// A two-element entry is an export/display pair: element 0 goes to the export list
				// and element 1 to the display list. A plain string serves as both, so [(US)
				// (United States)] gives export "US" and display "United States".
				if (optionObj instanceof PdfArray) {
					PdfArray optionArray = (PdfArray) optionObj;
					String oneOption = optionArray.get(0).getStringValue();
					String twoOption = optionArray.get(1).getStringValue();
					twoOptions.add(oneOption);
					oneOptions.add(twoOption);
				} else {
					String oneOption = optionObj.getStringValue();
					oneOptions.add(oneOption);
					twoOptions.add(oneOption);
				}
			}
			this.displayOptions = oneOptions;
			this.exportOptions = twoOptions;
		} else {
			// Without /Opt, a kid field takes its choice-field parent's option vectors;
			// getDisplayOptions returns the field itself, so both fields hold the same vector
			// objects.
			if (getParent() != null && getParent() instanceof AbstractChoiceField) {
				AbstractChoiceField choiceParent = (AbstractChoiceField) getParent();
				this.displayOptions = choiceParent.getDisplayOptions();
				this.exportOptions = choiceParent.getExportOptions();
			} else {
				// With no parent to inherit from, options set earlier are kept and only missing
				// lists are created empty.
				if (displayOptions == null) {
					displayOptions = new Vector();
				}
				if (exportOptions == null) {
					exportOptions = new Vector();
				}
			}
		}

		topIndex = PdfUtils.getInt(fieldDict.get("TI"));

		try {
			Vector tmpValues = null;
			// /V may be one string or an array for multi-select; /DV is consulted only when /V is
			// absent and is read as a single string.
			PdfObject vobj = fieldDict.get("V");
			if (vobj != null) {
				tmpValues = new Vector();
				if (vobj instanceof PdfArray) {
					PdfArray valarr = (PdfArray) vobj;
					for (int i = 0; i < valarr.size(); i++) {
						PdfObject valobj = valarr.get(i);
						tmpValues.add(valobj.getStringValue());
					}
				} else {
					tmpValues.add(vobj.getStringValue());
				}
			} else {
				vobj = fieldDict.get("DV");
				if (vobj != null) {
					tmpValues = new Vector();
					tmpValues.add(vobj.getStringValue());
				} else {
					// With neither /V nor /DV present, values keeps whatever it held before.
					return;
				}
			}
			// values is replaced only after the whole entry has been read, so a PDFException part
			// way through is swallowed and leaves the old values in place.
			values = tmpValues;
		} catch (PDFException ex) {
		}
	}

	/**
	 * The options in the list
	 */
	@Override
	public Vector getDisplayOptions() {
		return displayOptions;
	}

	/**
	 * The option at the index in the list
	 */
	public String getDisplayOption(int index) {
		// Returns null for an index past the end or when no options are loaded.
		String displayValue = null;
		if (displayOptions != null && index < displayOptions.size())
			displayValue = (String) displayOptions.get(index);
		return displayValue;
	}

	/**
	 * The export options for this choice field
	 */
	@Override
	public Vector getExportOptions() {
		return exportOptions;
	}

	/**
	 * Get the value that is displayed for this export value.
	 */
	@Override
	public String getDisplayValue(String exportVal) {

		// Falls back to the given string when it is not an export option, such as text typed into
		// an editable combo box; getExportValue instead returns null for unknown input.
		String displayValue = exportVal;
		if (exportOptions != null) {
			int idx = exportOptions.indexOf(exportVal);
			if (displayOptions != null && idx >= 0 && idx < displayOptions.size()) {
				displayValue = (String) displayOptions.get(idx);
			}
		}

		return displayValue;
	}

	/**
	 * Get the export value that corresponds to the display value
	 */
	@Override
	public String getExportValue(String dispVal) {
		String exportValue = null;
		if (displayOptions != null) {
			int idx = displayOptions.indexOf(dispVal);
			if (exportOptions != null && idx >= 0 && idx < exportOptions.size()) {
				exportValue = (String) exportOptions.get(idx);
			}
		}
		return exportValue;
	}

	/**
	 * Return the first value of values or null if no values have been set.
	 */
	@Override
	public String getValue() {
		String _value = null;
		Vector _values = getValues();
		if (_values != null && _values.size() > 0) {
			_value = (String) _values.get(0);
		}
		return _value;
	}

	/**
	 * Return the values that are set for this field. An empty vector will be
	 * returned if no values have been set.
	 */
	@Override
	public Vector getValues() {
		// Gives a fresh empty vector rather than null so callers can iterate without a check;
		// adding to that vector does not change the field.
		if (values == null) {
			return new Vector();
		} else {
			return values;
		}
	}

	/**
	 * Get the default value
	 */
	@Override
	public String getDefaultValue() {
		try {
			PdfObject defVal = fieldDict.get("DV");
			if (defVal != null)
				return defVal.getStringValue();
		} catch (PDFException e) {
			LicenseChecker.logError(e);
		}

		return null;
	}

	/**
	 * Updates the in-memory index and, when a dictionary is attached, also writes the number into
	 * it.
	 */
	public void setTopIndex(int topIndex) {
		this.topIndex = topIndex;
		if (fieldDict != null) {
			fieldDict.put("Tl", new PdfNumber(topIndex));
		}
	}

	public int getTopIndex() {
		return topIndex;
	}

	/**
	 * Apply a new set of options which will be the new list of choices.
	 */
	@Override
	public void setOptions(Vector exportOpts, Vector displayOpts) {
		// Either list alone stands in for both, and two nulls become two empty lists;
		// setOptions(["a","b"], null) makes display and export the same ["a","b"] vector.
		if (displayOpts == null && exportOpts == null) {
			displayOpts = new Vector();
			exportOpts = new Vector();
		} else if (displayOpts == null)
			displayOpts = exportOpts;
		else if (exportOpts == null)
			exportOpts = displayOpts;

		displayOptions = displayOpts;
		exportOptions = exportOpts;
		if (fieldDict != null) {
			PdfArray optionArray = new PdfArray();
			if (exportOpts != null) {
				// Only positions present in both lists are written, so 3 exports with 2 displays
				// give /Opt two pairs while the in-memory lists keep their full lengths.
				int setSize = Math.min(exportOpts.size(), displayOpts.size());
				for (int i = 0; i < setSize; i++) {
					PdfArray optArray = new PdfArray();
					String e = PdfUtils.toText(exportOpts.get(i));
					String d = PdfUtils.toText(displayOpts.get(i));
					optArray.add(new PdfName2(e));
					optArray.add(new PdfName2(d));
					optionArray.add(optArray);
				}
			}
			fieldDict.put(OPT_KEY, optionArray);
		}
	}

	/**
	 * Apply the given value on the field
	 * 
	 * @param value
	 *            The value as it exists in the exportOptions array
	 */
	public void applyValue(String value, boolean updateDoc, boolean refreshApp, Integer[] potentialDeletedPages)
			throws PDFException {
		// When the field already holds exactly this single value, nothing is stored; the change is
		// only finished and optionally redrawn.
		if (values == null || values.size() != 1 || !values.get(0).equals(value)) {
			PDFPermissions perms = getForm().getDocument().getPermissions();
			// Filling is allowed with no permissions object, with the owner password entered, or
			// with the fill-forms permission; otherwise the change is finished and a
			// PDFPermissionException is thrown.
			if (perms == null || perms.ownerPasswordEntered() || perms.isFillFormFieldsAllowed()) {
				Vector<String> valVect = new Vector<String>();
				// A null value becomes an empty vector, which commitValues treats as clearing /V
				// and /I.
				if (value != null) {
					valVect.add(value);
				}
				applyValues(valVect, updateDoc, refreshApp, potentialDeletedPages);
			} else {
				finishValueChange(potentialDeletedPages);
				throw new PDFPermissionException("No permission to fill form fields");
			}
		} else {
			finishValueChange(potentialDeletedPages);
			if (refreshApp)
				refreshAppearance();
		}
	}

	public void applyValues(Vector<String> value, boolean updateDoc, boolean refreshApp, Integer[] potentialDeletedPages)
			throws PDFException {
		// The new vector counts as unchanged only when it has the same size as the current values
		// and the same first entry; every other case goes on to the permission check.
		if (values == null || values.size() != value.size() || values.size() <= 0 || !values.get(0).equals(value.get(0))) {
			PDFPermissions perms = getForm().getDocument().getPermissions();
			if (perms == null || perms.ownerPasswordEntered() || perms.isFillFormFieldsAllowed()) {
				// With a calculation task the commit runs on a new thread and this method returns
				// before values changes; without one it commits synchronously.
				if (getCalcTask() != null)
					updateInBackground(value, updateDoc, potentialDeletedPages);
				else
					commitValues(value, potentialDeletedPages);
			} else {
				finishValueChange(potentialDeletedPages);
				throw new PDFPermissionException("No permission to fill form fields");
			}
		} else {
			finishValueChange(potentialDeletedPages);
			if (refreshApp)
				refreshAppearance();
		}
	}

	private void updateInBackground(final Vector<String> startValue, final boolean updateDoc, final Integer[] potentialDeletedPages) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// For an editable combo box the first value is mapped to its display text, then
				// passed through the format and validate script events, each of which may replace
				// the text.
				boolean doFinish = false;
				Vector<String> value = startValue;
				if (isCombo() && isEditable()) {
					if (value != null && value.size() > 0) {
						String strValue = (String) value.get(0);
						strValue = getDisplayValue(strValue);

						Event formatEvt = fireFormatEvent(strValue);
						if (formatEvt != null) {
							strValue = formatEvt.jsGet_value().toString();
						}

						Event validateEvt = fireValidateEvent(strValue);
						if (validateEvt != null) {
							strValue = validateEvt.jsGet_value().toString();
						}

						// a script that rejects the value leaves the stored values unchanged
						if (validateEvt != null && !validateEvt.jsGet_rc().booleanValue() || formatEvt != null
								&& !formatEvt.jsGet_rc().booleanValue()) {
							doFinish = true;
						}

						// The first entry of the caller's vector is overwritten in place with the
						// script-adjusted text.
						value.set(0, strValue);
					}
				}

				if (doFinish)
					finishValueChange(potentialDeletedPages);
				else {
					commitValues(value, potentialDeletedPages);
					if (getCalcTask() != null && updateDoc) {
						// Recalculation is posted to the UI thread because this code runs on the
						// worker thread, and it happens only when updateDoc is true.
						JavaScriptHandler.getActivity().runOnUiThread(new Runnable() {

							@Override
							public void run() {
								getForm().getDocument().calculateNow(AbstractChoiceField.this);
							}
						});
					}
				}
			}
		}).start();
	}

	private void commitValues(Vector<String> value, Integer[] potentialDeletedPages) {
		// values is assigned first so that saveValue, called later in this method, mirrors the new
		// selection.
		values = value;
		finishValueChange(potentialDeletedPages);
		if (fieldDict != null) {
			if (value == null || value.size() == 0) {
				fieldDict.remove("V");
				fieldDict.remove("I");
			} else if (isMultiSelect()) {
				PdfArray valArr = new PdfArray();
				for (int i = 0; i < value.size(); i++) {
					String tmpVal = (String) value.get(i);
					valArr.add(new PdfName2(PdfUtils.toText(tmpVal)));
				}
				fieldDict.put("V", valArr);

				fieldDict.put("I", buildSelectedIndexArray(value, fieldDict));
			} else {
				String val = (String) value.get(0);
				fieldDict.put("V", new PdfName2(val));
				fieldDict.remove("I");
			}
		}

		saveValue(fieldXml);
		try {
			// A failed appearance refresh is printed and not rethrown, so the committed value
			// stays in place.
			refreshAppearance();
		} catch (PDFException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Indices outside the export list are skipped, so the result can be shorter than the input;
	 * the method returns null when no export options are loaded.
	 */
	public Vector valuesForIndices(int[] selIndices) {
		Vector selValues = null;
		if (exportOptions != null) {
			selValues = new Vector();
			for (int i = 0; i < selIndices.length; i++) {
				if (selIndices[i] >= 0 && selIndices[i] < exportOptions.size()) {
					selValues.add(exportOptions.get(selIndices[i]));
				}
			}
		}

		return selValues;
	}

	@Override
	public void writeValueEntry(PdfOutput out) throws IOException {
		// A single value is written as a literal string and several as an array via
		// FieldValueWriter; an empty selection writes no /V at all.
		Vector values = getValues();
		if (values != null && values.size() > 0) {
			if (values.size() == 1) {
				Object outVal = values.get(0);
				out.writeString("/V (" + outVal + ")\n");
			} else {
				out.writeString("/V\n");
				FieldValueWriter.writeArray(values, out);
			}
		}
	}

	@Override
	public void clearValue() throws PDFException {
		// Passing null leads applyValue to commit an empty vector, which removes /V and /I.
		setValue(null);
	}

	@Override
	public void setValue(String val) throws PDFException {
		// Updates the document but does not force a redraw when the value is unchanged; no
		// deleted-page list is passed.
		applyValue(val, true, false, null);
	}

	@Override
	public void setValues(Vector<String> value) throws PDFException {
		applyValues(value, true, false, null);
	}

	/**
	 * @param val
	 *            The option string as it would appear in the /Opt array
	 * @return The index in the /Opt array that corresponds to val or -1 if not
	 *         found.
	 */
	public int indexOfExportValue(String val) {
		int idx = -1;
		if (exportOptions != null && val != null) {
			idx = exportOptions.indexOf(val);
		}
		return idx;
	}

	/**
	 * Create an array of indices from the value strings
	 * 
	 * @param values
	 *            Vector of String values for this array
	 * @return int[] of indices corresponding to the /Opt array
	 */
	public int[] indicesOfValues(Vector values) {
		// Values not in the export list map to -1, and buildSelectedIndexArray copies those -1
		// entries into /I unchanged.
		int[] selIndices = new int[values.size()];
		if (exportOptions != null && values != null && values.size() > 0) {
			for (int i = 0; i < values.size(); i++) {
				selIndices[i] = exportOptions.indexOf(values.get(i));
			}
		}

		return selIndices;
	}

	/**
	 * Create an index selection array using values.
	 */
	private PdfArray buildSelectedIndexArray(Vector values, PdfDictionary fieldDict) {
		PdfArray idx = new PdfArray();
		int[] rawIndices = indicesOfValues(values);
		if (rawIndices != null) {
			for (int i = 0; i < rawIndices.length; i++) {
				idx.add(new PdfNumber(rawIndices[i]));
			}
		}
		return idx;
	}

	@Override
	public void applyDictionary(PdfDictionary newDict) throws PDFException {
		super.applyDictionary(newDict);

		// we need to update our selected index array if we have a new
		// dictionary
		if (fieldDict != null) {
			// /I is rebuilt from the current values for every new dictionary, including
			// single-select fields, where commitValues would otherwise remove it.
			fieldDict.put("I", buildSelectedIndexArray(getValues(), fieldDict));
		}
	}

	@Override
	public boolean isCombo() {
		return (getFieldFlags() & COMBO_FLAG) != 0;
	}

	@Override
	public boolean isEditable() {
		return (getFieldFlags() & EDIT_FLAG) != 0;
	}

	public boolean isSort() {
		return (getFieldFlags() & SORT_FLAG) != 0;
	}

	@Override
	public boolean isMultiSelect() {
		return (getFieldFlags() & MULTI_SELECT_FLAG) != 0;
	}

	@Override
	public boolean isSpellCheck() {
		// Spell checking is on unless the do-not-spell-check bit is set, the reverse of the other
		// flag getters.
		return (getFieldFlags() & DO_NOT_SPELL_CHECK_FLAG) == 0;
	}

	public void setEditable(boolean makeEdit) {
		int oldFlags = getFieldFlags();
		int newFlags = 0;
		if (makeEdit) {
			newFlags = oldFlags | EDIT_FLAG;
		} else {
			newFlags = oldFlags & (~EDIT_FLAG);
		}
		setFieldFlags(newFlags);
	}

	public void setMultiSelect(boolean multiSelect) {
		int oldFlags = getFieldFlags();
		int newFlags = 0;
		if (multiSelect) {
			newFlags = oldFlags | MULTI_SELECT_FLAG;
		} else {
			newFlags = oldFlags & (~MULTI_SELECT_FLAG);
		}
		setFieldFlags(newFlags);
	}

	public void setDoNotSpellCheck(boolean doNotSpellCheck) {
		int oldFlags = getFieldFlags();
		int newFlags = 0;
		if (doNotSpellCheck) {
			newFlags = oldFlags | DO_NOT_SPELL_CHECK_FLAG;
		} else {
			newFlags = oldFlags & (~DO_NOT_SPELL_CHECK_FLAG);
		}
		setFieldFlags(newFlags);
	}

	@Override
	public String getFieldType() {
		return FIELD_TYPE_CHOICE;
	}

	@Override
	public void reset() throws PDFException {
		super.reset();
		// Restores the /DV value, or clears the field when the dictionary has no /DV.
		setValue(getDefaultValue());
	}

	@Override
	public void setDefaultValue(String value) {
		if (value != null) {
			fieldDict.put("DV", new PdfName2(value));
		} else {
			fieldDict.remove("DV");
		}
	}

	@Override
	public void appendFormData(StringBuffer strBuf, boolean includeExports) throws UnsupportedEncodingException {
		// Each value becomes its own name=value pair under the full field name, joined by "&",
		// e.g. colors=red&colors=blue; both sides are URL-encoded as UTF-8.
		Vector values = getValues();

		if (values != null && values.size() > 0) {
			for (int i = 0; i < values.size(); i++) {
				if (i > 0)
					strBuf.append("&");

				strBuf.append(URLEncoder.encode(getFullFieldName(), "UTF-8") + "=" + URLEncoder.encode(values.get(i).toString(), "UTF-8"));
			}
		}
	}

	@Override
	public void saveValue(ContentStream aForm) {
		if (aForm != null) {
			// Multi-select clears the node's text and old children and then adds one "value" child
			// per selection; single select stores only the first value as text.
			if (isMultiSelect()) {
				aForm.setText((String) null);
				Vector exports = aForm.getChildren();
				if (exports != null) {
					for (int i = 0; i < exports.size(); i++) {
						aForm.removeChild((ContentStream) exports.get(i));
					}
				}

				if (values != null) {
					for (int i = 0; i < values.size(); i++) {
						ContentStream spValue = new ContentStream("value");
						spValue.setText(values.get(i).toString());
						aForm.addChild(spValue);
					}
				}
			} else {
				if (values != null && values.size() > 0)
					fieldXml.setText(values.get(0).toString());
				else
					fieldXml.setText((String) null);
			}

			// Focusable fields schedule a refresh through TimedFocusManager after the node
			// changes.
			if (isFocusable())
				TimedFocusManager.scheduleRefresh();
		}
	}

	@Override
	public void writeValueTo(ContentStream aForm) {
		Vector values = getValues();

		if (values != null) {
			// Unlike saveValue, this adds "value" children whether or not the field is
			// multi-select, and leaves existing children of aForm in place.
			for (int i = 0; i < values.size(); i++) {
				ContentStream spValue = new ContentStream("value");
				spValue.setText(PdfUtils.toText(values.get(i)));
				aForm.addChild(spValue);
			}
		}
	}
	
	@Override
	public void writeNode(ContentStream aForm, boolean parent) {
		// Values are joined with commas into one node named by getNodeName(), e.g. "a,b"; an empty
		// selection gives an empty text.
		ContentStream spValue = new ContentStream(getNodeName());
		Vector values = getValues();
		if (values != null) {
			StringBuffer valueStr = new StringBuffer();
			for (int i = 0; i < values.size(); i++) {
				if (i > 0) {
					valueStr.append(",");
				}
				valueStr.append(PdfUtils.toText(values.get(i)));
			}
			spValue.setText(valueStr.toString());
		}
		aForm.addChild(spValue);
	}

	@Override
	public void refreshFromNodes(ContentStream value, ContentStream exportValues) throws PDFException {
		// A node without children is read as one value from its own text, otherwise each child's
		// text becomes one entry; a null node changes nothing.
		if (value != null) {
			Vector values = value.getChildren();
			if (values == null || values.size() <= 0) {
				setValue(value.getText());
			} else {
				Vector<String> valueVector = new Vector<String>();
				for (int i = 0; i < values.size(); i++) {
					valueVector.add(((ContentStream) values.get(i)).getText());
				}
				setValues(valueVector);
			}
		}
	}

	@Override
	public void refreshValue() throws PDFException {
		// take the first "Value" child of the source node when no value is set
		if (fieldXml != null && PdfUtils.isEmpty((Object) getValue())) {
			ContentStream value = fieldXml.getChild("Value");
			if (value != null && value.getChildCount() > 0) {
				setValue(((ContentStream) value.getChildren().get(0)).getText());
			}
		}
	}

	@Override
	public void setValueFromNode(ContentStream value) throws PDFException {
		// Only children named "value" are read and null entries are skipped; the result is applied
		// even when it is empty, which clears a field that had values.
		Vector values = value.getChildren("value");
		if (values != null) {
			Vector<String> valueVector = new Vector<String>();
			for (int i = 0; i < values.size(); i++) {
				ContentStream childStream = (ContentStream) values.get(i);
				if (childStream != null) {
					String strVal = PdfUtils.toText((Object) childStream.getText());
					valueVector.add(strVal);
				}
			}
			setValues(valueVector);
		}
	}

	public void setCommitOnSelChange(boolean commitOnSelChange) {
		int oldFlags = getFieldFlags();
		int newFlags = 0;
		if (commitOnSelChange) {
			newFlags = oldFlags | COMMIT_ON_SEL_CHANGE_FLAG;
		} else {
			newFlags = oldFlags & (~COMMIT_ON_SEL_CHANGE_FLAG);
		}
		setFieldFlags(newFlags);
	}

	public boolean isCommitOnSelChange() {
		return (getFieldFlags() & COMMIT_ON_SEL_CHANGE_FLAG) != 0;
	}
}
