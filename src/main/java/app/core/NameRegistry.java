/*
 * Resolves a curve name to a CurveEntry by asking several lookup sources in a fixed order and
 * stopping at the first hit. For the first three sources, a name that is not found is tried again
 * as an object identifier string, and any IllegalArgumentException from parsing it is ignored.
 */
package app.core;

import java.util.Enumeration;
import java.util.Vector;

public class NameRegistry
{
	public static CurveEntry getByName(String name)
	{
		KeyParameters p = CurveNameLookupA.getByName(name);
		if (p == null)
		{
			try
			{
				p = CurveNameLookupA.getByOID(new AlgorithmIdentifier(name));
			}
			catch (IllegalArgumentException e)
			{
				// ignore
			}
		}
		if (p == null)
		{
			p = BigIntegers.getByName(name);
			if (p == null)
			{
				try
				{
					p = BigIntegers.getByOID(new AlgorithmIdentifier(name));
				}
				catch (IllegalArgumentException e)
				{
					// ignore
				}
			}
		}
		if (p == null)
		{
			p = NamedFactoryRegistry.createByName(name);
			if (p == null)
			{
				try
				{
					p = NamedFactoryRegistry.createByKey(new AlgorithmIdentifier(name));
				}
				catch (IllegalArgumentException e)
				{
					// ignore
				}
			}
		}
		if (p == null)
		{
			p = CurveNameLookupD.getByName(name);
		}
		// Null is returned only when every source has missed.
		if (p == null)
		{
			return null;
		}
		return new CurveEntry(name, p.getCurve(), p.getG(), p.getN(), p.getH(),
				p.getSeed());
	}

	private static void addAll(Vector vector, Enumeration e)
	{
		while (e.hasMoreElements())
		{
			vector.addElement(e.nextElement());
		}
	}

	/**
	 * Names are grouped by source in this order, which differs from the lookup order in getByName;
	 * duplicates are kept.
	 */
	public static Enumeration getNames()
	{
		Vector vector = new Vector();
		addAll(vector, CurveNameLookupA.getNames());
		addAll(vector, BigIntegers.getNames());
		addAll(vector, CurveNameLookupD.getNames());
		addAll(vector, NamedFactoryRegistry.keyNames());
		return vector.elements();
	}
}
