/*
 * Holds fifteen int resource id constants in a class that cannot be instantiated.
 */
package app.core;

public final class ResourceIds19 {

    public static final int resourceIdOne = 2131296263;
    public static final int resourceIdTwo = 2131296257;
    /**
     * Because this field is assigned in the static block, it is not a compile-time constant. Code
     * that uses it reads it at run time instead of inlining the value.
     */
    public static final int resourceIdThree;
    public static final int resourceIdFour = 2131296267;
    public static final int resourceIdFive = 2131296270;
    public static final int resourceIdSix = 2131296260;
    public static final int resourceIdSeven = 2131296269;
    public static final int resourceIdEight = 2131296268;
    public static final int resourceIdNine = 2131296262;
    public static final int resourceIdTen = 2131296259;
    public static final int resourceIdEleven = 2131296265;
    public static final int resourceIdTwelve = 2131296256;
    public static final int resourceIdThirteen = 2131296266;
    public static final int resourceIdFourteen = 2131296261;
    public static final int resourceIdFifteen = 2131296271;

    static {
        resourceIdThree = 2131296258;
    }

    /**
     * The private constructor leaves the static fields as the only way to use the class.
     */
    private ResourceIds19() {}
}
