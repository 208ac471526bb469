/*
 * Sends each edit in an EditText through the widget's keystroke processing. TextWatcher calls
 * beforeTextChanged, onTextChanged and afterTextChanged in that order, and these fields carry data
 * between the three calls. If the inserted text differs from the text it replaced,
 * processKeystroke runs on a worker thread. The inserted span is then replaced with its result on
 * the UI thread.
 */
package com.solvalio.viewer.dialogs;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solvalio.notes.views.annotcomps.widget.WidgetComponent;

public class TextChangeWatcher implements TextWatcher {

	private boolean changed;
	private String beforeText;
	String resultText;
	EditText editText;
	WidgetComponent widget;
		
	public TextChangeWatcher(EditText editText, WidgetComponent widget){
		super();
		this.editText = editText;
		this.widget = widget;
	}
	
	public synchronized void afterTextChanged(final Editable editable) {
		if(changed){
			// Processing runs off the UI thread, and the Editable is changed only through
			// runOnUiThread. This needs the EditText's context to be an Activity.
			new Thread(new Runnable() {
				public void run() {
					final String s = widget.getWidget().processKeystroke(changedText, resultText, start);
					((Activity)editText.getContext()).runOnUiThread(new Runnable(){
						public void run() {
							editable.replace(start, start+count, s);
						}
					});					
				}				
			}).start();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Holds the count characters at start that are about to be replaced.
		beforeText = s.subSequence(start, count + start).toString();
	}

	
	int start;
	int count;
	String changedText;
	public void onTextChanged(CharSequence s, int start, int before, int count) {	
		this.start = start;
		this.count = count;
		// resultText is the new text with the inserted span cut out. Example: "abXd" with start 2
		// and count 1 gives resultText "abd" and changedText "X".
		this.resultText = s.subSequence(0, start).toString();
		if(s.length()> start + count){
			this.resultText += s.subSequence(start + count, s.length()).toString();
		}
		
		changedText = s.subSequence(start, start + count).toString();
		// The watcher's own replace fires these callbacks again. When the result equals the text
		// it replaces, changed is false and the cycle stops there.
		changed = !beforeText.equals(changedText);
	}

}
