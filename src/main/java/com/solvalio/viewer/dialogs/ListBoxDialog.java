/*
 * Dialog for editing a list-box form field, whose rows are the field's display options. For a
 * multi-select field, rows have checkboxes, the current values start checked, and OK commits every
 * checked row. For a single-select field the OK button is hidden and tapping a row commits it at
 * once. updateWidget turns the checked positions into indices, which the field maps back to its
 * own values.
 */
package com.solvalio.viewer.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.impl.WidgetAnnotation;
import com.solvalio.android.pdf.form.fields.AbstractChoiceField;
import com.solvalio.notes.views.annotcomps.widget.WidgetComponent;
import com.solvalio.viewer.helpers.ViewUtils;

import java.util.Vector;

public class ListBoxDialog extends Dialog implements OnClickListener, OnItemClickListener{	
	public ListView lvChoices;
	public Vector<String> m_Values;
	private Button okButton;

	private WidgetAnnotation formField;
	private WidgetComponent widget;

	public ListBoxDialog(Context context, WidgetAnnotation formField, WidgetComponent widget) {

		super(context);		
		// Touching outside the dialog closes it without writing anything.
		setCanceledOnTouchOutside(true);
		this.widget = widget;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(buildLayout(context));		
		lvChoices.setCacheColorHint(Color.BLACK);
		lvChoices.setBackgroundColor(Color.BLACK);
		
        this.formField = formField;
        // Rows show display options, so the stored values are turned into display form below
        // before they are matched against rows.
        m_Values = ((AbstractChoiceField)this.formField.getField()).getDisplayOptions();        
               
        // Multi-select keeps the CHOICE_MODE_MULTIPLE set in buildLayout and adds no item
        // listener, so taps only toggle rows until OK.
        if(((AbstractChoiceField)this.formField.getField()).isMultiSelect()){
        	ChoiceAdapter adapter = new ChoiceAdapter(context, android.R.layout.simple_list_item_multiple_choice, m_Values);
        	lvChoices.setAdapter(adapter);
        	
        	// Example: stored values [v1, v3] become their display forms, and each one checks the
        	// row with the same text.
        	Vector<String> values = ((AbstractChoiceField)this.formField.getField()).getValues();
        	Vector<String> displayValues = new Vector<String>();
        	for(String s: values){
        		displayValues.add(((AbstractChoiceField)this.formField.getField()).getDisplayValue(s));
        	}
        	
        	for(String value: displayValues){
        		int index = m_Values.indexOf(value);
        		lvChoices.setItemChecked(index, true);
        	}        	
        }
        else{
        	// Single-select hides OK, switches to single choice and commits on item tap.
        	okButton.setVisibility(View.GONE);
        	lvChoices.setOnItemClickListener(this);
        	lvChoices.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        	
        	ChoiceAdapter adapter = new ChoiceAdapter(context, android.R.layout.simple_list_item_single_choice, m_Values);
    		lvChoices.setAdapter(adapter);
    		
    		String sSelected = ((AbstractChoiceField)this.formField.getField()).getValue();
    		// The stored value is turned into its display form first, so it can be matched against
    		// the display rows.
    		String sReplacement = ((AbstractChoiceField)this.formField.getField()).getDisplayValue(sSelected);
    		
    		int lastSelected = m_Values.indexOf(sReplacement);
    		lvChoices.setItemChecked(lastSelected, true);
        }
        
        // Set in both modes, although in single-select mode the button is hidden.
        okButton.setOnClickListener(this);
	}
	
	

	private View buildLayout(Context context) {
		lvChoices = new ListView(context);
		lvChoices.setDrawSelectorOnTop(false);
		// The default mode is multiple. The constructor changes it for single-select fields.
		lvChoices.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The list takes all spare height and the weight-0 button stays under it.
		layoutParams.weight = 1;
		lvChoices.setLayoutParams(layoutParams);
		
		okButton = new Button(context);
		okButton.setText(context.getString(android.R.string.ok));
		okButton.setPadding(ViewUtils.toPx(5, context), 0, ViewUtils.toPx(5, context), 0);
		layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0;
		okButton.setLayoutParams(layoutParams);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		
		
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		
		mainLayout.addView(lvChoices);
		mainLayout.addView(okButton);
		
		return mainLayout;
	}


	public void onClick(View v) {
		if(v.equals(okButton)){
			updateWidget();
			dismiss();
		}
	}


	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
		updateWidget();
		dismiss();
	}

	/**
	 * The list's current choice mode decides how the selection is read. Example: with rows [A, B,
	 * C] and A and C checked, indices are [0, 2], and the field gives the values for those
	 * positions, which replace the field's values. A PDFException is shown using the widget
	 * viewer's activity.
	 */
	public void updateWidget() {
	    try {
            AbstractChoiceField choiceField = ((AbstractChoiceField)formField.getField());
	        Vector<Integer> selectedItems = new Vector<Integer>();
	        if(lvChoices.getChoiceMode() != ListView.CHOICE_MODE_SINGLE){
	        	SparseBooleanArray checked = lvChoices.getCheckedItemPositions();
				
	    		// Checks every row position. Positions that were never touched read as false.
	    		for(int i=0; i< m_Values.size(); i++){
	    			boolean isChecked = checked.get(i);
	    			if(isChecked){
	    				selectedItems.add(i);
	    			}
	    		}
	        }	        
	        else{
	        	// In single mode, ListView has already checked the tapped row before onItemClick
	        	// calls this.
	        	int selectedItemPos = lvChoices.getCheckedItemPosition();
	        	selectedItems.add(selectedItemPos);
	        }	        
	        
	        int[] indices = new int[selectedItems.size()];
	        for(int j = 0; j<selectedItems.size(); j++){
	        	indices[j] = selectedItems.get(j);
	        }
	        
	        // The field, not this dialog, converts row positions into the option values it stores.
	        Vector<String> options = choiceField.valuesForIndices(indices);
	        choiceField.setValues(options);
	    } catch (PDFException x) {
	        ViewUtils.showError(widget.getViewer().getActivity(), x);
	    }
	}
}
