package com.cyvaren.mobile.sdk.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Marks the plain (untraced) binding of an extraction engine, which the tracing wrappers take.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ExtractorQualifier {
}
