package com.cyvaren.mobile.sdk._internal;

/**
 * Gives identifiers that are unique within the process, e.g. for stored images.
 */
public interface StringIdGenerator {

    String generateId();
}
