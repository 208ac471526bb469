/*
 * Pairs a left and a right array of doubles under a name passed to TypedKey, and returns each
 * array boxed through BoxingUtils.
 */
package app.core;

public class DoubleArrayDiff
        extends    TypedKey<Double[]>
{

    private static final long VERSION = 1L;
    public final ComparisonBuilder owner;
    public final double[] minValues;
    public final double[] maxValues;

    public DoubleArrayDiff(
            ComparisonBuilder kind,
            String ackName,
            double[] lhsValues,
            double[] rhsValues
            )
    {

        super(
                ackName
        );

        this.owner = kind;
        // minValues holds the left-hand array and maxValues the right. Both keep the caller's
        // array references, so later changes by the caller show up in getLeft and getRight.
        this.minValues = lhsValues;
        this.maxValues = rhsValues;
    }

    @Override
    public Double[] getRight()
    {
        return BoxingUtils.box(maxValues);
    }

    @Override
    public Double[] getLeft()
    {
        return BoxingUtils.box(minValues);
    }
}
