/*
 * Byte generator driven by a byte table and two index bytes. processBytes emits output bytes while
 * swapping table entries, and absorb mixes seed bytes into the same state. Both methods share
 * sBox, keyI and keyJ, so absorbing data changes all later output.
 */
package app.core;

public class Rc4Cipher
implements SeedableGenerator {
    /**
     * Entries are signed bytes, so every lookup masks its index with & 255 to land in 0..255.
     */
    private byte[] sBox;
    private byte keyI = 0;
    private byte keyJ;

    public Rc4Cipher() {
        // initial permutation and starting state
        this.sBox = new byte[]{-69, 44, 98, 127, -75, -86, -44, 13, -127, -2, -78, -126, -53, -96, -95, 8, 24, 113, 86, -24, 73, 2, 16, -60, -34, 53, -91, -20, -128, 18, -72, 105, -38, 47, 117, -52, -94, 9, 54, 3, 97, 45, -3, -32, -35, 5, 67, -112, -83, -56, -31, -81, 87, -101, 76, -40, 81, -82, 80, -123, 60, 10, -28, -13, -100, 38, 35, 83, -55, -125, -105, 70, -79, -103, 100, 49, 119, -43, 29, -42, 120, -67, 94, -80, -118, 34, 56, -8, 104, 43, 42, -59, -45, -9, -68, 111, -33, 4, -27, -107, 62, 37, -122, -90, 11, -113, -15, 36, 14, -41, 64, -77, -49, 126, 6, 21, -102, 77, 28, -93, -37, 50, -110, 88, 17, 39, -12, 89, -48, 78, 106, 23, 91, -84, -1, 7, -64, 101, 121, -4, -57, -51, 118, 66, 93, -25, 58, 52, 122, 48, 40, 15, 115, 1, -7, -47, -46, 25, -23, -111, -71, 90, -19, 65, 109, -76, -61, -98, -65, 99, -6, 31, 51, 96, 71, -119, -16, -106, 26, 95, -109, 61, 55, 75, -39, -88, -63, 27, -10, 57, -117, -73, 12, 32, -50, -120, 110, -74, 116, -114, -115, 22, 41, -14, -121, -11, -21, 112, -29, -5, 85, -97, -58, 68, 74, 69, 125, -30, 107, 92, 108, 102, -87, -116, -18, -124, 19, -89, 30, -99, -36, 103, 72, -70, 46, -26, -92, -85, 124, -108, 0, 33, -17, -22, -66, -54, 114, 79, 82, -104, 63, -62, 20, 123, 59, 84};
        this.keyJ = -66;
    }

    @Override
    public void nextBytes(byte[] buf) {
        this.processBytes(buf, 0, buf.length);
    }

    @Override
    public void processBytes(byte[] key, int off, int len) {
        int size = len + off;
        byte[] sBox = this.sBox;
        synchronized (sBox) {
            while (off != size) {
                // Each step does four things under the table's lock. It updates keyJ from the
                // table, writes a byte found by a triple lookup, swaps the entries at keyI and
                // keyJ, and advances keyI.
                this.keyJ = sBox[this.keyJ + sBox[this.keyI & 255] & 255];
                key[off] = sBox[sBox[sBox[this.keyJ & 255] & 255] + 1 & 255];
                byte temp = sBox[this.keyI & 255];
                sBox[this.keyI & 255] = sBox[this.keyJ & 255];
                sBox[this.keyJ & 255] = temp;
                // keyI wraps through the byte range. From 127, the sum masks to 128 and is stored
                // as -128, which & 255 reads again as index 128.
                this.keyI = (byte)(this.keyI + 1 & 255);
                ++off;
            }
            return;
        }
    }

    @Override
    public void absorb(byte[] data) {
        for (int i = 0; i < data.length; ++i) {
            byte[] sBox = this.sBox;
            // This is the same keyJ update as output generation, except that the seed byte is
            // added in and no byte is emitted.
            this.keyJ = sBox[this.keyJ + sBox[this.keyI & 255] + data[i] & 255];
            byte temp = sBox[this.keyI & 255];
            sBox[this.keyI & 255] = sBox[this.keyJ & 255];
            sBox[this.keyJ & 255] = temp;
            this.keyI = (byte)((this.keyI & 255) + 1 & 255);
        }
    }

    @Override
    public void absorbLong(long input) {
        // Only the low 32 bits are absorbed, most significant first. For example, 0x0102030405
        // yields the bytes 02, 03, 04, 05 and the 01 is dropped.
        byte[] long_buffer = new byte[4];
        long_buffer[3] = (byte)(255L & input);
        long_buffer[2] = (byte)((65280L & input) >> 8);
        long_buffer[1] = (byte)((0xFF0000L & input) >> 16);
        long_buffer[0] = (byte)((0xFF000000L & input) >> 24);
        this.absorb(long_buffer);
    }
}
