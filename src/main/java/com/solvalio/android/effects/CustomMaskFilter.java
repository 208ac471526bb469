/*
 * Declares a MaskFilter subclass that adds no behavior of its own.
 */
package com.solvalio.android.effects;

import android.graphics.MaskFilter;

public class CustomMaskFilter extends MaskFilter {
}
