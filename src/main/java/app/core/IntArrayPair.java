/*
 * A named key that holds two int arrays and a bounds builder. getLeft and getRight return the
 * first and second arrays boxed through ArrayBoxing. The constructor keeps the caller's array
 * references, so later changes to those arrays show through.
 */
package app.core;

public class IntArrayPair extends TypedKey<Integer[]> {
    private static final long serialVersionUID = 1L;
    public final int[] secondValues;
    public final int[] firstValues;
    public final ComparisonBuilder bounds;

    public IntArrayPair(ComparisonBuilder bounds, String name, int[] firstValues,int[] secondValues){
        super(name);
        this.bounds = bounds;
        this.firstValues = firstValues;
        this.secondValues = secondValues;
    }

    @Override
    public Integer[] getLeft(){
        return ArrayBoxing.box(this.firstValues);
    }

    @Override
    public Integer[] getRight(){
        return ArrayBoxing.box(this.secondValues);
    }
}
