package com.solvalio.android.pdf.form.fields;

import com.solvalio.notes.javascript.Event;
import com.solvalio.notes.javascript.support.JavaScriptHandler;

/**
 * Runs the field scripts for a new text field value and commits the result
 *
 */
class CalculationTask implements Runnable{

	/**
	 * Owner text field
	 */
	final TextFieldWidget owner;

	/**
	 * New value to set
	 */
	private final String value;

	/**
	 * Passed on to the owner when the update finishes
	 */
	private final Integer[] integers;

	/**
	 * If true, a recalc should be done after value is set
	 */
	private final boolean recalc;

	/**
	 * Constructor
	 *
	 * @param newValue
	 * @param rc
	 */
	public CalculationTask(TextFieldWidget textFieldWidget, String newValue, Integer[] rc, boolean doRecalc) {
		this.owner = textFieldWidget;
		this.value = newValue;
		integers = rc;
		recalc = doRecalc;
	}

	/**
	 * Keystroke script runs before validate, and each may replace the value; either returning
	 * false cancels the commit.
	 */
	@Override
	public void run() {
		String newValue = value;
		boolean cancelled = false;
		Event event = owner.fireKeystrokeEvent(newValue);
		Event beforeEvent;
		if (event != null) {
			newValue = event.jsGet_value().toString();
		}
		beforeEvent = owner.fireValidateEvent(newValue);
		if (beforeEvent != null) {
			newValue = beforeEvent.jsGet_value().toString();
		}
		if ((event != null && !event.jsGet_rc().booleanValue()) ||
				(beforeEvent != null && !beforeEvent.jsGet_rc().booleanValue())) {
			cancelled = true;
		}
		// A cancelled update still finishes the pending change so rc is completed without changing
		// the value.
		if (cancelled) {
			// update is cancelled
			owner.finishValueChange(integers);
		} else {
			TextFieldWidget.commitValueOf(owner, newValue, integers);
			// Recalc is posted to the UI thread, since the scripts ran on a background thread.
			if (owner.getCalcTask() != null && recalc)
				JavaScriptHandler.getActivity().runOnUiThread(new RecalcTask(this));
		}
	}
}
