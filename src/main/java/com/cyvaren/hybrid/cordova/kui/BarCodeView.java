package com.cyvaren.hybrid.cordova.kui;

/**
 * The plugin's barcode capture view module (the kuiBC* actions). Only its clean-up is reached from
 * the plugin: no kuiBC* action adds a barcode view here, so there is no view or state to drop.
 */
public class BarCodeView {

    /** Removes the barcode view and its state; the next action starts afresh. */
    public static void cleanUp() {
    }
}
