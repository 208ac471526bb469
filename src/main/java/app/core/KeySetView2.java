/*
 * Shows the keys of an AvlTreeMap as a live set: clear, membership, removal and size go straight
 * to the map, and iteration uses KeyIterator.
 */
package app.core;

import java.util.AbstractSet;
import java.util.Iterator;

public final class KeySetView2 extends AbstractSet 
{
	public final AvlTreeMap map;
	
	public KeySetView2(AvlTreeMap map)
	{
		super();
		this.map = map;
	}
	
	@Override
	public Iterator iterator()
	{
		return new KeyIterator(this);
	}
	
	@Override
	public void clear()
	{
		map.clear();
	}
	
	@Override
	public boolean contains(Object o)
	{
		return map.containsKey(o);
	}
	
	@Override
	public boolean remove(Object o)
	{
		return map.removeByKey(o) != null;
	}
	
	@Override
	public int size()
	{
		return map.size;
	}
}
