package com.cyvaren.hybrid.cordova.kut;

import com.cyvaren.mobile.sdk._internal.SdkLog;

/**
 * Turns the SDK's logging on or off for the kutEnableLogging and kutDisableLogging actions.
 */
public final class LoggingAction {

    private LoggingAction() {
    }

    public static void enableLogging(boolean enable) {
        SdkLog.setEnabled(enable);
    }
}
