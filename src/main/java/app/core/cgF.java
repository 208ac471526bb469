package app.core;

import java.util.Collections;

/**
 * A DER SEQUENCE built from a vector of elements or from one element.
 */
public class cgF extends TkF {
    public cgF(LqF elements) {
        super(elements.items);
    }

    public cgF(bIF element) {
        super(Collections.singletonList(element));
    }
}
