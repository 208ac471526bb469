package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the AutoFocusResultEvent of a capture view.
 */
public interface AutoFocusResultListener extends EventListener {

    void onAutoFocus(AutoFocusResultEvent event);
}
