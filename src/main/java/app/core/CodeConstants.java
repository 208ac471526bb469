/*
 * Defines twelve int constants, code0 through code11, each equal to the number in its name; no
 * code here reads or changes them.
 */
package app.core;

/**
 * Holds code constant values.
 */
public class CodeConstants {

    /**
     * Predefined code constant values.
     */
    public static final int code1 = 1;
    public static final int code2 = 2;
    public static final int code3 = 3;
    public static final int code4 = 4;
    public static final int code5 = 5;
    public static final int code6 = 6;
    public static final int code7 = 7;
    public static final int code8 = 8;
    public static final int code9 = 9;
    public static final int code10 = 10;
    public static final int code11 = 11;
    public static final int code0 = 0;



}
