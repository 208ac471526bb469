package com.solvalio.notes.javascript;

/**
 * The event object a field script sees: the value it may change, and rc, which a script sets to
 * false to refuse the change.
 */
public class Event {
	private final Object value;
	private final Boolean rc = Boolean.TRUE;

	public Event(Object value) {
		this.value = value;
	}

	public Object jsGet_value() {
		return value;
	}

	public Boolean jsGet_rc() {
		return rc;
	}
}
