/*
 * Keeps PairSequence2 entries grouped by their first element in a Hashtable. A key maps either to
 * one bare entry or, once a second entry arrives, to a Vector of them. The constructors fill the
 * table through addEntry, and with and without build their result on a copy of the table. The
 * lookups, the count and getCertificates read both shapes.
 */
package app.core;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CertificateStore
{

	private Hashtable table = new Hashtable();

	public CertificateStore(Hashtable hashtable)
	{
		this.table = copyTable(hashtable);
	}

	public CertificateStore(ASN1TaggedObject f)
	{
		for (int i = 0; i != f.size(); ++i)
		{
			PairSequence2 mgf = PairSequence2.getInstance(f.getObjectAt(i));

			addEntry(mgf.getFirst(), mgf);
		}
	}

	public CertificateStore(AsnVector f)
	{
		for (int i = 0; i != f.size(); ++i)
		{
			PairSequence2 mgf = PairSequence2.getInstance(f.get(i));

			addEntry(mgf.getFirst(), mgf);
		}
	}

	public CertificateStore(PublicKeyInfo3 f)
	{
		this(ASN1TaggedObject.getInstance(f.getEncoding()));
	}

	@SuppressWarnings("unchecked")
	private void addEntry(AlgorithmIdentifier f, PairSequence2 mgf)
	{
		// The first entry for a key is stored bare. A second one turns the value into a Vector
		// holding both, and later ones are appended, so entries under one key keep their arrival
		// order.
		Object obj = table.get(f);

		if (obj == null)
		{
			table.put(f, mgf);
		}
		else
		{
			Vector vec;
			if (obj instanceof PairSequence2)
			{
				vec = new Vector();
				vec.addElement(obj);
			}
			else
			{
				vec = (Vector)obj;
			}

			vec.addElement(mgf);

			table.put(f, vec);
		}
	}

	/**
	 * The new table is shallow: keys and values are the same objects as in the source table.
	 */
	private Hashtable copyTable(Hashtable hashtable)
	{
		Hashtable hashtable1 = new Hashtable();
		Enumeration enumeration = hashtable.keys();
		while (enumeration.hasMoreElements())
		{
			Object obj = enumeration.nextElement();

			hashtable1.put(obj, hashtable.get(obj));
		}

		return hashtable1;
	}

	public CertificateStore without(AttributeType f)
	{
		// Removing the key from the copy leaves this store's table unchanged.
		CertificateStore wao1 = new CertificateStore(this.table);

		wao1.table.remove(f);

		return wao1;
	}

	public Hashtable toHashtable()
	{
		return copyTable(this.table);
	}

	/**
	 * Entries under one key stay in arrival order, but the order of keys follows the Hashtable's
	 * enumeration, not insertion.
	 */
	public AsnVector getCertificates()
	{
		AsnVector result = new AsnVector();
		Enumeration enumeration = this.table.elements();

		while (enumeration.hasMoreElements())
		{
			Object entry = enumeration.nextElement();

			if (entry instanceof Vector)
			{
				Enumeration enumeration1 = ((Vector)entry).elements();

				while (enumeration1.hasMoreElements())
				{
					result.add(PairSequence2.getInstance(enumeration1.nextElement()));
				}
			}
			else
			{
				result.add(PairSequence2.getInstance(entry));
			}
		}

		return result;
	}

	public PublicKeyInfo3 getCertStore()
	{
		return new PublicKeyInfo3(getCertificates());
	}

	/**
	 * An absent key gives null, since table.get returns null and the cast passes it through.
	 */
	public PairSequence2 getFirstMatch(AlgorithmIdentifier f)
	{
		Object entry = table.get(f);

		if (entry instanceof Vector)
		{
			return (PairSequence2)((Vector)entry).elementAt(0);
		}
		else
		{
			return (PairSequence2)entry;
		}
	}

	public CertificateStore with(AttributeType f, AsnObject value)
	{
		CertificateStore wao1 = new CertificateStore(this.table);

		wao1.addEntry(f, new PairSequence2(f, new ValueSet(value)));

		return wao1;
	}

	/**
	 * Counts entries, not keys: for example, one key holding a Vector of 3 plus one key with a
	 * bare entry gives 4.
	 */
	public int size2()
	{
		Enumeration enumeration = this.table.elements();
		int i = 0;

		while (enumeration.hasMoreElements())
		{
			Object entry = enumeration.nextElement();

			if (entry instanceof Vector)
			{
				i += ((Vector)entry).size();
			}
			else
			{
				++i;
			}
		}

		return i;
	}

	/**
	 * An absent key yields an empty AsnVector rather than null.
	 */
	public AsnVector getMatches(AlgorithmIdentifier f)
	{
		AsnVector matches = new AsnVector();
		Object entry = table.get(f);

		if (entry instanceof Vector)
		{
			Enumeration enumeration = ((Vector)entry).elements();

			while (enumeration.hasMoreElements())
			{
				matches.add((PairSequence2)enumeration.nextElement());
			}
		}
		else if (entry != null)
		{
			matches.add((PairSequence2)entry);
		}

		return matches;
	}

}
