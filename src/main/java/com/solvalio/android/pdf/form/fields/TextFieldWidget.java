/*
 * Text form field that keeps its text in value, mirrors it to the V entry of the PDF field
 * dictionary and to the XML save node, and reads layout hints (insets, line height, vertical
 * alignment, date/time pattern) from the XML description in fieldXml. Every value change goes
 * through applyValueChecked. There an equal value only finishes the change, a document without
 * fill permission throws, and a field without a calculation task commits at once. A field with a
 * calculation task runs CalculationTask on a new thread, which fires the keystroke and validate
 * scripts and then commits through commitValueOf. dateFormat and formatType are filled only by
 * updateFormat, reached from refreshValue or refreshFromNodes, so getDateValue and
 * setDateTimeFields depend on one of those having run.
 */
package com.solvalio.android.pdf.form.fields;

import android.util.Log;

import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFPermissionException;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.form.TextField;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName2;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.io.PdfOutput;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfViewer.actions.JSAction;
import com.solvalio.android.pdfViewer.fonts.encoding.TextEncoder;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.android.xml.ContentStream;
import com.solvalio.notes.javascript.DateTimeField;
import com.solvalio.notes.javascript.support.Convert;
import com.solvalio.notes.javascript.support.FormatDetector;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Stack;
import java.util.Vector;

public class TextFieldWidget extends FormFieldBase implements TextField, DateTimeField {
	public static final String TYPE_NAME = "Tx";
	public static final String TYPE_DESC = "TextField";
	/**
	 * Field-flag bit masks: bit 12 multiline, 13 password, 20 file select, 22 no spell check, 23
	 * no scroll, 24 comb.
	 */
	private static final int MULTI_LINE_FLAG = 1 << 12;
	private static final int PASSWORD_FLAG = 1 << 13;
	private static final int FILE_SELECT_FLAG = 1 << 20;
	private static final int DO_NOT_SPELL_CHECK_FLAG = 1 << 22;
	private static final int DO_NOT_SCROLL_FLAG = 1 << 23;
	private static final int COMB_FLAG = 1 << 24;

	/**
	 * Order matters: getUiGroup returns the first of these that exists under ui, so textEdit is
	 * chosen over numericEdit when both are present.
	 */
	private static final String[] UI_NAMES = { "textEdit", "numericEdit", "dateTimeEdit", "passwordEdit", "barcode", "button", "checkButton", "choiceList", "defaultUi", "imageEdit", "signature" };

	/**
	 * Loaded from MaxLen in loadFromDictionary; setMaxLen updates both this and the dictionary.
	 */
	private int maxLength;
	/**
	 * Current text, null until it is loaded or set; only loadFromDictionary and commitValue assign
	 * it.
	 */
	private String value;
	/**
	 * Assigned only in the dateTimeEdit branch of updateFormat; while it is null, getDateValue
	 * returns null.
	 */
	private SimpleDateFormat dateFormat;
	private FormatType formatType;
	public String picture;
	/**
	 * Computed on first use by getJSFormat from the keystroke script, then cached.
	 */
	private JSFormatType jsFormat = null;

	public TextFieldWidget(AcroFormImpl acroForm, FormFieldBase parent, PdfDictionary fieldDict, PageContext pagePainter, RenderContext renderContext, int pageNum, int docId, Destinations destinations, boolean save, Stack<FormFieldBase> formFields) throws PDFException {
		super(acroForm, parent, fieldDict, pagePainter, renderContext, pageNum, docId, destinations, save, formFields);
	}

	/**
	 * Returns an inset in points. An explicit margin attribute wins. Otherwise a visible border
	 * gives twice the chosen edge's thickness, doubled again for 3D strokes. A ui group with
	 * neither gives 0, and no ui group at all keeps defaultVal. Example: a raised 0.5pt edge is
	 * 0.17639 mm, doubled to 0.35278 mm, and 0.35278 / 25.4 * 2 * 72 = 2 points.
	 */
	private double computeInset(double defaultVal, String tag, int edge) {
		double val = defaultVal;
		ContentStream ui = getUiGroup();
		if (ui != null) {
			ContentStream insets = ui.getChild("margin"); //$NON-NLS-1$
			String str = null;
			if (insets != null) {
				str = insets.getAttribute(tag);
				if (str != null) {
					// Converts millimetres to points (mm / 25.4 * 72), so 25.4 mm becomes 72
					// points.
					return InstantFocusManager.toMillimeters(str) / 25.4d * 72d;
				}
			}
			ContentStream border = ui.getChild("border"); //$NON-NLS-1$
			if (border != null) {
				String presence = border.getAttribute("presence"); //$NON-NLS-1$
				if (!PdfUtils.stringsEqual(presence, "hidden")) { //$NON-NLS-1$
					// 0.5pt expressed in millimeters
					val = 0.17638888888888887d;
					Vector<ContentStream> edges = border.getChildren("edge"); //$NON-NLS-1$
					if (edges != null && edges.size() > 0) {
						// The index is clamped to the last edge, so a border with a single edge
						// serves every side; callers pass 0 for the top and 3 for the left.
						ContentStream lastEdge = edges.get(Math.min(edge, edges.size() - 1));
						val = InstantFocusManager.toMillimeters(lastEdge.getAttributeOrDefault("thickness", "0.5pt")); //$NON-NLS-1$ //$NON-NLS-2$
						String stroke = lastEdge.getAttributeOrDefault("stroke", "solid"); //$NON-NLS-1$ //$NON-NLS-2$
						if (stroke.equalsIgnoreCase("embossed") || stroke.equalsIgnoreCase("etched") || stroke.equalsIgnoreCase("lowered") || //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								stroke.equalsIgnoreCase("raised")) { //$NON-NLS-1$
							val *= 2;
						}
					}
					// The thickness is counted twice, so the default 0.5pt solid border gives an
					// inset of 1 point.
					return val / 25.4d * 2d * 72d;
				}
			}
			// A ui group whose border is hidden or missing gets no inset, not defaultVal.
			val = 0;
		}
		return val;
	}

	/**
	 * Probes the names in array order and returns the first child found, or null when parent has
	 * none of them.
	 */
	private ContentStream findFirstChild(ContentStream parent, String[] childGroups) {
		for (int i = 0; i < childGroups.length; ++i) {
			ContentStream child = parent.getChild(childGroups[i]);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	/**
	 * Static entry that CalculationTask uses after its scripts have run, because commitValue is
	 * private.
	 */
	public static void commitValueOf(TextFieldWidget field, String newValue, Integer[] rc) {
		field.commitValue(newValue, rc);
	}

	/**
	 * Nothing waits for the thread, so the value changes some time after this returns. recalculate
	 * decides whether CalculationTask then posts a RecalcTask to the UI thread.
	 */
	private void calculateInBackground(String newValue, boolean recalculate, Integer[] rc) {
		new Thread(new CalculationTask(this, newValue, rc, recalculate)).start();
	}

	/**
	 * Steps in order: store the value, finish the change with rc, write or remove V, save to
	 * saveNode, then recalculate. Password fields skip both the V entry and the save node. A
	 * recalculation failure is only printed, and the value stays committed.
	 */
	private void commitValue(String newValue, Integer[] rc) {
		value = newValue;
		finishValueChange(rc);
		if (fieldDict != null && !isPassword()) {
			if (newValue != null)
				fieldDict.put("V", new PdfName2(newValue)); //$NON-NLS-1$
			else
				fieldDict.remove("V"); //$NON-NLS-1$
		}
		if (!isPassword()) {
			saveValue(saveNode);
		}
		try {
			recalculate();
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when there is no XML, no ui element, or none of the UI_NAMES children.
	 */
	private ContentStream getUiGroup() {
		ContentStream ui = null;
		if (fieldXml != null) {
			ContentStream ui2 = fieldXml.getChild("ui"); //$NON-NLS-1$
			if (ui2 != null)
				ui = findFirstChild(ui2, UI_NAMES);
		}
		return ui;
	}

	/**
	 * numericEdit gives NUMERIC. dateTimeEdit starts as DATE with "MMM d, yyyy" and is then
	 * refined by the picture string: named pictures map to fixed patterns, and any other picture
	 * is translated into SimpleDateFormat letters. An empty picture keeps the DATE default.
	 */
	private void updateFormat() {
		formatType = FormatType.NORMAL;
		if (fieldXml != null) {
			ContentStream ui = fieldXml.getChild("ui"); //$NON-NLS-1$
			if (ui != null) {
				if (ui.getChild("numericEdit") != null) { //$NON-NLS-1$
					formatType = FormatType.NUMERIC;
				} else if (ui.getChild("dateTimeEdit") != null) {
					formatType = FormatType.DATE;
					dateFormat = new SimpleDateFormat("MMM d, yyyy"); //$NON-NLS-1$
					picture = getFormatPicture();
					if (PdfUtils.isEmpty((Object) picture)) {
						return;
					}
					if (picture.equals("date.short{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MM/dd/yy"); //$NON-NLS-1$
					} else if (picture.equals("date.medium{}")) { //$NON-NLS-1$
						// keeps the default date format
					} else if (picture.equals("date.default{}")) { //$NON-NLS-1$
						// keeps the default date format
					} else if (picture.equals("date.long{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MMMM dd, yyyy"); //$NON-NLS-1$
					} else if (picture.equals("date.full{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy"); //$NON-NLS-1$
					} else if (picture.equals("time.short{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("hh:mm a"); //$NON-NLS-1$
						formatType = FormatType.TIME;
					} else if (picture.equals("time.medium{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.TIME;
					} else if (picture.equals("time.default{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.TIME;
					} else if (picture.equals("time.long{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.TIME;
					} else if (picture.equals("time.full{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("hh:mm:ss a Z"); //$NON-NLS-1$
						formatType = FormatType.TIME;
					} else if (picture.equals("datetime.default{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.DATETIME;
					} else if (picture.equals("datetime.medium{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.DATETIME;
					} else if (picture.equals("datetime.short{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MM/dd/yy a hh:mm a"); //$NON-NLS-1$
						formatType = FormatType.DATETIME;
					} else if (picture.equals("datetime.long{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("MMMM dd, yyyy hh:mm:ss a"); //$NON-NLS-1$
						formatType = FormatType.DATETIME;
					} else if (picture.equals("datetime.full{}")) { //$NON-NLS-1$
						dateFormat = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm:ss a Z"); //$NON-NLS-1$
						formatType = FormatType.DATETIME;
					} else {
						// Lowering H makes every custom pattern use 12-hour hours; e.g.
						// time{HH:MM} ends up as hh:mm once M is also lowered to minutes.
						String pattern = picture.replaceAll("H", "h"); //$NON-NLS-1$ //$NON-NLS-2$
						if (pattern.startsWith("time{")) { //$NON-NLS-1$
							formatType = FormatType.TIME;
							pattern = pattern.replace("time", "").replace("{", "").replace("}", "").replaceAll("A", "a").replaceAll("S", "s").replaceAll("M", "m"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
							try {
								// A pattern that SimpleDateFormat rejects is logged and replaced
								// by a fixed pattern, so the refresh carries on.
								dateFormat = new SimpleDateFormat(pattern);
							} catch (Throwable e) {
								dateFormat = new SimpleDateFormat("hh:mm:ss a"); //$NON-NLS-1$
								Log.e("error", Log.getStackTraceString(e)); //$NON-NLS-1$
							}
						} else if (pattern.startsWith("h:") || pattern.startsWith("hh:")) { //$NON-NLS-1$ //$NON-NLS-2$
							formatType = FormatType.TIME;
							pattern = pattern.replaceAll("A", "a").replaceAll("S", "s").replaceAll("M", "m"); //$NON-NLS-1$ //$NON-NLS-2$
							try {
								dateFormat = new SimpleDateFormat(pattern);
							} catch (Throwable e) {
								dateFormat = new SimpleDateFormat("hh:mm:ss a"); //$NON-NLS-1$
								Log.e("error", Log.getStackTraceString(e)); //$NON-NLS-1$
							}
						} else if (pattern.contains("time")) { //$NON-NLS-1$
							formatType = FormatType.DATETIME;
							int index = pattern.indexOf("time"); //$NON-NLS-1$
							char[] chars = pattern.toCharArray();
							// months after the time part are minutes
							for (int i = 0; i < chars.length; ++i) {
								if (chars[i] == 'M')
									if (i > index) {
										chars[i] = 'm';
									}
							}
							pattern = new String(chars).replaceAll("Y", "y").replaceAll("D", "d").replaceAll("A", "a").replaceAll("S", "s").replace("time", "").replace("date", "").replace("{", "").replace("}", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$ //$NON-NLS-11$
							try {
								dateFormat = new SimpleDateFormat(pattern);
							} catch (Throwable e) {
								dateFormat = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a"); //$NON-NLS-1$
								Log.e("error", Log.getStackTraceString(e)); //$NON-NLS-1$
							}
						} else {
							// Everything else is treated as a date picture: date{MMM D, YYYY}
							// becomes MMM d, yyyy, and M stays a month.
							formatType = FormatType.DATE;
							pattern = pattern.replace("date", "").replace("{", "").replace("}", "").replaceAll("Y", "y").replaceAll("D", "d"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
							try {
								dateFormat = new SimpleDateFormat(pattern);
							} catch (Throwable e) {
								dateFormat = new SimpleDateFormat("MMM d, yyyy"); //$NON-NLS-1$
								Log.e("error", Log.getStackTraceString(e)); //$NON-NLS-1$
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Prefers the text of format/picture and falls back to ui/picture when that is empty. It
	 * expects fieldXml and its ui child to be non-null, which updateFormat has already checked
	 * before calling it.
	 */
	private String getFormatPicture() {
		String fmt = ""; //$NON-NLS-1$
		ContentStream format = fieldXml.getChild("format"); //$NON-NLS-1$
		if (format != null) {
			ContentStream picture = format.getChild("picture"); //$NON-NLS-1$
			fmt = picture.getText();
		}
		if (PdfUtils.isEmpty((Object) fmt)) {
			ContentStream picture = fieldXml.getChild("ui").getChild("picture"); //$NON-NLS-1$ //$NON-NLS-2$
			if (picture != null) {
				fmt = picture.getText();
			}
		}
		return fmt;
	}

	/**
	 * True for every JS format other than NORMAL and NUMERIC.
	 */
	public boolean hasDateTimeFormat() {
		return !getJSFormat().equals(DateTimeField.JSFormatType.NORMAL) && !getJSFormat().equals(DateTimeField.JSFormatType.NUMERIC);
	}

	/**
	 * Converts lineHeight from the para element into points; defVal is returned when there is no
	 * XML, no para element or no attribute.
	 */
	public double getLineHeight(double defVal) {
		double val = defVal;
		if (fieldXml != null) {
			ContentStream para = fieldXml.getChild("para"); //$NON-NLS-1$
			if (para != null) {
				String str = para.getAttribute("lineHeight"); //$NON-NLS-1$
				if (str != null)
					val = InstantFocusManager.toMillimeters(str) / 25.4d * 72d;
			}
		}
		return val;
	}

	/**
	 * With no XML the caller's default is returned. When XML exists the default is ignored, and a
	 * missing or unrecognised vAlign gives 1.
	 */
	public int getVAlign(int defVal) {
		int val = defVal;
		if (fieldXml != null) {
			// "middle" maps to 0, "bottom" to 3, anything else to 1
			val = 1;
			ContentStream para = fieldXml.getChild("para"); //$NON-NLS-1$
			if (para != null) {
				String str = para.getAttribute("vAlign"); //$NON-NLS-1$
				if (str != null) {
					if (str.equalsIgnoreCase("middle")) { //$NON-NLS-1$
						val = 0;
					} else if (str.equalsIgnoreCase("bottom")) { //$NON-NLS-1$
						val = 3;
					}
				}
			}
		}
		return val;
	}

	@Override
	public void clearValue() throws PDFException {
		// Uses an empty string rather than null, so once committed V stays in the dictionary with
		// an empty value.
		this.setValue(""); //$NON-NLS-1$

	}

	/**
	 * month is zero-based, as Calendar.set expects. Formatting uses dateFormat, so updateFormat
	 * must already have assigned it.
	 */
	public void setDateTimeFields(int day, int month, int year, int hour, int minute, int second) throws PDFException {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, day, hour, minute, second);
		setValue(dateFormat.format(cal.getTime()));
	}

	@Override
	public void setValueFromNode(ContentStream fieldXml) throws PDFException {
		ContentStream cs = fieldXml.getChild("value"); //$NON-NLS-1$
		if (cs != null)
			setValue(PdfUtils.toText((Object) cs.getText()));
	}

	@Override
	public void refreshFromNodes(ContentStream node, ContentStream fieldNode) throws PDFException {
		if (node != null) {
			if (!PdfUtils.stringsEqual(value, node.getText())) {
				setValue(node.getText());
			}
		}
		updateFormat();
	}

	@Override
	public void writeNode(ContentStream formNode, boolean xfdf) {
		ContentStream thisNode = new ContentStream(getNodeName());
		thisNode.setText(getValue());
		formNode.addChild(thisNode);
	}

	@Override
	public void writeValueEntry(PdfOutput out) throws IOException {
		// The text is encoded by TextEncoder and written as a PDF string; a null value writes no
		// /V entry.
		String s = getValue();
		if (s != null) {
			byte bytes[] = null;
			bytes = TextEncoder.getInstance().encode(s, false);
			out.writeString("/V "); //$NON-NLS-1$
			out.write(PdfName2.encode(bytes, true, false));
			out.writeString("\n"); //$NON-NLS-1$
		}
	}

	@Override
	public void loadFromDictionary(FormFieldBase parent, PdfDictionary fieldDict) throws PDFException {
		if (fieldDict != null) {
			PdfObject value = fieldDict.get("V"); //$NON-NLS-1$
			if (value != null) {
				this.value = value.getStringValue();
			}
			maxLength = PdfUtils.getInt(fieldDict.get("MaxLen")); //$NON-NLS-1$
		}
	}

	@Override
	public void setValueFromScript(Object value) throws PDFException {
		String svalue = Convert.asString(value);
		applyValueChecked(svalue, true, false, true, null);
	}

	/**
	 * notify follows recalculate, and recalcFirst is false, so an unchanged value only finishes
	 * the change.
	 */
	public void setValueAndNotify(String value, boolean recalculate) throws PDFException {
		applyValueChecked(value, recalculate, true, false, null);
	}

	/**
	 * rc reaches finishValueChange on every path: directly, through commitValue, through
	 * CalculationTask once it finishes, or before the permission exception is thrown. Writing is
	 * allowed when there is no permissions object, when the owner password was entered, or when
	 * filling form fields is permitted.
	 */
	public void applyValueChecked(String newValue, boolean recalculate, boolean notify, boolean recalcFirst, Integer[] rc) throws PDFException {
		if (PdfUtils.valuesEqual(newValue, value)) {
			finishValueChange(rc);
			if (recalcFirst)
				recalculate();
		} else {
			PDFPermissions permissions = getViewer().getDocument().getPermissions();
			if (permissions == null || permissions.ownerPasswordEntered() || permissions.isFillFormFieldsAllowed()) {
				if (getCalcTask() == null) {
					commitValue(newValue, rc);
				} else {
					calculateInBackground(newValue, notify, rc);
				}
			} else {
				finishValueChange(rc);
				throw new PDFPermissionException("No permission to fill form fields"); //$NON-NLS-1$
			}
		}
	}

	@Override
	public void appendFormData(StringBuffer fdf, boolean forXML) throws UnsupportedEncodingException {
		String s = getValue();
		if (s == null)
			s = ""; //$NON-NLS-1$
		fdf.append(URLEncoder.encode(getFullFieldName(), "UTF-8") + "=" + URLEncoder.encode(s, "UTF-8")); //$NON-NLS-1$ //$NON-NLS-2$

	}

	public double getLeftInset(double defVal) {
		return computeInset(defVal, "leftInset", 3); //$NON-NLS-1$
	}

	/**
	 * Each flag setter rebuilds the flags word: OR sets the bit, AND with the complement clears
	 * it, and other bits are left as they were.
	 */
	public void setComb(boolean comb) {
		setFieldFlags(comb ? (getFieldFlags() | COMB_FLAG) : (getFieldFlags() & ~COMB_FLAG));
	}

	public boolean isDoNotScroll() {
		return (getFieldFlags() & DO_NOT_SCROLL_FLAG) > 0;
	}

	public double getTopInset(double defVal) {
		return computeInset(defVal, "topInset", 0); //$NON-NLS-1$
	}

	@Override
	public void writeValueTo(ContentStream fieldNode) {
		ContentStream value = new ContentStream("value"); //$NON-NLS-1$
		value.setText(getValue());
		fieldNode.addChild(value);
	}

	public void setPassword(boolean password) {
		setFieldFlags(password ? (getFieldFlags() | PASSWORD_FLAG) : (getFieldFlags() & ~PASSWORD_FLAG));
	}

	/**
	 * Parses the stored text with dateFormat. Returns null when there is no format, the text is
	 * empty, or parsing fails.
	 */
	public Calendar getDateValue() {
		Calendar date = null;
		if (dateFormat != null && !PdfUtils.isEmpty((Object) value)) {
			try {
				Date d = dateFormat.parse(value);
				if (d != null) {
					date = Calendar.getInstance();
					date.setTime(d);
				}
			} catch (ParseException e) {
				// ignore
			}
		}
		return date;
	}

	@Override
	public void saveValue(ContentStream node) {
		if (node != null) {
			node.setText(value);
			if (needsRecalc()) {
				TimedFocusManager.scheduleRefresh();
			}
		}
	}

	public void setDoNotSpellCheck(boolean doNotSpellCheck) {
		setFieldFlags(doNotSpellCheck ? (getFieldFlags() | DO_NOT_SPELL_CHECK_FLAG) : (getFieldFlags() & ~DO_NOT_SPELL_CHECK_FLAG));
	}

	public void setFileSelect(boolean fileSelect) {
		setFieldFlags(fileSelect ? (getFieldFlags() | FILE_SELECT_FLAG) : (getFieldFlags() & ~FILE_SELECT_FLAG));
	}

	/**
	 * Set DoNotScroll flag
	 * 
	 * @param doNotScroll
	 */
	public void setDoNotScroll(boolean doNotScroll) {
		setFieldFlags(doNotScroll ? (getFieldFlags() | DO_NOT_SCROLL_FLAG) : (getFieldFlags() & ~DO_NOT_SCROLL_FLAG));
	}

	/**
	 * @return the dateFormat
	 */
	@Override
	public SimpleDateFormat getDateFormat() {
		return dateFormat;
	}

	@Override
	public String getDefaultValue() {
		try {
			PdfObject value = fieldDict.get("DV"); //$NON-NLS-1$
			if (value != null) {
				return value.getStringValue();
			}
		} catch (PDFException e) {
			LicenseChecker.logError(e);
		}
		return null;
	}

	@Override
	public String getFieldTypeDesc() {
		return TYPE_DESC;
	}

	/**
	 * @return the formatType
	 */
	@Override
	public FormatType getFormatType() {
		return formatType;
	}

	@Override
	public JSFormatType getJSFormat() {
		if (jsFormat == null) {
			jsFormat = JSFormatType.NORMAL;
			if (getTriggerActions() != null) {
				Vector keyStrokes = getTriggerActions().getKeystrokeActions();
				if (keyStrokes != null && keyStrokes.size() == 1 && keyStrokes.elementAt(0) instanceof JSAction) {
					try {
						jsFormat = FormatDetector.detect(((JSAction) keyStrokes.elementAt(0)).getJavascript());
					} catch (PDFException e) {
						// keeps the normal format
					}
				}
			}
		}
		return jsFormat;
	}

	@Override
	public int getMaxLength() {
		return maxLength;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean isEmpty() {
		return hasNoValue();
	}

	@Override
	public boolean isMultiLine() {
		return (getFieldFlags() & MULTI_LINE_FLAG) > 0;
	}

	@Override
	public void refreshValue() throws PDFException {
		if (fieldXml != null) {
			if (PdfUtils.isEmpty((Object) getValue())) {
				ContentStream valueNode = fieldXml.getChild("Value"); //$NON-NLS-1$
				if (valueNode != null && valueNode.getChildCount() > 0) {
					String newValue = ((ContentStream) valueNode.getChildNodes().get(0)).getText();
					if (!PdfUtils.stringsEqual(value, newValue)) {
						setValue(newValue);
					}
				}
			}
		}
		updateFormat();
	}

	@Override
	public String getFieldType() {
		return TYPE_NAME;
	}

	@Override
	public void reset() throws PDFException {
		super.reset();
		setValue(getDefaultValue());
	}

	@Override
	public boolean hasNoValue() {
		return PdfUtils.isEmpty((Object) value);
	}

	@Override
	public void setDateTime(String itDateTime, Calendar dateTime) throws PDFException {
		setValue(itDateTime);
	}

	@Override
	public void setDefaultValue(String value) {
		if (value != null) {
			fieldDict.put("DV", new PdfName2(value)); //$NON-NLS-1$
		} else {
			fieldDict.remove("DV"); //$NON-NLS-1$
		}
	}

	@Override
	public void setMaxLen(int maxLen) {
		maxLength = maxLen;
		if (fieldDict != null) {
			fieldDict.put("MaxLen", new PdfNumber(maxLen)); //$NON-NLS-1$
		}
	}

	@Override
	public void setValue(String newValue) throws PDFException {
		this.setValueAndNotify(newValue, true);
	}

	public boolean isFileSelect() {
		return (getFieldFlags() & TextFieldWidget.FILE_SELECT_FLAG) > 0;
	}

	public boolean isPassword() {
		return (getFieldFlags() & PASSWORD_FLAG) > 0;
	}

	public boolean isDoNotSpellCheck() {
		return (getFieldFlags() & DO_NOT_SPELL_CHECK_FLAG) > 0;
	}

	/**
	 * Flag getters compare with > 0, which is enough because every mask here, up to bit 24, is a
	 * positive int.
	 */
	public boolean isComb() {
		return (getFieldFlags() & COMB_FLAG) > 0;
	}

}
