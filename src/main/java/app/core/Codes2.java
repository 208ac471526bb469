/*
 * Holds two short constants, valued 1 and 2, for use elsewhere.
 */
package app.core;

public class Codes2 {
    public static final short VALUE_ONE = 1;
    public static final short VALUE_TWO = 2;
}
