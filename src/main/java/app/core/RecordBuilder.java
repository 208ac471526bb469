/*
 * Collects the parts of a RecordData through setters and adders, then build() makes the record
 * from them. Items and extras are held as HashSets, so elements equal by equals collapse into one;
 * build() copies each set and wraps the copy as unmodifiable, so later changes to the builder do
 * not reach records already built.
 */
package app.core;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RecordBuilder {
    private RecordKey key;
    private AlgorithmSpec algorithm;
    private BigInteger serial;
    private Date date;
    private RecordParams params;
    private Collection items = new HashSet();
    private Collection extras = new HashSet();

    /**
     * Null or empty input yields a new empty set; otherwise each element goes through
     * RecordItem.from. If that throws, the calling setter never assigns, so the previous
     * collection stays in place.
     */
    private Set toSet(Collection items) throws IOException {
        if (items != null && !items.isEmpty()) {
            HashSet set = new HashSet();
            Iterator it = items.iterator();

            while (it.hasNext()) {
                Object item = it.next();
                set.add(RecordItem.from(item));
            }

            return set;
        } else {
            return new HashSet();
        }
    }

    /**
     * The date is copied so later changes to the caller's Date object do not affect the builder.
     */
    public void setDate(Date date) {
        if (date != null) {
            this.date = new Date(date.getTime());
        } else {
            this.date = null;
        }

    }

    public void setAlgorithm(AlgorithmSpec algorithm) {
        this.algorithm = algorithm;
    }

    public void addItem(RecordItem item) {
        this.items.add(item);
    }

    public void setKey(RecordKey key) {
        this.key = key;
    }

    public RecordData build() {
        return new RecordData(this.key, this.algorithm, this.serial, this.date, this.params, Collections.unmodifiableCollection(new HashSet(this.items)), Collections.unmodifiableCollection(new HashSet(this.extras)));
    }

    public void addExtra(RecordItem extra) {
        this.extras.add(extra);
    }

    public void setItems(Collection items) throws IOException {
        this.items = this.toSet(items);
    }

    public void setExtras(Collection extras) throws IOException {
        this.extras = this.toSet(extras);
    }

    public void setSerial(BigInteger serial) {
        this.serial = serial;
    }

    public void setParams(RecordParams params) {
        this.params = params;
    }
}
