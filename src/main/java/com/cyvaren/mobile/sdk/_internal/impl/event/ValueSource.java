/*
 * Interface that pairs a value with the Class describing its type.
 */
package com.cyvaren.mobile.sdk._internal.impl.event;

public interface ValueSource
{

  Class<?> getValueType();

  Object getValue();

}
