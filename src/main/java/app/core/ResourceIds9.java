/*
 * Fixed int identifiers that code can use to refer to resources by slot name. The sixteen values
 * are all distinct and run without gaps from 2131296256 to 2131296271. A new slot needs a value
 * that no other field uses.
 */
package app.core;

/**
 * Contains resource IDs for use in code.
 */
public final class ResourceIds9 {
    public static final int idSlotD = 2131296263;

    public static final int idSlotF = 2131296257;

    public static final int idSlotL = 2131296258;

    public static final int idSlotM = 2131296266;

    public static final int idSlotN = 2131296269;

    public static final int idSlotR = 2131296260;

    public static final int idSlotU = 2131296268;

    public static final int idSlotV = 2131296267;

    public static final int idSlotY = 2131296262;

    public static final int idSlotH = 2131296259;

    public static final int idSlotLow = 2131296264;

    /**
     * Lowest value in the range.
     */
    public static final int idSlotO = 2131296256;

    public static final int idSlotP = 2131296271;

    public static final int idSlotU2 = 2131296265;

    public static final int idSlotQ = 2131296261;

    public static final int idSlotZ = 2131296270;
}
