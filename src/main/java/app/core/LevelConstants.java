/*
 * Three short constants for levels zero, one and two.
 */
package app.core;

public class LevelConstants {
    public static final short LEVEL_ZERO = 0;
    public static final short LEVEL_ONE = 1;
    public static final short LEVEL_TWO = 2;
}
