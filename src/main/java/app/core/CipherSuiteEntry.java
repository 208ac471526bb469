package app.core;

/** One bit of a bit mask: its value and whether it is unset. */
public final class CipherSuiteEntry {
    public int bit;
    public boolean unset;
}
