package com.cyvaren.android.abc.document;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native extraction engine's document handle (the native library can't be had
 * here): getPtr gives a handle number, 0 once disposed; the fields added to it are kept in order.
 */
public class Document {

    private static final AtomicLong NEXT = new AtomicLong(1);

    private long ptr = NEXT.getAndIncrement();

    public long getPtr() {
        return ptr;
    }

    private final List<Field> fields = new ArrayList<>();

    public void addPage(int pageIndex, int width, int height) {
    }

    public void addField(int pageIndex, Rect rectangle, String label, String value, float confidence) {
        fields.add(new Field(label, value, confidence, rectangle));
    }

    public List<Field> getFields() {
        return fields;
    }

    public void dispose() {
        ptr = 0;
    }
}
