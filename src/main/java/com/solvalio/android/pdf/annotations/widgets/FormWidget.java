/*
 * Provides the shared base for form-field widget annotations. A factory picks the concrete widget
 * subclass from the runtime class of the backing field, initialises it from the annotation
 * dictionary, applies border style and maximum length, loads it again, and builds its appearance
 * from the AP entry. The widget keeps the field, the parsed appearance-characteristics values, a
 * lazily computed font and default-appearance string, and a recorded Picture of the current
 * appearance state that draw replays. Event methods get the document's JavaScript handler through
 * the field and run each JSAction of the matching trigger list in order. Changes to hidden,
 * printable and appearance state are written back into the annotation dictionary.
 */
package com.solvalio.android.pdf.annotations.widgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.Log;

import com.solvalio.android.content.ContentStream;
import com.solvalio.android.license.LicenseChecker;
import com.solvalio.android.pdf.DocumentEvent;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.PDFPermissions;
import com.solvalio.android.pdf.PDFRenderHints;
import com.solvalio.android.pdf.annotations.Widget;
import com.solvalio.android.pdf.annotations.support.AnnotationAppearance;
import com.solvalio.android.pdf.annotations.support.AnnotationUtils;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfName;
import com.solvalio.android.pdf.objects.PdfNumber;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdf.objects.PdfString;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.android.pdf.form.fields.CheckBoxFieldImpl;
import com.solvalio.android.pdf.form.fields.ComboBoxFieldImpl;
import com.solvalio.android.pdf.form.fields.FormField;
import com.solvalio.android.pdf.form.fields.FormFieldBase;
import com.solvalio.android.pdf.form.fields.FormTextState;
import com.solvalio.android.pdf.form.fields.ListBoxField;
import com.solvalio.android.pdf.form.fields.ListFieldWidget;
import com.solvalio.android.pdf.form.fields.PushButtonField;
import com.solvalio.android.pdf.form.fields.TextFieldImpl;
import com.solvalio.android.pdf.form.fields.UnknownField;
import com.solvalio.android.pdfProcess.Destinations;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.android.pdfProcess.render.PdfCanvas;
import com.solvalio.android.pdfProcess.render.PdfRenderer;
import com.solvalio.android.pdfViewer.actions.JSAction;
import com.solvalio.android.pdfViewer.rendering.ActionContext;
import com.solvalio.android.pdfViewer.rendering.AppearanceStream;
import com.solvalio.android.pdfViewer.rendering.PageContext;
import com.solvalio.android.pdfViewer.rendering.RenderContext;
import com.solvalio.android.pdfViewer.fonts.PdfFont;
import com.solvalio.notes.javascript.Event;
import com.solvalio.notes.javascript.Field;
import com.solvalio.notes.javascript.handler.JavaScriptHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public abstract class FormWidget extends ActionAnnotation implements Widget {

	/**
	 * Shared by every widget, so changing it changes all highlighting. MULTIPLY blending tints
	 * what is already drawn instead of covering it.
	 */
	public final static Paint highlightPaint = new Paint();
	static {
		highlightPaint.setColor(Color.rgb(205, 213, 255));
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}
	
	/**
	 * Shared 2-pixel red stroke that draw puts around required fields when highlighting is on.
	 */
	public final static Paint borderPaint = new Paint();
	static {
		borderPaint.setColor(Color.rgb(255, 0, 0));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2.0f);
	}

	/**
	 * Formats font sizes written into the default-appearance string. US symbols keep a dot as
	 * decimal separator on any device locale, and the pattern gives one to seven fraction digits,
	 * so 20 becomes 20.0 and 9.375 stays 9.375.
	 */
	public static final DecimalFormat numberFormat;
	static {
		numberFormat = new DecimalFormat("0.0######", new DecimalFormatSymbols(Locale.US));
	}

	public final static double fontSizeRatio = 0.62;
	
	public FormFieldBase formField;
	/**
	 * Stays 0 unless initFromDictionary reads an H entry or setHighlightMode is called; see
	 * initFromDictionary for the mapping.
	 */
	private int highlightMode = 0;
	/**
	 * Filled lazily by getAppearanceStreamOrCreate from the AP entry and then cached.
	 */
	public AnnotationAppearance appearanceStream;
	/**
	 * Key into the state table in setAppearanceStream and into the N sub-dictionary in
	 * getNormalAppearanceStream.
	 */
	public String appearanceState;

	public final int initialX = 0;
	public final int initialY = 0;
	public final int initialRotation = 0;

	public PageContext pageContext;

	private int maxLength;
	private int borderStyle;
	private int backgroundColor;
	private int borderColor;
	/**
	 * -1 makes getHorzTextAlign fall back to the field's alignment; initFromDictionary overwrites
	 * it with whatever readTextAlign returns.
	 */
	private int horzTextAlign = -1;
	private String caption;
	/**
	 * font and appearanceString are normally computed together by updateDefaultAppearance on first
	 * access; setFont, setTextColor and setAppearanceString replace them directly.
	 */
	private PdfFont font;
	private String appearanceString;
	
	
	/**
	 * Degrees, overwritten by the MK R entry; updateDefaultAppearance uses it to choose width or
	 * height when sizing an automatic font.
	 */
	public int rotation = 0;
	
	

	/**
	 * Only stores the field; create does the dictionary-driven setup, and every widget it builds
	 * gets a scaling factor of 0.
	 */
	public FormWidget(float dpiScalingFactor, FormFieldBase formField) {
		super(dpiScalingFactor);
		setField(formField);
	}

	/**
	 * The first matching instanceof test wins, so the order of the tests matters if the field
	 * classes inherit from one another. Returns null when the field type is null and throws
	 * PDFException for a field class not listed.
	 */
	public static FormWidget create(FormFieldBase formField, PdfDictionary annotDict, RenderContext rc,
			Destinations destinations, PageContext pageContext, int borderStyle, int maxLength) throws PDFException { 
		
		FormWidget widget = null;
		
		String fieldType = formField.getFieldType();

		// A null field type skips the dispatch entirely, leaving widget null so the method returns
		// null instead of throwing.
		if (fieldType != null) {
			
			if (formField instanceof PushButtonField) {
				widget = new PushButtonWidget(0f, formField);
			} else if (formField instanceof CheckBoxFieldImpl) {
				widget = new CheckBoxWidget(0f, formField);
			} else if (formField instanceof TextFieldImpl) {
				if (((TextFieldImpl) formField).isSignature()) {
					widget = new SignatureWidget(0f, formField);
				} else {
					widget = new TextFieldWidget(0f, formField);
				}
			} else if (formField instanceof ComboBoxFieldImpl) {
				widget = new ComboBoxWidget(0f, formField);
			} else if (formField instanceof ListBoxField) {
				widget = new ListBoxWidget(0f, formField);
			} else if (formField instanceof ListFieldWidget) {
				widget = new RadioButtonWidget(0f, formField);
			} else if (formField instanceof UnknownField) {
				widget = new UnknownWidget(0f, formField);
			} else {
				throw new PDFException("Unsupported widget type: " + fieldType);
			}
		}
		
		if (widget == null){
			return null;
		}
		
		// Stored before the initialisation calls below so that anything they reach through
		// annotationDict already sees this dictionary.
		widget.annotationDict = annotDict;
		// initFromDictionary runs before border style and maximum length are applied and
		// loadFromDictionary after, so only the loading step sees both values.
		widget.initFromDictionary(annotDict, rc, pageContext, destinations, 0f);
		widget.setBorderStyle(borderStyle);
		widget.setMaxLength(maxLength);
		widget.loadFromDictionary(annotDict, rc, pageContext, destinations, 0f);
		
		// Without an AP entry no appearance is set here; getDrawingPicture tries again lazily
		// through getAppearanceStreamOrCreate.
		PdfDictionary appearanceDict = (PdfDictionary) annotDict.get("AP");
		if (appearanceDict != null){
			widget.setAppearanceStream(CoordinateUtils.createAppearance(appearanceDict, rc, pageContext, widget.getRectangle()));
		}
		
		return widget;
	}

	/**
	 * With a nonzero field font size, font and DA come straight from the text state. With size 0
	 * (automatic) the size is 75% of the rectangle height, or of its width when rotated, capped at
	 * 20, or 12 for multiline combo boxes, and the size in the DA is rewritten. Example: an
	 * unrotated field 30 high gives 0.75 * 30 = 22.5, capped to 20, so '/Helv 0 Tf 0 g' becomes
	 * '/Helv 20.0 Tf 0 g'.
	 */
	private void updateDefaultAppearance() {
		PdfFont font = formField.getTextState().getFont();
		String defaultAppearance = null;
		
		if (formField.getTextState().getFontSize() == 0f) {
			float fillRatio = 0.75f;
			float fontHeight = (float) (fillRatio * getRectangle().height());
			float fontWidth;
			// True for 90, 270 and any other odd multiple of 90, where the rectangle's width
			// limits the text instead of its height.
			if (getRotation() % 90 == 0 && getRotation() % 180 != 0) {
				// width and height need to be swapped
				fontWidth = (float) (fillRatio * getRectangle().width());
			} else {
				fontWidth = fontHeight;
			}
			float fontSize = fontWidth;

			float defaultMaxFontSize = 20f;
			if (formField instanceof ComboBoxFieldImpl && ((ComboBoxFieldImpl)formField).isMultiLine()){
				defaultMaxFontSize = 12f;
			}
			
			fontSize = Math.min(defaultMaxFontSize, fontSize);			
			
			font = font.withSize(fontSize);
			// Stored here as well as at the end because the early return below would otherwise
			// leave font unset.
			this.font = font;

			FormTextState textState = formField.getTextState();
			
			defaultAppearance = textState.getDefaultAppearance();
			// On this return appearanceString keeps its old value, null on the first call, so
			// getAppearanceString runs this method again on every call.
			if (PdfUtils.isNullOrEmpty(formField.getTextState().getFontName()) || PdfUtils.isNullOrEmpty(defaultAppearance)) return;

			// Both positions are found in the original DA; the rebuilt string keeps everything
			// from the first ' Tf' onward and replaces the old size between the font name and it
			// with the new one.
			int fontResIndex = defaultAppearance.indexOf(formField.getTextState().getFontName());
			int sizeIndex = defaultAppearance.indexOf(" Tf");
			
			if (fontResIndex == -1){ // if the font for this field does not exist in the default apperance, add it at the beginning of the string 
				defaultAppearance = new StringBuilder().append("/").append(textState.getFontName()).append(" ").append(numberFormat.format(fontSize)).append(defaultAppearance.substring(sizeIndex)).toString();
			} else{
				defaultAppearance = new StringBuilder().append(defaultAppearance.substring(0, fontResIndex)).append(
							formField.getTextState().getFontName()).append(" ").append(numberFormat.format(fontSize)).append(defaultAppearance.substring(sizeIndex)).toString();
			}

		} else{
			// An explicit size keeps the text state's font and its DA unchanged.
			defaultAppearance = formField.getTextState().getDefaultAppearance();
		}

		this.font = font;
		this.appearanceString = defaultAppearance;
		
	}

	/**
	 * First access runs updateDefaultAppearance, which fills appearanceString as well.
	 */
	public PdfFont getFont() {
		if (font == null){
			updateDefaultAppearance();
		}
		
		return font;
	}
	
	/**
	 * Renders only when forced and the widget is not hidden. The return value is null on every
	 * path, and a PDFException from rendering is only logged.
	 */
	@Override
	public PdfDictionary refreshAppearance(PDFDocument doc, boolean bForce) {
		
		try {
			if (bForce && !isHidden()){
				render((PdfCanvas) null, (PdfRenderer) null);
			}
		} catch (PDFException e) {
			LicenseChecker.logError(e);
		}
		
		return null;
	}

	/**
	 * Same as runKeystrokeActionsWithValue with an empty current value.
	 */
	public String runKeystrokeActions(String change, String newValue, int currentPos) {
		return runKeystrokeActionsWithValue(change, "", newValue, currentPos);
	}

	/**
	 * Passes the proposed change through each JavaScript keystroke action in order, giving each
	 * script the change returned by the previous one, with both position arguments set to
	 * currentPos. If a script sets rc to false the result is an empty string and later actions are
	 * skipped. Example: 'a' turned into 'A' by the first script and accepted by the second returns
	 * 'A'; rejected by the second it returns ''.
	 */
	public String runKeystrokeActionsWithValue(String change, String value, String newValue, int currentPos) {
		String retVal = change;
		JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getField().getTriggerActions() == null
				|| getField().getTriggerActions().getKeystrokeActions() == null) {
			return retVal;
		}

		Vector actions = getField().getTriggerActions().getKeystrokeActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				Event js = jsHandler.executeKeystroke((JSAction) actions.get(nIndex), jsHandler.toField(getField()), new Integer(0), retVal, value,
						Boolean.FALSE, Boolean.FALSE, Boolean.FALSE, new Integer(currentPos), new Integer(currentPos), getField()
								.getFullFieldName(), newValue, Boolean.FALSE);
				if (!js.jsGet_rc()) {
					retVal = "";
					break;
				} else {
					retVal = js.jsGet_change();
				}
			}
		}
		return retVal;
	}

	public void setRotation(int rotation) {
		this.rotation = rotation;
	}

	/**
	 * Replays the recorded appearance, then, when field highlighting is enabled globally and the
	 * field is not read-only, multiplies a light blue tint over a rectangle from 0,0 to the
	 * widget's width and height, and outlines it in red for required fields.
	 */
	@Override
	public void draw(Canvas g, boolean bSelected) {
		Picture drawingPicture = getDrawingPicture();
		if (drawingPicture != null) {
			g.drawPicture(getDrawingPicture());
		}
				
		if (PDFRenderHints.isHighlightFields() && isInteractive()) {
			 
			 float width = rectangle.width();
	         float height = rectangle.height();
	         
	         g.drawRect(0.0f, 0.0f, width, height, highlightPaint);
	         if (isRequired()){
	        	 g.drawRect(0.0f, 0.0f, width, height, borderPaint);
	         }
			   
	     }
	}
	
	/**
	 * With a state table and a current state, records that state's appearance into a new Picture
	 * sized to the rectangle, truncated to whole pixels. The appearanceStream field is not
	 * assigned on this path, and a state missing from the table leaves the old picture. Any other
	 * case goes to the superclass.
	 */
	@Override
	public void setAppearanceStream(AnnotationAppearance appearanceStream){
		if (appearanceStream != null && appearanceStream.getStates() instanceof Hashtable && getAppearanceState() != null) { 
			AppearanceStream appearance = (AppearanceStream)((Hashtable) appearanceStream.getStates()).get(getAppearanceState());

			if (appearance != null) {
				drawingPicture = new Picture();
				Canvas canvas = drawingPicture.beginRecording((int) getRectangle().width(), (int) getRectangle().height());
				try {
					appearance.draw(canvas, getRectangle());
				} catch (PDFException e) {
					// Recording still ends after a failure, so the picture keeps whatever was
					// drawn before it.
					Log.d("Exception on appearance stream geneeration", Log.getStackTraceString(e));
				}
				drawingPicture.endRecording();
			}			
		} else{
			super.setAppearanceStream(appearanceStream);
		}
	}
	

	/**
	 * An XObject without its own Resources gets a reference to the given dictionary; one with
	 * Resources has the two combined by PdfDictionary.merge. Null resources change nothing.
	 */
	public void mergeResources(PdfStream xobject, PdfDictionary resources) throws PDFException {
		if (resources == null) {
			return;
		}

		PdfDictionary objectResources = (PdfDictionary) xobject.get("Resources");
		if (objectResources == null) {
			xobject.put("Resources", resources.getRef());
		} else {
			PdfDictionary.merge(objectResources, resources);
		}
	}

	/**
	 * After base initialisation, stores the page context, renders at once when the document asks
	 * for generated appearances, then reads the H highlight mode, text alignment and the MK
	 * appearance characteristics.
	 */
	@Override
	public void initFromDictionary(PdfDictionary annotDict, RenderContext rc, PageContext pageContext,
			Destinations destinations, float dpiScalingFactor) throws PDFException {
		super.initFromDictionary(annotDict, rc, pageContext, destinations, dpiScalingFactor);
		this.pageContext = pageContext;
		// Runs before H and MK are read, so this render sees the previous or default highlight
		// mode, colours, caption and rotation.
		if (formField.getDocumentRef().needsAppearances()) {
			refreshAppearance(null, true);
		}

		// highlight mode from the H entry
		PdfName highlight = (PdfName) annotDict.get("H");
		int mode = 0;
		if (highlight != null && !highlight.equalsName("I")) {
			if (highlight.equalsName("O")) {
				mode = 2;
			} else if (highlight.equalsName("P")) {
				mode = 3;
			} else if (highlight.equalsName("T")) {
				mode = 4;
			}
		}
		highlightMode = mode;
		horzTextAlign = FormFieldBase.readTextAlign(annotDict);

		// appearance characteristics
		PdfDictionary characteristics = (PdfDictionary) annotDict.getResolved("MK");
		if (characteristics != null) {
			try {
				// A colour that parses also forces a border width of 1 when the width is unset
				// (-1) or 0; a parse failure skips both and keeps the previous colour.
				borderColor = CoordinateUtils.parseColor((PdfArray) characteristics.getResolved("BC"));
				float borderWidth = getBorderWidth();
				if (borderWidth == -1.0f || borderWidth == 0.0f) {
					setBorderWidth(1.0f);
				}
			} catch (ColorParseException e) {
			}
			try {
				// A parse failure leaves backgroundColor at its previous value, 0 for a new
				// widget.
				backgroundColor = CoordinateUtils.parseColor((PdfArray) characteristics.getResolved("BG"));
			} catch (ColorParseException e) {
			}
			if (characteristics.getResolved("CA") != null) {
				caption = ((PdfString) characteristics.getResolved("CA")).getText();
			}
			if (characteristics.getResolved("R") != null) {
				// Overrides the rotation used by updateDefaultAppearance for automatic font
				// sizing.
				rotation = ((PdfNumber) characteristics.getResolved("R")).intValue();
			}
		}
	}

	@Override
	public void checkJavaScript(PdfDictionary dictAnnot, Vector javaScriptObjects, Destinations destinations,
			ActionContext actionContext) throws PDFException {
		// Marks the owning document as containing JavaScript when AnnotationUtils.checkJavaScript
		// reports scripts among this annotation's actions.
		if (AnnotationUtils.checkJavaScript(dictAnnot, javaScriptObjects, destinations, actionContext)) {
			((FormFieldBase) getField()).getDocumentRef().getDocument().setContainsJavaScript(true);
		}
	}
	
	public void setFont(PdfFont font){
		this.font = font;
	}/**
	 * Executes the onMouseDownActions
	 */

	
	public void runMouseDownActions(Boolean mouseDownModifiers, Boolean mouseDownButton) {
		// Runs each mouse-down JavaScript action with the widget, not the field, as the script's
		// target, passing the modifier and button flags through.
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getTriggerActions() == null || getTriggerActions().getMouseDownActions() == null) {
			return;
		}

		Vector actions = getTriggerActions().getMouseDownActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				jsHandler.executeMouseDown((JSAction) actions.get(nIndex), jsHandler.toWidgetField(this), mouseDownModifiers, mouseDownButton,
						getField().getFullFieldName());
			}
		}
	}

	@Override
	public boolean containsPoint(float x, float y) {
		// Read-only widgets report no hit at any position.
		if (!isEditable()) {
			return false;
		}
		return super.containsPoint(x, y);
	}
	
	/**
	 * Same lazy computation as getFont.
	 */
	public PdfFont getFontLazy(){
		if (font == null){
			updateDefaultAppearance();
		}
		return font;
	}
	
	public void setY(float y) {
		float h = rectangle.height();
		rectangle.top = y - (rectangle.top + h);
		rectangle.bottom = rectangle.top + h; 
		this.y = y;
	}
	
	public void setMaxLength(int maxLength){
		this.maxLength = maxLength;
	}

	/**
	 * Executes the onMouseEnteredActions
	 */
	public void runMouseEnteredActions(Boolean MouseEnteredModifiers, Boolean MouseEnteredButton) {
		// Same pattern as mouse-down, for mouse-entered actions.
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getTriggerActions() == null || getTriggerActions().getMouseEnteredActions() == null) {
			return;
		}

		Vector actions = getTriggerActions().getMouseEnteredActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				jsHandler.executeMouseEntered((JSAction) actions.get(nIndex), jsHandler.toWidgetField(this), MouseEnteredModifiers, MouseEnteredButton,
						getField().getFullFieldName());
			}
		}
	}

	/**
	 * Editing is refused only when a document exists, the owner password was not entered and form
	 * filling is not permitted; with no document, editing is allowed.
	 */
	@Override
	public boolean canEdit() {
		PDFDocument doc = ((FormFieldBase) getField()).getDocumentRef().getDocument();
		if (doc != null) {
			PDFPermissions perm = doc.getPermissions();
			if (!perm.ownerPasswordEntered() && !perm.isFillFormFieldsAllowed()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The handler can be null; each caller in this class checks for that before running actions.
	 */
	public JavaScriptHandler getJsHandler() {
		return ((FormFieldBase) getField()).getDocumentRef().getDocument().getJSHandler();
	}

	@Override
	public ContentStream getContentStream() throws PDFException {
		return null;
	}
	
	public void setBorderStyle(int borderStyle){
		this.borderStyle = borderStyle;
	}

	/**
	 * Executes the onMouseUpActions
	 */
	public void runMouseUpActions(Boolean MouseUpModifiers, Boolean MouseUpButton) {
		// Without a JavaScript handler no mouse-up action runs at all, including page actions.
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null) {
			return;
		}

		Vector allActions = new Vector();

		List pageActions = null;
		try {
			pageActions = getActions(getPage());
		} catch (PDFException e) {
			// The failure is printed only when LicenseChecker reports debug mode and is then
			// treated as having no page actions.
			if (LicenseChecker.isDebug()) {
				e.printStackTrace();
			}
		}

		// Page actions, when getActions returns a list, replace the trigger's mouse-up actions;
		// the two sources are never combined.
		if (pageActions == null) {
			if (getTriggerActions() == null || getTriggerActions().getMouseUpActions() == null) {
				return;
			}
			pageActions = getTriggerActions().getMouseUpActions();
			allActions.addAll(pageActions);
		} else {
			allActions.addAll(pageActions);
		}

		for (int nIndex = 0; nIndex < allActions.size(); nIndex++) {
			if (allActions.get(nIndex) instanceof JSAction) {
				jsHandler.executeMouseUp((JSAction) allActions.get(nIndex), jsHandler.toWidgetField(this), MouseUpModifiers, MouseUpButton,
						getField().getFullFieldName());
			}
		}
	}

	/**
	 * Passes text through each JavaScript format action in order; each script gets the previous
	 * result, and its event value goes through PdfUtils.normalize before the next one. With no
	 * handler or no format actions the text comes back unchanged.
	 */
	public String formatValue(String text) {
		String retVal = text;

		JavaScriptHandler jsHandler = ((FormFieldBase) getField()).getDocumentRef().getDocument().getJSHandler();

		if (jsHandler == null || getField().getTriggerActions() == null
				|| getField().getTriggerActions().getFormatActions() == null
				|| getField().getTriggerActions().getFormatActions().size() <= 0) {
			return retVal;
		}

		Field field = jsHandler.toField(getField());

		Event e = null;
		Vector actions = getField().getTriggerActions().getFormatActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				e = jsHandler.executeFormat((JSAction) actions.get(nIndex), field, new Integer(0), getField().getFullFieldName(),
						Boolean.FALSE, retVal);
				retVal = PdfUtils.normalize(e.jsGet_value());
			}
		}

		return retVal;
	}
	
	/**
	 * Builds an rg fill operator from the RGB channels scaled to 0..1, alpha ignored:
	 * Color.rgb(255, 0, 0) gives '1.0 0.0 0.0 rg'. It is appended to the field's DA when the text
	 * state has no colour operator, otherwise it replaces every occurrence of that operator's
	 * text. A null DA leaves appearanceString unchanged.
	 */
	public void setTextColor(int textColor) {

		String textColorString = Color.red(textColor) / 255d + " " + Color.green(textColor) / 255d + " " + Color.blue(textColor) / 255d + " " + "rg";
		FormTextState state = formField.getTextState();
		
		String defaultAppearance = state.getDefaultAppearance();
		if (defaultAppearance != null){
			
			appearanceString = PdfUtils.isNullOrEmpty(state.getColorOperator())? defaultAppearance + " " + textColorString :
				defaultAppearance.replace(state.getColorOperator(), textColorString);	
		}
	}

	public void runMouseExitedActions(Boolean MouseExitedModifiers, Boolean MouseExitedButton) {
		// Same pattern as mouse-down, for mouse-exited actions.
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getTriggerActions() == null || getTriggerActions().getMouseExitedActions() == null) {
			return;
		}

		Vector actions = getTriggerActions().getMouseExitedActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				jsHandler.executeMouseExited((JSAction) actions.get(nIndex), jsHandler.toWidgetField(this), MouseExitedModifiers,
						MouseExitedButton, getField().getFullFieldName());
			}
		}
	}

	/**
	 * A PDFException from resetting or rendering is caught here, so this method never passes one
	 * on.
	 */
	public void refresh() throws PDFException {
		try {
			resetAppearance();
			render((PdfCanvas) null, (PdfRenderer) null);
		} catch (PDFException e) {
			
		}
	}
		
	public void setAppearanceString(String appearanceString){	
		this.appearanceString = appearanceString;
	}
	
	public int getRotation(){
		return rotation;
	}
	
	public int getMaxLength() {
		return maxLength;
	}
	
	@Override
	public String getAppearanceState(){
		return appearanceState;
	}
	
	@Override
	public int getBackground() {
		return backgroundColor;
	}
	
	@Override
	public int getBorderColor() {
		return borderColor;
	}
	
	@Override
	public String getCaption() {
		return caption;
	}

	@Override
	public Picture getDrawingPicture() {
		if (drawingPicture == null) {
			setAppearanceStream(getAppearanceStreamOrCreate());
		}
		return drawingPicture;
	}

	@Override
	public FormField getField() {
		return formField;
	}

	@Override
	public int getHighlightMode() {
		return highlightMode;
	}

	@Override
	public int getHorzTextAlign(){
		// The widget's own alignment wins over the field's unless it is -1.
		return horzTextAlign == -1? formField.getHorzTextAlign() : horzTextAlign;
	}

	@Override
	public String getSubtype() {
		return "Widget";
	}

	/**
	 * Fires the document event with this widget as source and its page index; a widget not
	 * attached to a page fires nothing.
	 */
	public void fireFieldChangedEvent() {
		PDFDocument document = ((FormFieldBase) getField()).getDocumentRef().getDocument();
		if (getPage() == null) {
			return;
		}
		
		DocumentEvent docEvent = new DocumentEvent(document, 17, getPage().getPageIndex(), this);
		((FormFieldBase) getField()).getDocumentRef().getDocument().fireDocumentEvent(docEvent);
	}
	
	/**
	 * Same as isEditable; draw uses it to decide on highlighting.
	 */
	public boolean isInteractive(){
		return isEditable();
	}

	@Override
	public boolean isEditable() {
		// Editable when bit 0x01 of the field flags, ReadOnly in PDF field flags, is clear.
		return (formField.getFieldFlags() & 0x01) == 0;
	}
	
	/**
	 * Parses AP once with a new RenderContext and caches it, so later changes to AP are not picked
	 * up. A PDFException is ignored and leaves null, so the next call tries again.
	 */
	public AnnotationAppearance getAppearanceStreamOrCreate(){
		if (appearanceStream == null && annotationDict != null){
			try {
				PdfDictionary appearanceDict = (PdfDictionary) annotationDict.get("AP");
				if (appearanceDict != null){
					appearanceStream = CoordinateUtils.createAppearance(appearanceDict, new RenderContext(), pageContext, getRectangle());
				}
			} catch (PDFException e) {
			}
		}
		return appearanceStream;
	}
	
	/**
	 * The JavaScript handler and trigger list are checked on the calling thread, but the blur
	 * scripts run on a newly started thread, so this method returns before they finish.
	 */
	public void runBlurActions() {
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getTriggerActions() == null || getTriggerActions().getBlurActions() == null) {
			return;
		}

		// run the blur actions on a separate thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				Vector actions = getTriggerActions().getBlurActions();
				for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
					if (actions.get(nIndex) instanceof JSAction) {
						jsHandler.executeBlur((JSAction) actions.get(nIndex), jsHandler.toWidgetField(FormWidget.this), Boolean.FALSE, Boolean.FALSE,
								getField().getFullFieldName());
					}
				}
			}
		}).start();
	}
	
	public int getBorderStyle(){
		return borderStyle;
	}

	@Override
	public PdfDictionary getAppearance() throws PDFException {
		// Returns the normal appearance stream, which can be null.
		return getNormalAppearanceStream();
	}

	@Override
	public String getDescription() {
		return "";
	}

	/**
	 * The recorded picture is not rebuilt here, so draw keeps showing the previous state until
	 * setAppearanceStream runs again or the picture is cleared.
	 */
	@Override
	public void setAppearanceState(String appearanceState) {
		this.appearanceState = appearanceState;
		if (annotationDict != null){
			annotationDict.put("AS", new PdfName(appearanceState));
		}
	}

	@Override
	public void setBackground(int color) {
		this.backgroundColor = color; 
	}

	@Override
	public void setBorderColor(int color) {
		this.borderColor = color;
	}

	@Override
	public void setCaption(String caption) {
		this.caption = caption;
	}

	@Override
	public void setField(FormField field) {
		this.formField = (FormFieldBase) field;
	}

	/**
	 * Writes the updated annotation flags into F and fires a field-changed event.
	 */
	@Override
	public void setHidden(boolean hidden) {
		super.setHidden(hidden);
		if (annotationDict != null){
			annotationDict.put("F", new PdfNumber(getFlags()));
		}
		fireFieldChangedEvent();
	}

	@Override
	public void setHighlightMode(int highlightMode) {
		this.highlightMode = highlightMode;
	}

	/**
	 * Updates F like setHidden, but fires no change event.
	 */
	@Override
	public void setPrintable(boolean printable) {
		super.setPrintable(printable);
		if (annotationDict != null){
			annotationDict.put("F", new PdfNumber(getFlags()));
		}
	}
	
	public void runFocusActions() {
		// Unlike blur, focus scripts run on the calling thread before this method returns.
		final JavaScriptHandler jsHandler = getJsHandler();
		if (jsHandler == null || getTriggerActions() == null || getTriggerActions().getFocusActions() == null) {
			return;
		}
		Vector actions = getTriggerActions().getFocusActions();
		for (int nIndex = 0; nIndex < actions.size(); nIndex++) {
			if (actions.get(nIndex) instanceof JSAction) {
				jsHandler.executeFocus((JSAction) actions.get(nIndex), jsHandler.toWidgetField(this), Boolean.FALSE, Boolean.FALSE, getField()
						.getFullFieldName());
			}
		}
	}
	
	/**
	 * N may be a single stream or a dictionary of named states; in the latter case the current
	 * appearance state picks the stream. Any other shape, a missing AP or no annotation dictionary
	 * gives null.
	 */
	public PdfStream getNormalAppearanceStream() throws PDFException{
		if (annotationDict != null){
			PdfDictionary appearanceDict = (PdfDictionary)annotationDict.get("AP");
			if (appearanceDict != null){
				PdfObject normalAppearance = appearanceDict.get("N");
				
				if (normalAppearance instanceof PdfStream){
					return (PdfStream)normalAppearance;
				} else if(normalAppearance instanceof PdfDictionary){
					PdfObject apStream = ((PdfDictionary)normalAppearance).get(getAppearanceState());
					if (apStream instanceof PdfStream){
						return (PdfStream) apStream;
					}
				}
			}
		}
		
		
		return null;
	}

	public boolean isRequired(){
		// Bit 0x02 of the field flags, Required in PDF field flags.
		return (formField.getFieldFlags() & 0x02) != 0;
	}
	
	public void reset(){
	}

	/**
	 * Computed with the font on first call; it can stay null, and then every call repeats the
	 * computation.
	 */
	public String getAppearanceString() {
		if (appearanceString == null) {
			updateDefaultAppearance();
		}
		return appearanceString;
	}
}
