package com.solvalio.notes.javascript;

import org.mozilla.javascript.ScriptableObject;

/**
 * The event object a field script sees as "event": the value it may change, and rc, which a script
 * sets to false to refuse the change.
 */
public class Event extends ScriptableObject {
	private Object value;
	private Boolean rc = Boolean.TRUE;

	/** For the script engine, which makes the object it hands the scripts. */
	public Event() {
	}

	@Override
	public String getClassName() {
		return "Event";
	}

	public Object jsGet_value() {
		return value;
	}

	public void jsSet_value(Object value) {
		this.value = value;
	}

	public Boolean jsGet_rc() {
		return rc;
	}

	public void jsSet_rc(Boolean rc) {
		this.rc = rc;
	}
}
