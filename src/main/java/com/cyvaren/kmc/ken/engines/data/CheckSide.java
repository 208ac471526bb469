package com.cyvaren.kmc.ken.engines.data;

/**
 * The side of a check being captured; NONE when the side does not matter.
 */
public enum CheckSide {
    NONE, FRONT
}
