/*
 * Pairs two char arrays under a string key and exposes them as boxed Character arrays through the
 * TypedKey left and right accessors.
 */
package app.core;

public class CharArrayPair extends TypedKey<Character[]> {
    private static final long serialVersionUID2 = 1L;
    public final ComparisonBuilder owner;
    public final char[] firstChars;
    public final char[] secondChars;

    public CharArrayPair(ComparisonBuilder owner, String key, char[] left, char[] right) {
        super(key);
        this.owner = owner;
        this.firstChars = left;
        this.secondChars = right;
    }

    @Override
    public Character[] getLeft() {
        // Boxing goes through ArrayBoxing on each call, and the constructor keeps both arrays by
        // reference, so later changes to them show up here.
        return ArrayBoxing.box(this.firstChars);
    }

    @Override
    public Character[] getRight() {
        return ArrayBoxing.box(this.secondChars);
    }
}
