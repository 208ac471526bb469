/*
 * Properties dialog for note annotations. For a just-added note it opens on tab 1 with the
 * contents field focused and the soft keyboard shown, and the OK button reads the localized "add"
 * string. Cancelling the dialog deletes that new note's component. It also saves color and alpha
 * as defaults on request.
 */
package com.solvalio.notes.dialogs.props;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.solvalio.android.common.Localizer;
import com.solvalio.notes.dialogs.AnnotationPropsDialog;
import com.solvalio.notes.settings.NoteAnnotSettings;
import com.solvalio.viewer.views.annotcomps.AnnotComponent;

public class NotePropsDialog extends AnnotationPropsDialog implements DialogInterface.OnCancelListener {

	/**
	 * Creates a new note annotation prop dialog.
	 */
	public NotePropsDialog(Activity context, AnnotComponent AnnotComp, boolean justAdded) {
		super(context, AnnotComp, justAdded);
		setOnCancelListener(this);
		
		if (mJustAdded) {
			// The tab switch, focus and keyboard request are posted to the contents field, so they
			// run from the message queue after the constructor returns.
			getEtContents().post(new Runnable() {
				public void run() {
					getTabs().setCurrentTab(1);
					getEtContents().requestFocus();
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(getEtContents(), 0, null);	
				}
			});
		}
	}
	
	@Override
	public Button getBOk() {
		// Only a just-added note gets its own button, built once; all other calls use the
		// inherited getter.
		if (!mJustAdded || bOk != null) {
			return super.getBOk();
		}
		
		bOk = new Button(getContext());
		bOk.setText(Localizer.getString("add")); //$NON-NLS-1$
		bOk.setOnClickListener(this);
		
		return bOk;
	}
	
	@Override
	public void onCancel(DialogInterface arg0) {
		if (mJustAdded && m_Comp != null) {
			m_Comp.delete();
		}
	}
	
	@Override
    public void updateAnnotDefaults() {
		if (NoteAnnotSettings.IS_SAVEAS_DEFAULT) {
			NoteAnnotSettings.COLOR = m_Annot.getColor();
			NoteAnnotSettings.ALPHA = Color.alpha(m_Annot.getColor());
		}
	}
}
