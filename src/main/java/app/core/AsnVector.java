package app.core;

import java.util.Vector;

/**
 * The elements of a sequence or set being built, in order.
 */
public class AsnVector {

    private final Vector<AlgorithmParams3> items = new Vector<>();

    public AsnVector() {
    }

    public void add(AlgorithmParams3 item) {
        items.addElement(item);
    }

    public AlgorithmParams3 get(int index) {
        return items.elementAt(index);
    }

    public int size() {
        return items.size();
    }
}
