/*
 * Properties dialog for typewriter annotations. It builds a scrollable pane with rows for text
 * color, text size and font, loads the annotation's current text properties into them, and writes
 * back only what changed. initProps must run before updateAnnot, because updateAnnot compares
 * against the init values it records. A change to contents, font or size makes the annotation
 * resize to its text, while blank contents delete the annotation instead. Saved defaults take the
 * font name, size and text color from the annotation.
 */
package com.solvalio.notes.dialogs.props;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.annotations.widgets.BaseAnnotation;
import com.solvalio.android.pdf.annotations.widgets.TextAnnotation;
import com.solvalio.android.pdf.annotations.widgets.TypewriterAnnotation;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.notes.settings.TypewriterAnnotSettings;
import com.solvalio.viewer.helpers.ViewUtils;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

/**
 * Typewriter annotation properties dialog
 *
 */
public class TypewriterPropsDialog extends TextPropsDialog {

	/**
	 * Creates a new typewriter annotation prop dialog.
	 */
	public TypewriterPropsDialog(Activity context, AnnotComponent AnnotComp, boolean justAdded) {
		super(context, AnnotComp, justAdded);
	}

	/**
	 * Minimum dialog width is 180 converted to pixels.
	 */
	@Override
    public int getMinWidth() {
        return ViewUtils.toPx(180, getContext());
    }

	@Override
	public ViewGroup getPropsPane() {
		// Built once and cached. The three rows go into lProps, and lProps is then wrapped in a
		// ScrollView so the pane can scroll when the dialog is shorter than its rows.
		if (vgPropsPane == null) {
			int nButtonW = ViewUtils.toPx(ViewUtils.buttonWidth, getContext());
			int nButtonH = ViewUtils.toPx(ViewUtils.buttonHeight, getContext());
			int nSmallSpacing = ViewUtils.toPx(2, getContext());
			
			FrameLayout.LayoutParams lpPropsPane = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			
			LinearLayout lProps = new LinearLayout(getContext());
			lProps.setOrientation(LinearLayout.VERTICAL);
			lProps.setLayoutParams(lpPropsPane);

			//create a group for color group
			LinearLayout.LayoutParams lpColorRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpColorRow.setMargins(mTabPadding, mTabPadding, mTabPadding, nSmallSpacing);
			LinearLayout lColorRow = new LinearLayout(getContext());
			lColorRow.setLayoutParams(lpColorRow);

			LinearLayout.LayoutParams lpColorLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// With weight 1 the label fills the space beside the fixed-size color button. The
			// right margin, 120 converted to pixels, keeps the two apart.
			lpColorLabel.weight = 1;
			TextView tvColor = new TextView(getContext());
			tvColor.setText(Localizer.getString("color")); //$NON-NLS-1$
			lpColorLabel.rightMargin = ViewUtils.toPx(120, getContext());
			tvColor.setTextColor(Color.LTGRAY);
			tvColor.setLayoutParams(lpColorLabel);
			tvColor.setGravity(Gravity.CENTER_VERTICAL);
			lColorRow.addView(tvColor);
			LinearLayout.LayoutParams lpColorButton = new LinearLayout.LayoutParams(nButtonW, nButtonH);
			lpColorButton.weight = 0;
			getBTextColor().setLayoutParams(lpColorButton);
			lColorRow.addView(getBTextColor());
			lProps.addView(lColorRow);

			//create font size row
			LinearLayout.LayoutParams lpTextSizeRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpTextSizeRow.setMargins(mTabPadding, 0, mTabPadding, nSmallSpacing);
			LinearLayout lTextSizeRow = new LinearLayout(getContext());
			lTextSizeRow.setLayoutParams(lpTextSizeRow);
			
			//create font size label
			LinearLayout.LayoutParams lpTextSizeLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpTextSizeLabel.weight = 1;
			
			TextView tvTextSize = new TextView(getContext());
			tvTextSize.setText(Localizer.getString("textsize")); //$NON-NLS-1$
			tvTextSize.setTextColor(Color.LTGRAY);
			tvTextSize.setLayoutParams(lpTextSizeLabel);
			tvTextSize.setGravity(Gravity.CENTER_VERTICAL);
			lTextSizeRow.addView(tvTextSize);
			
			//create font size edit box
			LinearLayout.LayoutParams lpTextSize = new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(ViewUtils.toPx(70, getContext()),
							LinearLayout.LayoutParams.WRAP_CONTENT));
			// Weight 0 keeps the size field at 70 converted to pixels next to the weighted label.
			lpTextSize.weight = 0;
			getEtTextSize().setLayoutParams(lpTextSize);
			lTextSizeRow.addView(getEtTextSize());
			
			lProps.addView(lTextSizeRow);

			//create font group
			LinearLayout.LayoutParams lpFontRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpFontRow.setMargins(mTabPadding, 0, mTabPadding, mTabPadding);
			LinearLayout lFontRow = new LinearLayout(getContext());
			lFontRow.setLayoutParams(lpFontRow);
			
			LinearLayout.LayoutParams lpFontLabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lpFontLabel.weight = 1;
			TextView tvFont = new TextView(getContext());
			tvFont.setText(Localizer.getString("textfont")); //$NON-NLS-1$
			tvFont.setTextColor(Color.LTGRAY);
			tvFont.setLayoutParams(lpFontLabel);
			tvFont.setGravity(Gravity.CENTER_VERTICAL);
			lFontRow.addView(tvFont);
			LinearLayout.LayoutParams lpFont = new LinearLayout.LayoutParams(ViewUtils.toPx(110, getContext()),
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// The font field is 110 converted to pixels wide and does not stretch.
			lpFont.weight = 0;
			getEtTextFont().setLayoutParams(lpFont);
			lFontRow.addView(getEtTextFont());
			
			lProps.addView(lFontRow);

			vgPropsPane = new ScrollView(getContext());
			((ScrollView) vgPropsPane).setFillViewport(true);
			vgPropsPane.addView(lProps);
		}
		
		return vgPropsPane;
	}
	
	/**
	 * Replaces the inherited initProps without calling it. It records font size, contents, text
	 * color and font for updateAnnot to compare against.
	 */
	@Override
	public void initProps() {
		// The float font size is cut to an int, e.g. 10.5 becomes 10. That int is what the size
		// field shows and what updateAnnot compares.
		initTextSize = (int)((TextAnnotation) m_Annot).getFontSize();
		getEtTextSize().setText(String.valueOf(initTextSize));
		
		initContents = ((BaseAnnotation) m_Annot).getContents();

		mNewTextColor = initTextColor = ((TextAnnotation) m_Annot).getTextColor();
		getBColor().getBackground().setColorFilter(initTextColor, PorterDuff.Mode.MULTIPLY);

		// Stored font names map to display names: "courier" to Courier, "times-roman" to Times New
		// Roman, and anything else to Helvetica.
		String fontName = ((TextAnnotation) m_Annot).getFontName();
		if (fontName.equals("courier")) { //$NON-NLS-1$
			initTextFont = "Courier";
		} else if (fontName.equals("times-roman")) { //$NON-NLS-1$
			initTextFont = "Times New Roman";
		} else {
			//default is helvetica
			initTextFont = "Helvetica";
		}
		
		getEtTextFont().setText(initTextFont);
	}
	
	@Override
	public boolean updateAnnot() {
        // A null editable or string becomes the empty string, so the blank check below never sees
        // null.
        String strNewContents = etContents.getText() == null || etContents.getText().toString() == null ? "" : etContents.getText().toString(); //$NON-NLS-1$
        boolean bPropChanged = false;
        boolean bFontChanged = false;

        // Contents are read back only while the contents field is attached to a layout.
        if (etContents.getParent() != null) {
            //blank contents delete the annotation
            if (PdfUtils.isBlank((Object) strNewContents) && m_Comp != null) {
                m_Comp.delete();
                return false;
            } else if (!strNewContents.equals(initContents)) {
                //re-set the content
                ((BaseAnnotation) m_Annot).setContents(strNewContents);
                bPropChanged = true;
                bFontChanged = true;
            }
        }

        // A color change is written and reported, but it does not set bFontChanged, so color alone
        // never triggers resizeToText.
        if (initColor != mNewTextColor) {
            ((TextAnnotation) m_Annot).setTextColor(mNewTextColor);
            bPropChanged = true;
        }
        
		// The font is compared by the display name typed in the field, and setFont receives that
		// same text.
		String strNewFont = etTextFont.getText().toString();
		if (!initTextFont.equals(strNewFont)) {
			((TextAnnotation) m_Annot).setFont(strNewFont);
			bFontChanged = true;
			bPropChanged = true;
		}
		
		// An empty or non-numeric size field leaves newSize at 1. Example: an initial size of 12
		// with "abc" typed sets the font size to 1.
		int newSize = 1;
		try {
			newSize = Integer.parseInt(etTextSize.getText().toString());
		} catch (NumberFormatException e) {
		}
		
		if (initTextSize != newSize) {
			try {
				((TextAnnotation) m_Annot).setFontSize(newSize);
			} catch (NumberFormatException e) {
			}
			bFontChanged = true;
			bPropChanged = true;
		}
		
		// Changed contents, font or size change how much room the text needs, so the annotation is
		// refitted to its text once here.
		if (bFontChanged) {
			((TypewriterAnnotation)m_Annot).resizeToText();
		}

		return bPropChanged;
	}
	
	@Override
    public void updateAnnotDefaults() {
		// Defaults are read from the annotation, not from the dialog fields.
		if (TypewriterAnnotSettings.IS_SAVEAS_DEFAULT) {
			TypewriterAnnotSettings.FONT = ((TypewriterAnnotation) m_Annot).getFontName();
			TypewriterAnnotSettings.FONT_SIZE = ((TypewriterAnnotation) m_Annot).getFontSize();
			TypewriterAnnotSettings.TEXT_COLOR = ((TypewriterAnnotation) m_Annot).getTextColor();
		}
	}
}
