package com.cyvaren.kmc.kui.uicontrols.data;

/**
 * The camera flash modes: off, on at capture, automatic, or lit continuously as a torch.
 */
public enum Flash {
    OFF, ON, AUTO, TORCH
}
