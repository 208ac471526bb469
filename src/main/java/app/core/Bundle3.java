/*
 * Pairs an array of short codes with a Vector of items, keeping both references exactly as passed.
 */
package app.core;

import java.util.Vector;

public class Bundle3 {
    private Vector items;
    private short[] codes;
    public Bundle3(short[] codes, Vector items) {
        this.codes = codes;
        this.items = items;
    }

    public Vector getItems() {
        return items;
    }

    public short[] getCodes() {
        return codes;
    }
}
