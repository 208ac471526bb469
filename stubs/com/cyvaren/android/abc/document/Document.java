package com.cyvaren.android.abc.document;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native extraction engine's document handle (the native library can't be had
 * here): getPtr gives a handle number, 0 once disposed.
 */
public class Document {

    private static final AtomicLong NEXT = new AtomicLong(1);

    private long ptr = NEXT.getAndIncrement();

    public long getPtr() {
        return ptr;
    }

    public void dispose() {
        ptr = 0;
    }
}
