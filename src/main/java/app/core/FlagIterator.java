/*
 * Walks a bitmask's positions from its highest level down to bit zero. It yields one entry per
 * position, giving that bit's value as a power of two and whether the bit is clear.
 */
package app.core;

import java.util.Iterator;

public final class FlagIterator implements Iterator
{
	/**
	* level offset
	*/
	private int index;
	// bitmask
	private BitmaskIterable bits;

	public FlagIterator( BitmaskIterable bits )
	{
		this.bits = bits;
		// Starts at the top position. For level 4, the entries come out for bits 8, 4, 2, then 1,
		// and hasNext turns false once index drops below 0.
		this.index = BitmaskIterable.getLevel( this.bits ) - 1;
	}
	@Override
	public final void remove() {}
	@Override
	public final boolean hasNext(){ return this.index >= 0; }
	@Override
	public final Object next()
	{
		// The shift binds before the bitwise AND, so this isolates the single bit at index.
		final long bitmaskBit = BitmaskIterable.getBits( this.bits ) & 1 << this.index;
		CipherSuiteEntry entry = new CipherSuiteEntry();
		entry.unset = bitmaskBit == 0L;
		entry.bit = (int)Math.pow( 2.0, this.index );
		this.index--;
		return entry;
	}
}
