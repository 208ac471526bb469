package com.cyvaren.android.abc.xvrs;

/**
 * Stand-in for the XVrs native image engine's detected-document handle (the native library can't
 * be had here); the detectors' native calls return it.
 */
public class XVrsDocument {
}
