package app.core;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list of strings (certificate chain entries, system property values, cached file names), printed as a list.
 */
public class ItemList2 extends ArrayList<String> {
    public ItemList2() {
    }

    public ItemList2(String[] items) {
        super(Arrays.asList(items));
    }
}
