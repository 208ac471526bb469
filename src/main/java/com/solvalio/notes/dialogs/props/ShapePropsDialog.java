/*
 * Base properties dialog for shape annotations; it adds fill-color editing to the inherited border
 * color, width and transparency controls. getPropsPane lays these out in two rows: border color
 * and width, then fill color and transparency. initProps records whether the shape has a fill and
 * what its opaque fill color is. onClick opens a color picker for the fill button and stores the
 * pick in mNewInternalColor. updateAnnot compares that pending value with the recorded one, then
 * sets or removes the fill.
 */
package com.solvalio.notes.dialogs.props;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.annotations.widgets.ShapeAnnotation;
import com.solvalio.notes.dialogs.AnnotationPropsDialog;
import com.solvalio.notes.dialogs.color.ColorPickerDialog;
import com.solvalio.notes.views.color.ColorButton;
import com.solvalio.viewer.helpers.ViewUtils;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

public abstract class ShapePropsDialog extends AnnotationPropsDialog {
	
	/**
	 * Fill color button, created lazily by getBInternalColor and shared by the pane and onClick.
	 */
	public ColorButton bInternalColor;
	
	/**
	 * Opaque fill color read in initProps, or null when the shape had no fill.
	 */
	public Integer initInternalColor;
	/**
	 * Pending fill color from the picker; null means no fill, which updateAnnot turns into
	 * removing an existing fill.
	 */
	public Integer mNewInternalColor;
	public boolean initHasInternalColor;
	
	public TextView tvInternalColor;

	/**
	 * Creates a new shape annotation prop dialog.
	 */
	public ShapePropsDialog(Activity context, AnnotComponent AnnotComp, boolean justAdded) {
		super(context, AnnotComp, justAdded);
	}
	
	/**
	 * Creating the button only on the first call means the same instance is laid out in
	 * getPropsPane and matched by equals in onClick.
	 */
	public Button getBInternalColor() {
		if (bInternalColor == null) {
			bInternalColor = new ColorButton(getContext());
			bInternalColor.setOnClickListener(this);
		}
		
		return bInternalColor;
	}

    /**
     * Returns a fixed 250 converted to pixels; maxWidth is not used.
     */
    public int getMaxHeight(int maxWidth) {
        return ViewUtils.toPx(250, getContext());
    }

    public int getMinWidth() {
        return ViewUtils.toPx(230, getContext());
    }

	@Override
	public ViewGroup getPropsPane(){
		
		// Built once and cached, so the shared buttons and edit fields are added to a parent only
		// on the first call.
		if (vgPropsPane == null) {
			vgPropsPane = new LinearLayout(getContext());
			((LinearLayout) vgPropsPane).setOrientation(LinearLayout.VERTICAL);
			
			int nButtonWidth = ViewUtils.toPx(ViewUtils.buttonWidth, getContext());
			int nButtonHeight = ViewUtils.toPx(ViewUtils.buttonHeight, getContext());
			int nSmallSpacing = ViewUtils.toPx(5, getContext());
			int nSoSoSpacing = ViewUtils.toPx(3, getContext());
			
			TextView tvBorderColor = new TextView(getContext());
			TextView tvFillColor = new TextView(getContext());
			
			tvBorderColor.setTextColor(Color.LTGRAY);
			tvFillColor.setTextColor(Color.LTGRAY);
				
			tvBorderColor.setText(Localizer.getString("border")); //$NON-NLS-1$
			tvFillColor.setText(Localizer.getString("fill")); //$NON-NLS-1$
			
			tvBorderColor.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvFillColor.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Both labels get the wider label's measured width plus nSmallSpacing, so the color
			// buttons line up. Example: widths of 60 and 40 px with nSmallSpacing of 10 px give
			// both labels 70 px.
			int nLabelWidth = Math.max(tvBorderColor.getMeasuredWidth(), tvFillColor.getMeasuredWidth()) + nSmallSpacing;
			tvBorderColor.setLayoutParams(new LinearLayout.LayoutParams(nLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvFillColor.setLayoutParams(new LinearLayout.LayoutParams(nLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			

			TextView tvLineWidth = new TextView(getContext());
			TextView tvTransparency = new TextView(getContext());
			
			tvLineWidth.setTextColor(Color.LTGRAY);
			tvTransparency.setTextColor(Color.LTGRAY);
			
			tvLineWidth.setText(Localizer.getString("width")); //$NON-NLS-1$
			tvTransparency.setText(Localizer.getString("transparencypercent")); //$NON-NLS-1$

			tvLineWidth.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			tvTransparency.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Same width matching for the width and transparency labels, measured apart from the
			// color labels.
			nLabelWidth = Math.max(tvLineWidth.getMeasuredWidth(), tvTransparency.getMeasuredWidth()) + nSmallSpacing;
			tvLineWidth.setLayoutParams(new LinearLayout.LayoutParams(nLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			tvTransparency.setLayoutParams(new LinearLayout.LayoutParams(nLabelWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			getBColor().setLayoutParams(new LinearLayout.LayoutParams(nButtonWidth, nButtonHeight));
			getBInternalColor().setLayoutParams(new LinearLayout.LayoutParams(nButtonWidth, nButtonHeight));
			
			((LinearLayout.LayoutParams)getBColor().getLayoutParams()).rightMargin = nSmallSpacing / 2;
			((LinearLayout.LayoutParams)getBInternalColor().getLayoutParams()).rightMargin = nSmallSpacing / 2;
			
			// Both edit fields are 70 converted to pixels wide, with wrap-content height.
			getEtBorderWidth().setLayoutParams(new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(ViewUtils.toPx(70, getContext()),
							LinearLayout.LayoutParams.WRAP_CONTENT)));
			
			getEtTransparency().setLayoutParams(new LinearLayout.LayoutParams(
					(ViewGroup.MarginLayoutParams) new LinearLayout.LayoutParams(ViewUtils.toPx(70, getContext()),
							LinearLayout.LayoutParams.WRAP_CONTENT)));

			
			LinearLayout.LayoutParams lpRowBorder = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRowBorder.leftMargin = mTabPadding;
			lpRowBorder.topMargin = mTabPadding;
			lpRowBorder.rightMargin = mTabPadding;
			lpRowBorder.bottomMargin = nSoSoSpacing;
			
			LinearLayout lRowBorder = new LinearLayout(getContext());
			lRowBorder.setLayoutParams(lpRowBorder);
			lRowBorder.addView(tvBorderColor);
			lRowBorder.addView(getBColor());
			lRowBorder.addView(tvLineWidth);	
			lRowBorder.addView(getEtBorderWidth());	
			
			((LinearLayout) vgPropsPane).addView(lRowBorder);
			
			
			LinearLayout.LayoutParams lpRowInternal = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lpRowInternal.leftMargin = mTabPadding;
			lpRowInternal.rightMargin = mTabPadding;
			lpRowInternal.bottomMargin = nSoSoSpacing;

			LinearLayout lRowInternal = new LinearLayout(getContext());
			lRowInternal.setLayoutParams(lpRowInternal);
			lRowInternal.addView(tvFillColor);
			lRowInternal.addView(getBInternalColor());
			lRowInternal.addView(tvTransparency);
			lRowInternal.addView(getEtTransparency());
			
			((LinearLayout) vgPropsPane).addView(lRowInternal);
		}
		
		return vgPropsPane;
	}
	
	@Override
	public void initProps() {
		super.initProps();
		
		initHasInternalColor = ((ShapeAnnotation)m_Annot).hasFillColor();
		
		// The initial and pending fill values are set together, so before any pick updateAnnot
		// sees no fill change.
		if (initHasInternalColor) {
		    int nThisColor = ((ShapeAnnotation)m_Annot).getInternalColor();
		    // Rebuilding the color from red, green and blue drops the alpha channel. The button
		    // tint and the later comparison in updateAnnot therefore use an opaque color.
		    mNewInternalColor = initInternalColor = Color.rgb(Color.red(nThisColor), Color.green(nThisColor), Color.blue(nThisColor));
		    getBInternalColor().getBackground().setColorFilter(initInternalColor, PorterDuff.Mode.MULTIPLY);
		    getBInternalColor().setText(""); //$NON-NLS-1$
		} else {
			// With no fill, both values are null and the button shows its no-color state.
			mNewInternalColor = initInternalColor = null;
			((ColorButton)getBInternalColor()).setNoColor();
		}
	}
	
	@Override
	public void onClick(View vw) {
		// The fill button opens a color picker; every other view goes to the inherited handler.
		if (vw.equals(getBInternalColor())) {
			final ColorPickerDialog colorDialog = new ColorPickerDialog(getContext(), true);
			colorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					// Only a confirmed pick changes the pending color, and a null selection means
					// no fill.
					if (colorDialog.isNewColorSelected()) {
						mNewInternalColor = colorDialog.getSelectedColor();
						
						if (mNewInternalColor != null) {
							bInternalColor.setColor(mNewInternalColor);
						} else {
							bInternalColor.setNoColor();
						}
					}					
				}
			});
			
			colorDialog.show();

		} else {
			super.onClick(vw);
		}
	}
	
	@Override
	public boolean updateAnnot() {
		// Starts from the base result, so border and other inherited changes still count.
		boolean bPropChanged = super.updateAnnot();
		
		// A null pending color turns the fill off only when the shape had one; null with no
		// initial fill changes nothing.
		if (mNewInternalColor != null) {
			// The fill is written when the shape had none or the pending color differs. Example:
			// no initial fill plus a red pick writes red and reports a change.
			if (!initHasInternalColor || initInternalColor != mNewInternalColor) {
				((ShapeAnnotation)m_Annot).setInternalColor(mNewInternalColor);
				bPropChanged = true;
			}
		} else {
			//interior color is currently off
			if (initHasInternalColor) {
				((ShapeAnnotation)m_Annot).setHasFillColor(false);
				bPropChanged = true;
			}
		}
		
		return bPropChanged;
	}
	
    /**
     * Lets callers preset the pending fill color that updateAnnot applies; null asks for no fill.
     */
    public void setNewInternalColor(Integer i) {
    	mNewInternalColor = i;
    }
}
