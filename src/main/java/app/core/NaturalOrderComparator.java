package app.core;

import java.util.Comparator;

public final class NaturalOrderComparator implements Comparator<Comparable> {

    @Override
    public int compare(Comparable obj1, Comparable obj2){
        return obj1.compareTo(obj2);
    }

}
