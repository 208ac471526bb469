/*
 * Dialog for editing a combo-box form field: the user either picks one of the field's display
 * options or types a custom value. The list checks the current value if it is one of the options,
 * and otherwise the current value fills the edit box. Typed text goes through TextChangeWatcher so
 * that the widget can process each keystroke. OK, the keyboard's Done action and tapping a row all
 * write a value into the field and close the dialog.
 */
package com.solvalio.viewer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.impl.WidgetAnnotation;
import com.solvalio.android.pdf.form.fields.AbstractChoiceField;
import com.solvalio.notes.views.annotcomps.widget.WidgetComponent;
import com.solvalio.viewer.helpers.ViewUtils;

import java.util.Vector;

public class ComboBoxDialog extends Dialog implements OnClickListener, OnItemClickListener, OnEditorActionListener {	
	public ListView lvChoices;
	public Vector<String> m_Values;
	private Button okButton;
	private EditText editText;

	private WidgetAnnotation formField;
	private WidgetComponent widget;

	public ComboBoxDialog(Context context, WidgetAnnotation formField, WidgetComponent widget) {

		super(context);
		// Touching outside the dialog closes it without writing any value.
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// buildLayout creates lvChoices, okButton and editText, so it must run before any of them
		// is used below.
		setContentView(buildLayout(context));
		lvChoices.setCacheColorHint(Color.BLACK);
		lvChoices.setBackgroundColor(Color.BLACK);
		
		this.widget = widget;
        this.formField = formField;
        // The display options serve both as the list rows and as the values written when a row is
        // tapped.
        m_Values = ((AbstractChoiceField)this.formField.getField()).getDisplayOptions();
        okButton.setOnClickListener(this);
        
        editText.setOnEditorActionListener(this);
        TextChangeWatcher changeWatcher = new TextChangeWatcher(editText, this.widget);
        editText.addTextChangedListener(changeWatcher);
        
        lvChoices.setOnItemClickListener(this);
        
		ChoiceAdapter adapter = new ChoiceAdapter(context, android.R.layout.simple_list_item_single_choice, m_Values);
		lvChoices.setAdapter(adapter);
		
		// The stored value is looked up among the display options as it is. Example: a stored "B"
		// with options [A, B, C] checks row 1, while a value not in the list puts its display form
		// into the edit box.
		String sSelected = ((AbstractChoiceField)this.formField.getField()).getValue();
		int lastSelected = m_Values.indexOf(sSelected);
		if(lastSelected > -1){
			lvChoices.setItemChecked(lastSelected, true);
		}
		else{
			editText.setText(((AbstractChoiceField)this.formField.getField()).getDisplayValue(sSelected));
		}
	}


	private View buildLayout(Context context) {
		lvChoices = new ListView(context);
		lvChoices.setDrawSelectorOnTop(false);
		lvChoices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lvChoices.setLayoutParams(layoutParams);
		
		okButton = new Button(context);
		okButton.setText(context.getString(android.R.string.ok));
		layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The button keeps its natural width and the edit text, with weight 1, takes the rest of
		// the row.
		layoutParams.weight = 0;
		okButton.setLayoutParams(layoutParams);
		
		editText = new EditText(context);
		
		
		editText.setHint(Localizer.getString("entercustomvalue..."));
		// Makes the keyboard show Done, which onEditorAction treats as committing the typed text.
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		editText.setSingleLine(true);
		layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		editText.setLayoutParams(layoutParams);
		
		LinearLayout okWrapper = new LinearLayout(context);		
		okWrapper.setPadding(ViewUtils.toPx(5, context), 0, ViewUtils.toPx(5, context), 0);
		okWrapper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		okWrapper.setOrientation(LinearLayout.HORIZONTAL);
		
		okWrapper.addView(editText);
		okWrapper.addView(okButton);
				
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		// The custom-value row sits above the list of choices.
		mainLayout.addView(okWrapper);
		mainLayout.addView(lvChoices);
		
		return mainLayout;
	}

	
	public void onClick(View v) {
		if(v.equals(okButton)){
			updateWidget(true);
			dismiss();
		}
	}


	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Other editor actions return false so that the default handling still runs.
		if(actionId == EditorInfo.IME_ACTION_DONE){
			updateWidget(true);
			dismiss();
			return true;
		}
		
		return false;
	}
	
	/**
	 * Ignores position and lets updateWidget read the checked row. In single-choice mode the
	 * ListView has already checked the tapped row before this listener runs.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		updateWidget(false);
		dismiss();
	}
	
	/**
	 * With fromEditText true, the raw typed text is written. Otherwise the display option at the
	 * checked row is written. A PDFException is shown using the widget viewer's activity, and the
	 * callers still dismiss the dialog afterwards.
	 */
	public void updateWidget(boolean fromEditText) {
	    try {
	        if(fromEditText){
	        	((AbstractChoiceField)formField.getField()).setValue(editText.getText().toString());
	        }
	        else{
	        	int selectedItemPos = lvChoices.getCheckedItemPosition();
	        	((AbstractChoiceField)formField.getField()).setValue(m_Values.get(selectedItemPos));
	        }
	    } catch (PDFException x) {
	        ViewUtils.showError(widget.getViewer().getActivity(), x);
	    }
	}
}
