/*
 * Gathers X509 CRLs that match a selector from lists of sources, which may be CrlSource objects or
 * JDK CertStores, and can keep only the CRLs still current at a given date. Both public methods go
 * through collectCrls, which tolerates failing sources as long as one source answers. When
 * collectCrls does throw, each public method throws a new CertificateException2 whose message is
 * built by shifting code points and whose cause is the original failure. findValidCrls pools three
 * source lists into one set before filtering, so the set merges duplicates.
 */
package app.core;

import java.security.cert.CertStore;
import java.security.cert.CertStoreException;
import java.security.cert.PKIXParameters;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CrlCollector {

    /**
     * Returns every CRL matching crlSelector from the PKIX parameters' cert stores, in a new
     * mutable set.
     */
    public Set findCrls(CrlSelector crlSelector, PKIXParameters params) throws CertificateException2 {
        Set crls = new HashSet<>();
        try {
            crls.addAll(collectCrls(crlSelector, params.getCertStores()));
            return crls;
        } catch (CertificateException2 e) {
            // The message is rebuilt one code point at a time: each value is lowered by key plus
            // its index and raised by offset, so at index 3 the net shift is offset minus key
            // minus 3.
            short key = (short) (KeySourceD.key() ^ 0xffff8155);
            short offset = (short) (KeySourceD.key() ^ 0xffffc74e);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i) + offset);
                i++;
            }
            // The original failure is kept as the cause so callers can still see which source
            // failed.
            throw new CertificateException2(new String(codes, 0, i), e);
        }
    }

    public Set findValidCrls(CrlSelector crlSelector, CrlCheckParams params, Date signingDate) throws CertificateException2 {
        Set<X509CRL> allCrls = new HashSet<>();
        try {
            allCrls.addAll(collectCrls(crlSelector, params.getCrlSources()));
            allCrls.addAll(collectCrls(crlSelector, params.getAdditionalCrlSources()));
            allCrls.addAll(collectCrls(crlSelector, params.getCertStores()));
            Set<X509CRL> matchingCrls = new HashSet<>();
            // A date in params overrides the signingDate argument, so the argument counts only
            // when params carries no date.
            if (params.getDate() != null) {
                signingDate = params.getDate();
            }
            for (X509CRL crl : allCrls) {
                // after is strict, so a CRL whose next update equals the reference date is dropped
                // along with older ones.
                if (crl.getNextUpdate().after(signingDate)) {
                    X509Certificate currentCert = crlSelector.getCertificateChecking();
                    // When the selector names a certificate being checked, the CRL must also have
                    // been issued before that certificate's notAfter; with no certificate, every
                    // CRL that passed the date test is kept.
                    if (currentCert == null || crl.getThisUpdate().before(currentCert.getNotAfter())) {
                        matchingCrls.add(crl);
                    }
                }
            }
            return matchingCrls;
        } catch (CertificateException2 e) {
            short key = (short) (KeySourceD.key() ^ 0xffffc856);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                // Here each code point is lowered by twice the key plus its index, with no offset.
                codes[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + i));
                i++;
            }
            throw new CertificateException2(new String(codes, 0, i), e);
        }
    }

    /**
     * Queries each source in order and pools the results. A failing source is remembered, and the
     * method throws only if no source succeeded and at least one failed, and then it throws the
     * last recorded failure. An empty list yields an empty set.
     */
    private final Collection collectCrls(CrlSelector crlSelector, List crlSources) throws CertificateException2 {
        Set crls = new HashSet<>();
        CertificateException2 lastException = null;
        boolean found = false;
        for (Object crlSourceObject : crlSources) {
            // The wrapping message is rebuilt on every pass, whether or not that source fails.
            String message = StringDecoder.decodeWithShift("", (short) (KeySourceD.key() ^ 0xffffb932));
            int i = 0;
            if (crlSourceObject instanceof CrlSource) {
                CrlSource crlSource = (CrlSource) crlSourceObject;
                try {
                    crls.addAll(crlSource.getMatches(crlSelector));
                    i = 1;
                } catch (CrlSourceException e) {
                    lastException = new CertificateException2(message, e);
                }
            } else {
                // Any element that is not a CrlSource is cast to CertStore, so other element types
                // fail with ClassCastException.
                CertStore certStore = (CertStore) crlSourceObject;
                try {
                    crls.addAll(certStore.getCRLs(crlSelector));
                    i = 1;
                } catch (CertStoreException e2) {
                    lastException = new CertificateException2(message, e2);
                }
            }
            // i is set to 1 only after a source answered without throwing. With source A failing
            // and source B succeeding, found ends true and A's error is discarded.
            if (i != 0) {
                found = true;
            }
        }
        if (!found && lastException != null) {
            throw lastException;
        }
        return crls;
    }
}
