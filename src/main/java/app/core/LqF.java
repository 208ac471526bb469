package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The elements of an ASN.1 SEQUENCE or SET under construction.
 */
public class LqF {
    final List<bIF> items = new ArrayList<bIF>();

    public void HKL(bIF element) {
        items.add(element);
    }
}
