/*
 * Hands out LookAndFeelParameters: create returns one shared factory, and each get builds a new
 * instance carrying the field defaults, such as the 10-second timer.
 */
package com.cyvaren.mobile.sdk.capture.parameter;

import app.core.ObjectProvider;

public final class LookAndFeelParameters_Factory implements ObjectProvider<LookAndFeelParameters> {
    private static final LookAndFeelParameters_Factory INSTANCE = new LookAndFeelParameters_Factory();

    @Override
    public LookAndFeelParameters get() {
        return new LookAndFeelParameters();
    }

    public static LookAndFeelParameters_Factory create() {
        return INSTANCE;
    }
}
