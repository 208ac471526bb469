/*
 * Holds a set of named short constants, each written as a binary literal that fits in seven bits,
 * from 0 (codeZero) up to 115 (codeLast); nothing in the class reads or combines them.
 */
package app.core;

public class Codes {
    /**
     * Values do not follow the letter in the name: codeA is 113 while codeB is 112, so callers
     * must not rely on name order to match numeric order.
     */
    public static final short codeA = 0b01110001;

    public static final short codeB = 0b01110000;
    public static final short codeC = 0b00110011;
    public static final short codeD = 0b00011110;

    public static final short codeE = 0b00111100;

    public static final short codeF = 0b00001010;

    public static final short codeG = 0b00101101;
    public static final short codeH = 0b01010000;

    public static final short codeI = 0b00101110;

    public static final short codeJ = 0b01101111;

    public static final short codeK = 0b01011010;
    public static final short codeL = 0b00010100;
    public static final short codeM = 0b00101000;

    public static final short codeN = 0b00101100;

    public static final short codeO = 0b00110010;
    public static final short codeP = 0b01110010;

    public static final short codeQ =
            0b01100100;

    public static final short codeR = 0b00010101;

    public static final short codeS = 0b01000110;
    public static final short codeT = 0b00110001;
    public static final short codeU = 0b00101011;
    public static final short codeV = 0b00101010;
    public static final short codeW = 0b00110000;

    public static final short codeX = 0b01000111;
    public static final short codeY = 0b00010110;

    public static final short codeZ = 0b01101110;
    /**
     * codeZero is the only constant here equal to zero.
     */
    public static final short codeZero = 0b00000000;
    public static final short codeLowerA =
            0b00101111;
    public static final short codeLast = 0b01110011;
}
