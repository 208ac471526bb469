/*
 * Holds two short arrays for a named field, with their ComparisonBuilder, as a TypedKey over
 * Short[]. getLeft and getRight box the stored arrays through ArrayBoxing.
 */
package app.core;

public class ShortArrayDiff extends TypedKey<Short[]>
{
    private static final long serialVersionUID = 1L;
    public final ComparisonBuilder owner;
    public final short[] firstValues;
    public final short[] secondValues;

    
    /** Creates a new instance of ShortArrayDiff */
    public ShortArrayDiff(ComparisonBuilder owner, String fieldName, short[] first, short[] second)
    {
        super(fieldName);
        this.owner = owner;
        // The arrays are stored by reference, so later changes by the caller show up in getLeft
        // and getRight.
        firstValues = first;
        secondValues = second;
    }
    
    @Override
    public Short[] getLeft() {
        // Boxing runs on every call, so each call converts the array again.
        return ArrayBoxing.toBoxed(firstValues);
    }
    
    @Override
    public Short[] getRight() {
        return ArrayBoxing.toBoxed(secondValues);
    }
    
    
}
