/*
 * Holds a fixed record of a TLS handshake: protocol version, cipher suite, and peer and local
 * certificate lists. The of method builds one from explicit values after rejecting a null suite.
 * The get method reads the values from an SSLSession and treats an unverified peer as having no
 * certificates. Equality and hashing cover all four parts, and they let the version be null.
 */
package app.core;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

/**
 *  Describes SSL HandShake for given peer certificate/s, cipher & TLS version
 */
public final class Handshake
{
	private final TlsVersion tlsVersion;
	private final CipherSuite cipherSuite;
	private final List<Certificate> peerCertificates;
	private final List<Certificate> localCertificates;

	private Handshake( TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates )
	{
		this.tlsVersion = tlsVersion;
		this.cipherSuite = cipherSuite;
		this.peerCertificates = peerCertificates;
		this.localCertificates = localCertificates;
	}

	public static Handshake of( TlsVersion tlsVersion, CipherSuite cipherSuite, List<Certificate> peerCertificates, List<Certificate> localCertificates )
	{
		// A null suite is rejected because equals and hashCode call methods on cipherSuite
		// directly.
		if( cipherSuite == null )
		{
			short key = (short)( KeyProvider.nextInt() ^ 0x501c );
			int[] codes = new int["".length()];
			CharScanner scanner = new CharScanner( "" );
			int length = 0;
			while( scanner.hasNext() )
			{
				int code = scanner.next();
				CharCodec codec = CharCodec.of( code );
				codes[length] = codec.fromCode( codec.toCode( code ) - ( key + key + key + length ) );
				length++;
			}
			throw new IllegalArgumentException( new String( codes, 0, length ) );
		}
		// Both certificate lists go through Utils2.immutableListCopy before they are stored.
		return new Handshake( tlsVersion, cipherSuite, Utils2.immutableListCopy( peerCertificates ), Utils2.immutableListCopy( localCertificates ) );
	}

	public static Handshake get( SSLSession session )
	{
		String cipherSuiteString = session.getCipherSuite();
		// A session without a negotiated cipher suite cannot describe a handshake, so this fails
		// with IllegalStateException rather than building a partial record.
		if( cipherSuiteString == null )
		{
			throw new IllegalStateException( StringDecoder.decodeB( "",
					(short)( KeyProvider.nextInt() ^ 0x13a1 ),
					(short)( KeyProvider.nextInt() ^ 0x61c3 ) ) );
		}
		CipherSuite cipherSuite = CipherSuite.forJavaName( cipherSuiteString );
		String tlsVersionString = session.getProtocol();
		if( tlsVersionString == null )
		{
			throw new IllegalStateException( StringDecoder.decodeD( "",
					(short)( SeedKeys.nextSeed() ^ 0x53c3 ) ) );
		}
		TlsVersion tlsVersion = TlsVersion.forJavaName( tlsVersionString );
		Certificate[] peerCertificates = null;
		// SSLSession.getPeerCertificates throws SSLPeerUnverifiedException when the peer was not
		// authenticated. That case is swallowed, and the null array becomes an empty list below.
		try
		{
			peerCertificates = session.getPeerCertificates();
		}
		catch( SSLPeerUnverifiedException exc )
		{
			// do nothing
		}
		List<Certificate> peerCertificatesList = peerCertificates != null ? Utils2.immutableListOf( peerCertificates ) : Collections.emptyList();
		// SSLSession.getLocalCertificates returns null when no local certificates were sent, which
		// is mapped to an empty list.
		Certificate[] localCertificates = session.getLocalCertificates();
		List<Certificate> localCertificatesList = localCertificates != null ? Utils2.immutableListOf( localCertificates ) : Collections.emptyList();
		return new Handshake( tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList );
	}


	public Principal getPeerPrincipal()
	{
		// Uses the first certificate, the peer's own, and assumes it is an X509Certificate. It
		// returns null when the list is empty.
		return !this.peerCertificates.isEmpty() ? ((X509Certificate)this.peerCertificates.get( 0 )).getSubjectX500Principal() : null;
	}

	public List<Certificate> getLocalCertificates()
	{
		return this.localCertificates;
	}

	public TlsVersion getTlsVersion()
	{
		return this.tlsVersion;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( !(obj instanceof Handshake) )
		{
			return false;
		}
		else
		{
			Handshake that = (Handshake)obj;
			// The version goes through equalsNullable because it may be null. The other three
			// fields are compared directly.
			return
			Utils2.equalsNullable( this.tlsVersion, that.tlsVersion )
			&& this.cipherSuite.equals( that.cipherSuite )
			&& this.peerCertificates.equals( that.peerCertificates )
			&& this.localCertificates.equals( that.localCertificates );
		}
	}

	@Override
	public int hashCode()
	{
		// 527 is 17 × 31, the usual seed. A null version adds 0, which keeps the hash consistent
		// with equals.
		int result = 527 + (this.tlsVersion != null ? this.tlsVersion.hashCode() : 0);
		result = 31 * result + this.cipherSuite.hashCode();
		result = 31 * result + this.peerCertificates.hashCode();
		result = 31 * result + this.localCertificates.hashCode();
		return result;
	}

	public CipherSuite getCipherSuite()
	{
		return this.cipherSuite;
	}

	public Principal getLocalPrincipal()
	{
		// Same rule as getPeerPrincipal, applied to the local list.
		return !this.localCertificates.isEmpty() ? ((X509Certificate)this.localCertificates.get( 0 )).getSubjectX500Principal() : null;
	}

	public List<Certificate> getPeerCertificates()
	{
		return this.peerCertificates;
	}
}
