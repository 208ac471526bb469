/*
 * Defines 25 int constants whose values match the hex digits in their names and run in order from
 * 0x7F010000 to 0x7F010018, with no gaps. The class is final and has only static fields.
 */
package app.core;

public final class AttrIds {

    /**
     * Because the values are contiguous, each constant equals 0x7F010000 plus its position in the
     * list. For example, ATTR_7F01000A is the eleventh constant, at 0x7F010000 + 10.
     */
    public static final int ATTR_7F010000 = 0x7F010000;

    public static final int ATTR_7F010001 = 0x7F010001;

    public static final int ATTR_7F010002 = 0x7F010002;

    public static final int ATTR_7F010003 = 0x7F010003;

    public static final int ATTR_7F010004 = 0x7F010004;

    public static final int ATTR_7F010005 = 0x7F010005;

    public static final int ATTR_7F010006 = 0x7F010006;

    public static final int ATTR_7F010007 = 0x7F010007;

    public static final int ATTR_7F010008 = 0x7F010008;

    public static final int ATTR_7F010009 = 0x7F010009;

    public static final int ATTR_7F01000A = 0x7F01000A;

    public static final int ATTR_7F01000B = 0x7F01000B;

    public static final int ATTR_7F01000C = 0x7F01000C;

    public static final int ATTR_7F01000D = 0x7F01000D;

    public static final int ATTR_7F01000E = 0x7F01000E;

    public static final int ATTR_7F01000F = 0x7F01000F;

    public static final int ATTR_7F010010 = 0x7F010010;

    public static final int ATTR_7F010011 = 0x7F010011;

    public static final int ATTR_7F010012 = 0x7F010012;

    public static final int ATTR_7F010013 = 0x7F010013;

    public static final int ATTR_7F010014 = 0x7F010014;

    public static final int ATTR_7F010015 = 0x7F010015;

    public static final int ATTR_7F010016 = 0x7F010016;

    public static final int ATTR_7F010017 = 0x7F010017;

    /**
     * This is the last and highest value, 0x7F010000 + 0x18, which is 24 steps above the first.
     */
    public static final int ATTR_7F010018 = 0x7F010018;

}
