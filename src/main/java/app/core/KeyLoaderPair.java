/*
 * Holds a LinkType loader and a string key, both set once by the constructor and read back through
 * getters.
 */
package app.core;

public class KeyLoaderPair {
    private LinkType loader;
    private String key;

    public KeyLoaderPair(LinkType linkType, String str) {
        this.loader = linkType;
        this.key = str;
    }

    public String getKey() {
        return this.key;
    }

    public LinkType getLoader() {
        return this.loader;
    }
}
