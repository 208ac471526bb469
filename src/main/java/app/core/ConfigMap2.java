/*
 * Stores string settings in a public HashMap that put fills and getEntries hands out directly.
 */
package app.core;

import java.util.HashMap;

public class ConfigMap2 {
    public HashMap<String, String> map = new HashMap<>();

    public static int zero() {
        return 0;
    }

    public static int one() {
        return 1;
    }

    public static int base() {
        return 44;
    }

    public static int modulus() {
        return 2;
    }

    public void put(String key, String value) {
        // The computed values are never used.
        int i = base();
        int i2 = one();
        int i3 = base();
        int i4 = i3 * (one() + i3) % modulus();
        int i5 = (i + i2) * base() % modulus();
        zero();
        // A repeated key replaces the earlier value, as HashMap.put does, and null keys and values
        // are accepted.
        this.map.put(key, value);
    }

    public HashMap<String, String> getEntries() {
        HashMap<String, String> map = this.map;
        // The computed values are never used.
        int i = base();
        int i2 = one();
        int i3 = i + i2;
        int i4 = (base() + one()) * base() % modulus();
        zero();
        int i5 = i3 * base() % modulus();
        zero();
        // This is the same map object, not a copy, so changes the caller makes show up in later
        // reads.
        return map;
    }
}
