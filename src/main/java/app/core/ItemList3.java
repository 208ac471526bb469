package app.core;

import java.util.Vector;

/**
 * Class to help manage a list of AlgorithmParams3.
 */
public class ItemList3 {

    public Vector items = new Vector();

    public void addItem(AlgorithmParams3 item) {
        items.addElement(item);
    }

    public int size() {
        return items.size();
    }

    public AlgorithmParams3 getItem(int n) {
        return ((AlgorithmParams3) items.elementAt(n));
    }
}
