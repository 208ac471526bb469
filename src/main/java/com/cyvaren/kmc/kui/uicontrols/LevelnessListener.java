package com.cyvaren.kmc.kui.uicontrols;

import java.util.EventListener;

/**
 * Receives the LevelnessEvent of a capture view.
 */
public interface LevelnessListener extends EventListener {

    void onLevelness(LevelnessEvent event);
}
