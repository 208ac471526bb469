/*
 * Keeps string key-value pairs grouped by id, with one ConfigMap2 per id created on first use.
 * Each conditional expression around the map resolves to the same object on every branch, so each
 * method simply reads or updates entries.
 */
package app.core;

import java.util.HashMap;

public class Registry {
    private HashMap<String, ConfigMap2> entries = new HashMap<>();

    public static int zero() {
        return 0;
    }
    public static int one() {
        return 1;
    }
    public static int fortyThree(){
        return 43;
    }
    public static int two(){
        return 2;
    }

    public HashMap<String, ConfigMap2> getEntries() {
        // Returns the live map rather than a copy, so changes made by callers affect the registry.
        return (fortyThree() * (one() + fortyThree()) % two()!=0) ? entries : (fortyThree() + one()) * fortyThree() % two()!=0 ? entries : zero() != 0 ? entries : entries;
    }

    public void addEntry(String id, String key, String value) {
        if (this.entries.containsKey(id)) {
            ((((fortyThree()+one())*fortyThree())%two()!=0) ? this.entries : this.entries).get(id).put(key, value);
        } else {
            ConfigMap2 newEntry = new ConfigMap2();

            ((zero() != 0) ? (((fortyThree()+one())*fortyThree())%two()!=0) ? newEntry : newEntry : (((fortyThree()+one())*fortyThree())%two()!=0) ? newEntry : newEntry).put(key, value);

            this.entries.put(id, newEntry);
        }
    }

    /**
     * Returns null for an id that was never added; any exception reaches the caller unchanged.
     */
    public ConfigMap2 getEntry(String id) {
        try {
            return ((((fortyThree()*(one()+fortyThree()))%two()!=0) ? this.entries : this.entries).get(id));
        } catch (Exception e){
            try{
                throw e;
            }catch (Exception e2){
                throw e2;
            }
        }
    }
}
