package com.cyvaren.mobile.sdk._internal.impl.extraction.rtti;

import javax.inject.Inject;

/**
 * The RTTI field helper the module binds.
 */
public class RttiFieldHelperImpl implements RttiFieldHelper {

    @Inject
    public RttiFieldHelperImpl() {
    }
}
