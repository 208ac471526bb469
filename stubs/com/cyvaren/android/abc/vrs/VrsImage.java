package com.cyvaren.android.abc.vrs;

/**
 * Stand-in for the native VRS image handle (the native library can't be had here): it holds
 * nothing and is released by dispose.
 */
public class VrsImage {

    private boolean disposed;

    public void dispose() {
        disposed = true;
    }

    public boolean isDisposed() {
        return disposed;
    }
}
