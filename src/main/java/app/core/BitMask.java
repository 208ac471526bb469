/*
 * Wraps one int mask and applies it to int, short and byte values, to test, set, clear, read and
 * write the bit field the mask covers. The shift is the mask's count of trailing zeros, so field
 * values are read and written aligned to the mask's lowest set bit. The short and byte variants
 * widen the value, apply the int operation and cast back.
 */
package app.core;

public class BitMask {
    private final int mask;
    private final int shift;

    public BitMask(int mask) {
        this.mask = mask;
        // A zero mask would give 32 trailing zeros, so the shift is set to 0 instead.
        this.shift = mask != 0 ? Integer.numberOfTrailingZeros(mask) : 0;
    }

    public byte clearByte(byte value) {
        return (byte)this.clearBits(value);
    }

    public short setShort(short value) {
        return (short)this.setBits(value);
    }

    public int setBits(int value) {
        return value | this.mask;
    }

    /**
     * Clears the mask's bits, then shifts fieldValue into place and trims it to the mask. For mask
     * 0x30 (shift 4), value 0xFF and field 2: 0xCF | 0x20 = 0xEF.
     */
    public int replaceBits(int value, int fieldValue) {
        return value & ~this.mask | fieldValue << this.shift & this.mask;
    }

    public boolean isAllSet(int value) {
        return (value & this.mask) == this.mask;
    }

    public byte setByte(byte value) {
        return (byte)this.setBits(value);
    }

    public short clearShort(short value) {
        return (short)this.clearBits(value);
    }

    public boolean isAnySet(int value) {
        return (value & this.mask) != 0;
    }

    public short extractShort(short value) {
        return (short)this.extractValue(value);
    }

    public byte setOrClearByte(byte value, boolean set) {
        return set ? this.setByte(value) : this.clearByte(value);
    }

    public int setOrClearBits(int value, boolean set) {
        return set ? this.setBits(value) : this.clearBits(value);
    }

    public short replaceShort(short value, short fieldValue) {
        return (short)this.replaceBits(value, fieldValue);
    }

    /**
     * Uses a signed shift. For mask 0x30 and value 0x25 the masked bits are 0x20, which gives 2.
     * If the mask covers bit 31 and that bit is set, the result is negative.
     */
    public int extractValue(int value) {
        return this.getMaskedBits(value) >> this.shift;
    }

    public int getMaskedBits(int value) {
        return value & this.mask;
    }

    public short setOrClearShort(short value, boolean set) {
        return set ? this.setShort(value) : this.clearShort(value);
    }

    /**
     * mask ^ -1 is the bitwise complement of the mask, so only the mask's bits are cleared.
     */
    public int clearBits(int value) {
        return value & (this.mask ^ -1);
    }

    public short maskShort(short value) {
        return (short)this.getMaskedBits(value);
    }
}
