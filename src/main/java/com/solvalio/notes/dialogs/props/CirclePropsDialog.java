/*
 * Circle properties dialog that keeps the border and fill pane from ShapePropsDialog. Its only
 * addition saves the circle's border width, border color, fill flag, fill color and alpha as new
 * defaults when the save-as-default flag is on.
 */
package com.solvalio.notes.dialogs.props;

import android.app.Activity;
import android.graphics.Color;

import com.solvalio.android.pdf.annotations.widgets.CircleAnnotation;
import com.solvalio.notes.settings.CircleAnnotSettings;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

public class CirclePropsDialog extends ShapePropsDialog {

    /**
     * Creates a new circle annotation prop dialog.
     */
    public CirclePropsDialog(Activity context, AnnotComponent AnnotComp, boolean justAdded) {
        super(context, AnnotComp, justAdded);
    }

    @Override
    public void updateAnnotDefaults() {
    	if (CircleAnnotSettings.IS_SAVEAS_DEFAULT) {
	    	CircleAnnotSettings.BORDER_WIDTH = m_Annot.getBorderWidth();
	    	CircleAnnotSettings.BORDER_COLOR = m_Annot.getColor();
	    	CircleAnnotSettings.HAS_FILL_COLOR = ((CircleAnnotation)m_Annot).hasFillColor();
	    	CircleAnnotSettings.FILL_COLOR = ((CircleAnnotation) m_Annot).getInternalColor();
	    	// ALPHA is taken from the alpha channel of the border color, not the fill color.
	    	CircleAnnotSettings.ALPHA = Color.alpha(m_Annot.getColor());
    	}
        
    }
}
