package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the TorchLuminanceEvent of a capture view.
 */
public interface TorchLuminanceListener extends EventListener {

    void onTorchLuminance(TorchLuminanceEvent event);
}
