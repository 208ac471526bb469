/*
 * Properties dialog for text markup annotations: highlight, underline and strikethrough, picked by
 * the markup type the annotation reports. For a highlight it builds its own one-row pane that
 * holds only a color button. Every other markup type falls back to the inherited pane. When
 * defaults are updated, the annotation's current color and its alpha go into the settings class
 * for that markup type, but only if that class's save-as-default flag is set.
 */
package com.solvalio.notes.dialogs.props;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.annotations.widgets.MarkupAnnotation;
import com.solvalio.notes.dialogs.AnnotationPropsDialog;
import com.solvalio.notes.settings.HighlightAnnotSettings;
import com.solvalio.notes.settings.StrikethroughAnnotSettings;
import com.solvalio.notes.settings.UnderlineAnnotSettings;
import com.solvalio.viewer.helpers.ViewUtils;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

public class MarkupPropsDialog extends AnnotationPropsDialog {
    
    /**
     * Creates a new markup annotation prop dialog.
     */
    public MarkupPropsDialog(Activity context, AnnotComponent AnnotComp, boolean justAdded) {
        super(context, AnnotComp, justAdded);
    }
    
    @Override
    public ViewGroup getPropsPane() {
        // highlight
        if (((MarkupAnnotation) m_Annot).getMarkupType() == 0) {
            // vgPropsPane is built once and cached, and later calls return the same view. This way
            // the shared color button from getBColor() is added to a parent only once.
            if (vgPropsPane == null) {
                int nButtonW = ViewUtils.toPx(ViewUtils.buttonWidth, getContext());
                int nButtonH = ViewUtils.toPx(ViewUtils.buttonHeight, getContext());
                int nSmallSpacing = ViewUtils.toPx(2, getContext());
                
                FrameLayout.LayoutParams lpPropsPane = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                
                vgPropsPane = new LinearLayout(getContext());
                ((LinearLayout) vgPropsPane).setOrientation(LinearLayout.VERTICAL);
                vgPropsPane.setLayoutParams(lpPropsPane);
                
                LinearLayout.LayoutParams lpColorRow = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lpColorRow.setMargins(mTabPadding, mTabPadding, mTabPadding, nSmallSpacing);
                LinearLayout lColorRow = new LinearLayout(getContext());
                lColorRow.setLayoutParams(lpColorRow);
                
                LinearLayout.LayoutParams lpColorLabel = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With weight 1 the label takes the row's remaining width. The right margin, 120
                // converted to pixels, keeps a gap between the label and the fixed-size color
                // button.
                lpColorLabel.rightMargin = ViewUtils.toPx(120, getContext());
                lpColorLabel.weight = 1;
                TextView tvColor = new TextView(getContext());
                tvColor.setText(Localizer.getString("color")); //$NON-NLS-1$
                tvColor.setTextColor(Color.LTGRAY);
                tvColor.setLayoutParams(lpColorLabel);
                tvColor.setGravity(Gravity.CENTER_VERTICAL);
                lColorRow.addView(tvColor);
                // Weight 0 keeps the color button at the fixed button width and height instead of
                // stretching it.
                LinearLayout.LayoutParams lpColorButton = new LinearLayout.LayoutParams(nButtonW, nButtonH);
                lpColorButton.weight = 0;
                getBColor().setLayoutParams(lpColorButton);
                lColorRow.addView(getBColor());
                
                ((LinearLayout) vgPropsPane).addView(lColorRow);
            }
            
            return vgPropsPane;
        } else {
            // Markup types other than highlight use the inherited properties pane unchanged.
            return super.getPropsPane();
        }
    }
    
    /**
     * Only types 0, 3 and 1 are handled, and any other markup type leaves all settings untouched.
     * COLOR and ALPHA both come from the same getColor() value, so ALPHA repeats that color's
     * alpha channel as a separate int.
     */
    @Override
    public void updateAnnotDefaults() {
        // highlight
        if (((MarkupAnnotation) m_Annot).getMarkupType() == 0) {
        	if (HighlightAnnotSettings.IS_SAVEAS_DEFAULT) {
        		HighlightAnnotSettings.COLOR = m_Annot.getColor();
        		HighlightAnnotSettings.ALPHA = Color.alpha(m_Annot.getColor());
        	}
        // strikethrough
        } else if (((MarkupAnnotation) m_Annot).getMarkupType() == 3) {
        	if (StrikethroughAnnotSettings.IS_SAVEAS_DEFAULT) {
        		StrikethroughAnnotSettings.COLOR = m_Annot.getColor();
        		StrikethroughAnnotSettings.ALPHA = Color.alpha(m_Annot.getColor());
        	}
        // underline
        } else if (((MarkupAnnotation) m_Annot).getMarkupType() == 1) {
        	if (UnderlineAnnotSettings.IS_SAVEAS_DEFAULT) {
        		UnderlineAnnotSettings.COLOR = m_Annot.getColor();
        		UnderlineAnnotSettings.ALPHA = Color.alpha(m_Annot.getColor());
        	}
        }
    }


}
