package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The camera flash modes: off, on at capture, automatic, lit continuously as a torch, or a torch lit by itself in low light.
 */
public enum Flash {
    OFF, ON, AUTO, TORCH, AUTOTORCH
}
