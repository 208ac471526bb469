/*
 * Holds two PublicKeyAsn values set in the constructor and returned by the getters; either may be
 * null.
 */
package app.core;

/*
* Holds a pair of key values.
*/
public class PaPair
	implements cGo
{
	private PublicKeyAsn first;
	private PublicKeyAsn second;

	public PaPair(PublicKeyAsn first, PublicKeyAsn second)
	{
		this.first = first;
		this.second = second;
	}

	public PublicKeyAsn getFirst()
	{
		return first;
	}

	public PublicKeyAsn getSecond()
	{
		return second;
	}
}
