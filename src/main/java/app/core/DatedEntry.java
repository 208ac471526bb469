/*
 * Extends NamedSpec with state filled by ResponseListener callbacks: onMessage sets the label,
 * onData sets the codes and onFlag sets the forced flag. While forced is set, isValidAt returns
 * true for any date and isActive returns false, whatever NamedSpec would decide.
 */
package app.core;

import java.util.Date;

public class DatedEntry extends NamedSpec implements ResponseListener {
    private static final long serialVersionUID = -7744598295706617057L;
    /**
     * Kept as passed to onData, without copying, so getCodes returns that same array.
     */
    private int[] codes;
    private boolean forced;
    private String label;

    public DatedEntry(String name, String text) {
        super(name, text);
    }

    @Override
    public void onMessage(String t) {
        this.label = t;
    }

    @Override
    public void onData(int[] codes) {
        this.codes = codes;
    }

    @Override
    public int[] getCodes() {
        return this.codes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DatedEntry datedEntry = (DatedEntry) super.clone();
        if (this.codes != null) {
            // Gives the clone its own array, so changing one object's codes does not change the
            // other's.
            datedEntry.codes = (int[]) this.codes.clone();
        }
        return datedEntry;
    }

    @Override
    public boolean isValidAt(Date date) {
        return this.forced || super.isValidAt(date);
    }

    @Override
    public boolean isActive() {
        return !this.forced && super.isActive();
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    @Override
    public void onFlag(boolean forced) {
        this.forced = forced;
    }
}
