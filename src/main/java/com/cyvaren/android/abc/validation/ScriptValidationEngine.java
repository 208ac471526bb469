/*
 * Wraps a native validation engine whose handle, m_ptr, is set in the constructor and zeroed by
 * dispose. Once initialize passes in a configuration's handle, documents are checked by passing
 * their handles to native pre-validation, validation and post-validation calls, which
 * runAllValidations chains in that order.
 */
package com.cyvaren.android.abc.validation;

import com.cyvaren.android.abc.configuration.Configuration;
import com.cyvaren.android.abc.document.Document;

public class ScriptValidationEngine {

	private long m_ptr;

	static {
		// Loading the class fails with a RuntimeException when native static setup returns false.
		if (!nativeStaticInitializer()) {
			throw new RuntimeException("com.cyvaren.android.abc.document.RegexValidationEngine: Static initializer failed.");
		}
	}

	public ScriptValidationEngine() {
		m_ptr = nativeCreate();
	}

	public void dispose() {
		nativeDispose();
		m_ptr = 0;
	}

	public long getPtr() {
		return m_ptr;
	}

	public void initialize (Configuration configuration) {
		nativeInitialize(configuration.getPtr());
	}

	public boolean validate (Document document) {
		return nativeValidateDocument(document.getPtr());
	}

	public boolean preValidateDocument (Document document) {
		return nativePreValidateDocument (document.getPtr());
	}

	public boolean postValidateDocument (Document document) {
		return nativePostValidateDocument (document.getPtr());
	}

	public boolean runAllValidations (Document document) {

		// Each stage runs only if the one before returned true, so a failed pre-validation skips
		// the other two and the method returns false.
		if (preValidateDocument (document)) {
			if (validate (document)) {
				return postValidateDocument (document);
			}
		}

		return false;
	}

	private native boolean nativeValidateDocument (long docPtr);

	private native boolean nativePreValidateDocument (long docPtr);

	private native boolean nativePostValidateDocument (long docPtr);

	private native void nativeInitialize (long configPtr);

	private native long nativeCreate ();

	private native void nativeDispose ();

	private native static boolean nativeStaticInitializer();
}
