package com.cyvaren.mobile.sdk._internal.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a binding kept once for the life of the SDK's component.
 */
@javax.inject.Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface SdkScope {
}
