/*
 * Makes identifiers from random UUIDs, so each call returns a new 36-character string with no
 * state kept between calls.
 */
package com.cyvaren.mobile.sdk._internal.impl;

import com.cyvaren.mobile.sdk._internal.StringIdGenerator;

import java.util.UUID;

import javax.inject.Inject;

/**
 * Random (type 4) UUIDs as identifiers.
 */
public class StringIdGeneratorImpl implements StringIdGenerator {

    @Inject
    public StringIdGeneratorImpl() {
    }

    @Override
    public String generateId() {
        return UUID.randomUUID().toString();
    }
}
