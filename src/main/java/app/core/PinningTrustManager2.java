/*
 * Validates server certificate chains in two stages and then enforces public-key pins.
 * checkServerTrusted reorders the chain with orderChain and lets the platform default
 * X509TrustManager check it. It then re-validates the ordered chain with a PKIX CertPathValidator
 * anchored on the delegate's accepted issuers. The anchor it reaches goes to checkPinsForHost,
 * which gathers the pins of every configured host key that matches the leaf. checkPin digests the
 * anchor's public key, Base64-encodes it and throws CertificateException when the result is not
 * among those pins. Client chains go to the delegate alone.
 */
package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates server chains against the system trust store and then
 * checks the public key pins configured for the matching hosts.
 */
public final class PinningTrustManager2 implements X509TrustManager
{
	private final String tag = PinningTrustManager2.class.getSimpleName();
	/**
	 * Decides which configured host keys match the leaf certificate and gives the leaf's host name
	 * for logs and status events.
	 */
	private HostMatcher hostMatcher = new HostMatcher();

	/**
	 * Keeps the caller's map instance, so later changes to it are seen by every check.
	 */
	private ConcurrentHashMap<String, List<String>> pinsByHost;
	private X509TrustManager delegate;
	private CertPathValidator pathValidator = null;
	private CertificateFactory certFactory = null;
	/**
	 * Set in the constructor to a PinnedPkixParameters; checkServerTrusted casts it back and
	 * reuses it for every validation.
	 */
	private PKIXParameters pkixParams = null;

	public PinningTrustManager2(ConcurrentHashMap<String, List<String>> pinSet)
		throws NoSuchAlgorithmException, KeyStoreException, CertificateException, InvalidAlgorithmParameterException
	{
		// A null pin map is rejected with IllegalArgumentException in the else branch, so there is
		// no mode without pins.
		if (pinSet != null)
		{
			pinsByHost = pinSet;
			delegate = null;

			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform default trust store.
			tmf.init((KeyStore) null);

			TrustManager[] tms = tmf.getTrustManagers();
			if (tms != null && tms.length > 0)
			{
				for (int i = 0; i < tms.length; i++)
				{
					TrustManager tm = tmf.getTrustManagers()[i];
					if (tm instanceof X509TrustManager)
					{
						delegate = (X509TrustManager) tm;
						break;
					}
				}
			}

			// Without an X509 delegate there is neither a first-stage check nor a source of
			// anchors, so construction fails.
			if (delegate == null)
			{
				short s = (short) (aG.h() ^ 0xffffa5c9);
				short s1 = (short) (aG.h() ^ 0xffffd401);
				int[] is = new int["".length()];
				uZ z = new uZ("");
				int i = 0;
				while (z.GDh())
				{
					int c = z.pDh();
					WS ws = WS.D(c);
					is[i] = ws.utF(s + i + ws.MtF(c) + s1);
					i++;
				}
				throw new CertificateException(new String(is, 0, i));
			}

			short s = (short) (oO.R() ^ 0xffffb6ec);
			int[] is = new int["".length()];
			uZ z = new uZ("");
			int i = 0;
			while (z.GDh())
			{
				int c = z.pDh();
				WS ws = WS.D(c);
				is[i] = ws.utF(ws.MtF(c) - (s + s + i));
				i++;
			}
			pathValidator = CertPathValidator.getInstance(new String(is, 0, i));
			certFactory = CertificateFactory.getInstance(hmm.I("", (short) (KP.L() ^ 0x605e),
				(short) (KP.L() ^ 0x7458)));

			// Every issuer the delegate accepts becomes a trust anchor with no name constraints.
			Set<TrustAnchor> anchors = toTrustAnchors(delegate.getAcceptedIssuers());
			pkixParams = new PinnedPkixParameters(anchors);
			// Revocation status is not consulted during PKIX validation.
			pkixParams.setRevocationEnabled(false);
		}
		else
		{
			short s = (short) (aG.h() ^ 0xffff83da);
			int[] is = new int["".length()];
			uZ z = new uZ("");
			int i = 0;
			while (z.GDh())
			{
				int c = z.pDh();
				WS ws = WS.D(c);
				is[i] = ws.utF(s + i + ws.MtF(c));
				i++;
			}
			throw new IllegalArgumentException(tag + new String(is, 0, i));
		}
	}

	/**
	 * Compares by exact string equality; on a mismatch it logs, reports PIN_FAILURE to the status
	 * callback if one is registered, and throws.
	 */
	private void checkPin(X509Certificate cert, ArrayList<String> pins, String hostname)
		throws CertificateException
	{
		short s1 = (short) (oO.R() ^ 0xffff9ee8);
		short s2 = (short) (oO.R() ^ 0xfffffb47);
		int[] is = new int["".length()];
		uZ z = new uZ("");
		int i = 0;
		while (z.GDh())
		{
			int c = z.pDh();
			WS ws = WS.D(c);
			is[i] = ws.utF(ws.MtF(c) - (s1 + i) - s2);
			i++;
		}
		String prefix = new String(is, 0, i);

		short s3 = (short) (Vj.L() ^ 0x11d0);
		int[] is1 = new int["".length()];
		uZ z1 = new uZ("");
		int i1 = 0;
		while (z1.GDh())
		{
			int c = z1.pDh();
			WS ws = WS.D(c);
			is1[i1] = ws.utF(ws.MtF(c) - (s3 + s3 + s3 + i1));
			i1++;
		}
		String separator = new String(is1, 0, i1);

		// The only caller passes a non-empty list, so the null branch only affects log text.
		String details = tag + prefix + X509Certificate.class.getSimpleName() + separator
			+ (pins == null ? hmm.U("", (short) (oO.R() ^ 0xffff91cb)) : pins) + separator + hostname;

		short s5 = (short) (Vj.L() ^ 0x7785);
		int[] is2 = new int["".length()];
		uZ z2 = new uZ("");
		int i2 = 0;
		while (z2.GDh())
		{
			int c = z2.pDh();
			WS ws = WS.D(c);
			is2[i2] = ws.utF(ws.MtF(c) - (s5 + i2));
			i2++;
		}
		Logger2.debug(details + new String(is2, 0, i2));

		final byte[] encodedPublicKey = cert.getPublicKey().getEncoded();
		// Configured pins must be Base64 text of the same digest of the encoded public key to
		// match.
		String pin = Base64Util.encode(AppController.getInstance().digest(encodedPublicKey));

		String pinLine = tag + hmm.G("", (short) (oO.R() ^ 0xffff982c), (short) (oO.R() ^ 0xffffc7b1)) + pin;
		short s7 = (short) (oO.R() ^ 0xfffff01b);
		int[] is3 = new int[" ".length()];
		uZ z3 = new uZ(" ");
		int i3 = 0;
		while (z3.GDh())
		{
			int c = z3.pDh();
			WS ws = WS.D(c);
			is3[i3] = ws.utF(s7 + s7 + s7 + i3 + ws.MtF(c));
			i3++;
		}
		Logger2.debug(pinLine + new String(is3, 0, i3));
		Logger2.debug(tag + hmm.M("", (short) (aG.h() ^ 0xffff84f2)) + pins);

		// Example: pins {A, B} and a computed pin C lead to the warning, the PIN_FAILURE status
		// and the exception.
		if (!pins.contains(pin))
		{
			short s8 = (short) (aG.h() ^ 0xffffc0ff);
			short s9 = (short) (aG.h() ^ 0xffffec8e);
			int[] is4 = new int["".length()];
			uZ z4 = new uZ("");
			int i4 = 0;
			while (z4.GDh())
			{
				int c = z4.pDh();
				WS ws = WS.D(c);
				is4[i4] = ws.utF(ws.MtF(c) - (s8 + i4) + s9);
				i4++;
			}
			Logger2.warn(tag + new String(is4, 0, i4) + hostname);

			StatusCallback callback = AppController.getInstance().getStatusCallback();
			if (callback != null)
				callback.onStatus(new StatusEvent(
					FallbackLabels.PIN_FAILURE.first, hostname, 0, FallbackLabels.PIN_FAILURE.second));

			throw new CertificateException(tag
				+ hmm.b("", (short) (aG.h() ^ 0xffffd7a2), (short) (aG.h() ^ 0xffffa9bc)));
		}
	}

	/**
	 * Pins from every matching key are merged, duplicates included. With no match it logs and
	 * reports NO_PINS but does not throw, so the chain passes on PKIX trust alone.
	 */
	private void checkPinsForHost(X509Certificate[] chain, ConcurrentHashMap<String, List<String>> pinSet, X509Certificate pinCandidate)
		throws CertificateException
	{
		ArrayList<String> hostPins = new ArrayList<>();

		String hostname = null;
		Enumeration<String> keys = pinSet.keys();
		while (keys.hasMoreElements())
		{
			hostname = keys.nextElement();
			if (hostMatcher.matches(hostname, chain[0]))
				hostPins.addAll(pinSet.get(hostname));
		}

		if (!hostPins.isEmpty())
			checkPin(pinCandidate, hostPins, hostMatcher.hostOf(chain[0]));
		else {
			short s = (short) (aG.h() ^ 0xfffffd46);
			int[] is = new int["".length()];
			uZ z = new uZ("");
			int i = 0;
			while (z.GDh())
			{
				int c = z.pDh();
				WS ws = WS.D(c);
				is[i] = ws.utF(s + i + ws.MtF(c));
				i++;
			}
			Logger2.debug(HostMatcher.class.getSimpleName() + new String(is, 0, i) + hostMatcher.hostOf(chain[0])
				+ hmm.m("", (short) (aG.h() ^ 0xfffffdfc), (short) (aG.h() ^ 0xffffa058)));

			StatusCallback callback = AppController.getInstance().getStatusCallback();
			if (callback != null)
			{
				// hostname is reused here for the leaf's host, replacing the last key read in the
				// loop.
				hostname = hostMatcher.hostOf(chain[0]);
				short s2 = (short) (KP.L() ^ 0x147d);
				int[] is1 = new int["".length()];
				uZ z1 = new uZ("");
				int i1 = 0;
				while (z1.GDh())
				{
					int c = z1.pDh();
					WS ws = WS.D(c);
					is1[i1] = ws.utF(ws.MtF(c) - (s2 + s2 + s2 + i1));
					i1++;
				}
				Logger2.warn(tag + new String(is1, 0, i1) + hostname);
				callback.onStatus(new StatusEvent(FallbackLabels.NO_PINS.first, hostname, 0, FallbackLabels.NO_PINS.second));
			}
		}
	}

	/**
	 * Works in place on the caller's array, linking issuer DN to subject DN. It stops at the first
	 * trust anchor or at a certificate with no issuer later in the array.
	 */
	private X509Certificate[] orderChain(X509Certificate[] chain, PinnedPkixParameters pkixParams)
	{
		// Order the chain so that each certificate is followed by its issuer
		int ti;
		for (ti = 0; ti < chain.length; ti++)
		{
			// Stop at the first certificate that is a trust anchor and leave it out
			if (isTrustAnchor(chain[ti], pkixParams))
			{
				// This keeps the anchor out of the returned prefix; if chain[0] is itself an
				// anchor, ti becomes -1 and the whole array is returned.
				ti--;
				break;
			}

			boolean issuerFound = false;
			int ai, ni;
			for (ai = ti, ni = ai + 1; ni < chain.length; ni++)
			{
				if (chain[ai].getIssuerDN().equals(chain[ni].getSubjectDN()))
				{
					issuerFound = true;

					// Example: for [leaf, root, intermediate], where the leaf is issued by the
					// intermediate, ni is 2, so entries 1 and 2 swap, giving [leaf, intermediate,
					// root].
					if (ni != ai + 1)
					{
						X509Certificate cert = chain[ni];
						chain[ni] = chain[ai + 1];
						chain[ai + 1] = cert;
					}

					break;
				}
			}

			// No issuer in the rest of the chain
			if (!issuerFound)
				break;
		}

		// ti is the last index kept. Example: a 3-certificate chain whose leaf has no issuer later
		// in the array stops at ti 0 and returns a copy holding only the leaf.
		final int ti_adjust = ti + 1;
		return (ti_adjust == chain.length || ti == -1) ? chain : Arrays.copyOf(chain, ti_adjust);
	}

	private boolean isTrustAnchor(X509Certificate cert, PinnedPkixParameters pkixParams)
	{
		return pkixParams.matchesAnchor(cert);
	}

	/**
	 * A null second argument to TrustAnchor means no name constraints.
	 */
	private static Set<TrustAnchor> toTrustAnchors(X509Certificate[] certs)
	{
		Set<TrustAnchor> anchors = new HashSet<TrustAnchor>(certs.length);
		for (X509Certificate cert : certs)
			anchors.add(new TrustAnchor(cert, null));

		return anchors;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		// Client chains get only the delegate's check; no pins apply.
		delegate.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException
	{
		Logger2.debug(tag + hmm.U("", (short) (KP.L() ^ 0x195c)));

		if ((chain == null) || (chain.length == 0) || (authType == null) || (authType.length() == 0))
			throw new IllegalArgumentException(hmm.I("", (short) (oO.R() ^ 0xffff9d44),
				(short) (oO.R() ^ 0xffffcb2c)));

		final PinnedPkixParameters pconn = (PinnedPkixParameters) pkixParams;
		// orderChain swaps entries in chain itself, so the delegate sees the reordered array,
		// while pconc may be a shorter prefix without the anchor.
		final X509Certificate[] pconc = orderChain(chain, pconn);

		// A CertificateException from the platform check propagates, and PKIX validation and
		// pinning are skipped.
		delegate.checkServerTrusted(chain, authType);

		CertPath certPath = certFactory.generateCertPath(Arrays.asList(pconc));
		// orderChain never moves index 0, so this compares the leaf with the CertPath's first
		// entry in encoded form.
		if (!Arrays.equals(chain[0].getEncoded(), certPath.getCertificates().get(0).getEncoded()))
		{
			short s1 = (short) (oO.R() ^ 0xffffbf61);
			int[] is = new int["".length()];
			uZ z = new uZ("");
			int i = 0;
			while (z.GDh())
			{
				int c = z.pDh();
				WS ws = WS.D(c);
				is[i] = ws.utF(s1 + s1 + s1 + i + ws.MtF(c));
				i++;
			}
			Logger2.warn(tag + new String(is, 0, i));

			short s2 = (short) (aG.h() ^ 0xffffa023);
			int[] is1 = new int["".length()];
			uZ z1 = new uZ("");
			int i1 = 0;
			while (z1.GDh())
			{
				int c = z1.pDh();
				WS ws = WS.D(c);
				is1[i1] = ws.utF(ws.MtF(c) - (s2 + s2 + i1));
				i1++;
			}
			throw new CertificateException(new String(is1, 0, i1));
		}

		PKIXCertPathValidatorResult result;
		try
		{
			// Validator failures are logged and rethrown as CertificateException, so callers see a
			// single exception type.
			result = (PKIXCertPathValidatorResult) pathValidator.validate(certPath, pkixParams);
		} catch (InvalidAlgorithmParameterException | CertPathValidatorException e)
		{
			Logger2.error(e);
			throw new CertificateException(e);
		}

		// The pin candidate is the trust anchor that validation reached, not the leaf, so
		// configured pins must match an anchor's public key.
		X509Certificate pinCandidate = result.getTrustAnchor().getTrustedCert();
		if (pinCandidate == null)
			throw new CertificateException(hmm.G("", (short) (oO.R() ^ 0xffffce6e),
				(short) (oO.R() ^ 0xffffbb8d)));

		short s1 = (short) (KP.L() ^ 0x26be);
		int[] is = new int["".length()];
		uZ z = new uZ("");
		int i = 0;
		while (z.GDh())
		{
			int c = z.pDh();
			WS ws = WS.D(c);
			is[i] = ws.utF(ws.MtF(c) - (s1 + i));
			i++;
		}
		Logger2.debug(tag + new String(is, 0, i) + chain.length);

		checkPinsForHost(pconc, pinsByHost, pinCandidate);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		// Returns null; the delegate's issuers serve only internally as PKIX anchors.
		return null;
	}
}
