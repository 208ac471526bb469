/*
 * Trims a certificate chain to its leading run of linked certificates, where each one issued the
 * certificate before it. It then appends a trust anchor for the last linked certificate when the
 * finder supplies one. The trimmed array is returned only if a trust anchor was seen among the
 * examined certificates or was found for the last linked one; otherwise a CertificateException is
 * thrown.
 */
package app.core;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;

public class CertificateChainCleaner
{
	/**
	 * Private so the class is used only through its static methods.
	 */
	private CertificateChainCleaner()
	{

	}

	/**
	 * returns cleaned X509Certificate array
	 */
	public static X509Certificate[] clean( final X509Certificate[] chain, TrustAnchorFinder trustAnchorFinder ) throws CertificateException
	{
		{
			LinkedList<X509Certificate> queue = new LinkedList<>();
			X509Certificate ca;
			// The chain must hold at least one certificate; an empty array fails here with an
			// index exception.
			boolean foundTrustedCert = trustAnchorFinder.isTrustAnchor( chain[0] );
			queue.add( chain[0] );
			int i = 1;
			// i is declared outside the loop so that after the loop i - 1 indexes the last linked
			// certificate. For a chain of 3 whose third entry does not link, the break leaves i =
			// 2, the queue holds entries 0 and 1, and the anchor lookup uses entry 1; if all link,
			// i = 3 and it uses entry 2.
			for( ; i < chain.length; i++ )
			{
				// Trust is checked before the link test, so a trusted certificate that then breaks
				// the link still sets the flag, even though it is not added to the queue.
				if( trustAnchorFinder.isTrustAnchor( chain[i] ) )
				{
					foundTrustedCert = true;
				}
				if( isIssuedBy( chain[i], chain[i - 1] ) )
				{
					queue.add( chain[i] );
				}
				else
				{
					break;
				}
			}
			// look up a trust anchor for the last linked certificate
			ca = trustAnchorFinder.findTrustAnchor(chain[i - 1]);
			if( ca != null )
			{
				queue.add( ca );
				foundTrustedCert = true;
			}
			if( foundTrustedCert )
			{
				X509Certificate[] cleanedCerts = new X509Certificate[queue.size()];
				queue.toArray( cleanedCerts );
				return cleanedCerts;
			}
		}
		// Reached only when no trust anchor was seen or found; builds the exception message from a
		// per-call key and throws.
		short key = (short)( SeedKeys.nextSeed() ^ 0x492f );
		int[] codes = new int["".length()];
		CharScanner scanner = new CharScanner( "" );
		int length = 0;
		while( scanner.hasNext() )
		{
			int code = scanner.next();
			CharCodec codec = CharCodec.of( code );
			codes[length] = codec.fromCode( key + key + length + codec.toCode( code ) );
			length++;
		}
		throw new CertificateException( new String( codes, 0, length ) );
	}

	/**
	 * True when current issued previous: current's subject must match previous's issuer, and
	 * previous's signature must verify with current's public key. Any verification failure counts
	 * as not linked instead of propagating.
	 */
	private static boolean isIssuedBy( X509Certificate current, X509Certificate previous )
	{
		if( ! current.getSubjectX500Principal().equals( previous.getIssuerX500Principal() ) )
		{
			return false;
		}
		try
		{
			previous.verify( current.getPublicKey() );
			return true;
		}
		catch ( GeneralSecurityException xcpt )
		{
			return false;
		}
	}
}
