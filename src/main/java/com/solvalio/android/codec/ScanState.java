/*
 * Holds per-scan state in public fields: two row flags, a four-byte header, row count and width,
 * and a Bitmap2.
 */
package com.solvalio.android.codec;

import com.solvalio.android.imaging.common.Bitmap2;

public class ScanState {


    public boolean first;
    public boolean lastRow;
    public byte[] header;
    public int rowCount;
    public int rowWidth;
    public Bitmap2 params;

    public ScanState() {
        this.header = new byte[4];
    }
}
