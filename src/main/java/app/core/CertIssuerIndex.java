/*
 * Finds the issuing certificate for an X509Certificate among the certificates supplied at
 * construction. The constructor groups them by subject principal in insertion order. findIssuer
 * looks up the bucket matching the certificate's issuer principal, then confirms by signature: the
 * first candidate whose public key verifies the certificate wins.
 */
package app.core;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

/** Simple in-memory issuer lookup over explicitly provided issuer certs. */
public final class CertIssuerIndex implements IssuerLookup {

    /**
     * Several certificates may share one subject, for example two keys under one name; they stay
     * in one bucket and are tried in the order given.
     */
    private final Map<X500Principal, List<X509Certificate>> issuersBySubject
            = new LinkedHashMap<X500Principal, List<X509Certificate>>();

    public CertIssuerIndex(X509Certificate... issuers) {
        for (X509Certificate issuer : issuers) {
            X500Principal key = issuer.getSubjectX500Principal();
            List<X509Certificate> bucket = issuersBySubject.get(key);
            if (bucket == null) {
                bucket = new ArrayList<X509Certificate>(1);
                issuersBySubject.put(key, bucket);
            }
            bucket.add(issuer);
        }
    }

    @Override
    public X509Certificate findIssuer(X509Certificate cert) {
        X500Principal issuerKey = cert.getIssuerX500Principal();
        List<X509Certificate> candidates = issuersBySubject.get(issuerKey);
        if (candidates == null) {
            return null;
        }
        Iterator<X509Certificate> iterator = candidates.iterator();
        while (iterator.hasNext()) {
            X509Certificate candidate = iterator.next();
            PublicKey key = candidate.getPublicKey();
            // Any exception from verify, whether from a wrong key or an unsupported algorithm,
            // just moves on to the next candidate. null is returned when no bucket matches or no
            // candidate verifies.
            try {
                cert.verify(key);
                return candidate;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
