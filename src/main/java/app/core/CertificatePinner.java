/*
 * Checks a peer's certificate chain against pins keyed by hostname. findPins picks the pins that
 * match the hostname. checkChain then optionally runs the chain through the configured cleaner,
 * hashes each certificate's public key with sha256Hash or sha1Hash depending on the pin's prefix,
 * and returns on the first match. When nothing matches, it throws SSLPeerUnverifiedException
 * listing each chain certificate's pin and the hostname's pins. Instances are built through
 * CertificatePinnerBuilder, and DEFAULT comes from a fresh builder.
 */
package app.core;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/** * CERTIFICATE PINNING LOGIC */

public final class CertificatePinner {

    /** * PUBLIC CONSTANTS */

    public static final CertificatePinner DEFAULT = new CertificatePinnerBuilder().build();


    /** * PRIVATE FIELDS */

    private final List<PrefixedName> pins;
    /**
     * The cleaner may be null, in which case checkChain inspects the chain exactly as given.
     */
    private final CertificateChainCleaner2 cleaner;


    /** * CONSTRUCTOR */

    private CertificatePinner(CertificatePinnerBuilder builder) {
        pins = Utils2.immutableListCopy(builder.pins);
        cleaner = builder.cleaner;
    }


    /** * FIELD ACCESSORS */

    public static List pinsOf(CertificatePinner pinner) {
        // This returns an untyped List of the pinner's own pins.
        return pinner.pins;
    }

    public static CertificateChainCleaner2 cleanerOf(CertificatePinner pinner) {
        return pinner.cleaner;
    }


    /** COMPUTE PIN FOR CERTIFICATE */

    public static String pin(Certificate certificate) {
        // Only X509Certificate is accepted, and any other type fails with
        // IllegalArgumentException.
        if (!(certificate instanceof X509Certificate)) {
            throw new IllegalArgumentException(StringDecoder.decodeString("",
                    (short) (DecodeSalt.get() ^ 0xf6a)));
        }
        StringBuilder builder = new StringBuilder();
        short key = (short) (DecodeKey.get() ^ 0xffff8124);
        short mask = (short) (DecodeKey.get() ^ 0xffff8de2);
        int[] codes = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int count = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            // Each code point shifts within its Alphabet by key plus its position minus mask. The
            // resulting prefix is followed by the base64 form of sha256Hash.
            codes[count] = alphabet.codePointAt(key + count + alphabet.indexOf(codePoint) - mask);
            count++;
        }
        return builder.append(new String(codes, 0, count)).append(sha256Hash((X509Certificate) certificate).base64()).toString();
    }


    /** CHECK HOSTNAME AND ARRAY OF CERTIFICATES */

    public void check(String hostname, Certificate... certificates) throws SSLPeerUnverifiedException {
        // An empty varargs array becomes an empty chain, which fails below whenever pins apply.
        checkChain(hostname, Arrays.asList(certificates));
    }


    /** CHECK HOSTNAME AND CERT CHAIN */

    public void checkChain(String hostname, List<Certificate> chain) throws SSLPeerUnverifiedException {
        List<Certificate> cleanedChain = chain;
        List<PrefixedName> pins = findPins(hostname);
        // A hostname with no matching pin is accepted without looking at the chain, and cleaning
        // only runs when at least one pin applies.
        if (pins.isEmpty()) return;

        if (cleaner != null) {
            cleanedChain = new ChainCleaner(cleaner).clean(chain);
        }

        // Each certificate's hashes are computed lazily, at most once, and reused across all of
        // its pins. For example, 3 certificates and 4 prefix-matched pins cost at most 3 hashes of
        // each kind.
        for (int i = 0, size = cleanedChain.size(); i < size; i++) {
            // Every chain entry must be an X509Certificate, or this cast throws
            // ClassCastException.
            X509Certificate cert = (X509Certificate) cleanedChain.get(i);
            ByteString sha256Pin = null;
            ByteString sha1Pin = null;
            for (int j = 0, s = pins.size(); j < s; j++) {
                PrefixedName pin = pins.get(j);
                // A pin whose prefix is neither of the two recognised ones raises AssertionError.
                if (pin.prefix.equals(StringDecoder.decodeLabel("", (short) (DecodeSalt.get() ^ 0x7c11)))) {
                    if (sha256Pin == null) sha256Pin = sha256Hash(cert);
                    // One matching certificate and pin pair is enough to accept the whole chain.
                    if (pin.value.equals(sha256Pin)) return; // ACCEPT
                } else if (pin.prefix.equals(StringDecoder.decodeRange("",
                        (short) (DecodeMask.get() ^ 0x24c7), (short) (DecodeMask.get() ^ 0x5273)))) {
                    if (sha1Pin == null) sha1Pin = sha1Hash(cert);
                    if (pin.value.equals(sha1Pin)) return; // ACCEPT
                } else throw new AssertionError();
            }
        }

        // Reaching this point means no certificate matched any pin.
        StringBuilder message = new StringBuilder();

        // FAILURE HEADER
        short headerKey = (short) (DecodeOffset.get() ^ 0xffffc7a1);
        short headerMask = (short) (DecodeOffset.get() ^ 0xffffe2fe);
        int[] headerCodes = new int["".length()];
        CodePointIterator headerIterator = new CodePointIterator("");
        int headerCount = 0;
        while (headerIterator.hasNext()) {
            int codePoint = headerIterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            // Each code point shifts forward by headerKey plus headerMask plus its position.
            headerCodes[headerCount] = alphabet.codePointAt(headerKey + headerCount + alphabet.indexOf(codePoint) + headerMask);
            headerCount++;
        }
        message.append(new String(headerCodes, 0, headerCount));

        // CHAIN TITLE
        short chainKey = (short) (DecodeSalt.get() ^ 0x1777);
        int[] chainCodes = new int["".length()];
        CodePointIterator chainIterator = new CodePointIterator("");
        int chainCount = 0;
        while (chainIterator.hasNext()) {
            int codePoint = chainIterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            chainCodes[chainCount] = alphabet.codePointAt(chainKey + chainCount + alphabet.indexOf(codePoint));
            chainCount++;
        }
        message.append(new String(chainCodes, 0, chainCount));

        // PEER CERTIFICATES; THE SEPARATOR IS DECODED ONCE MORE AFTER THE LAST ONE
        String separator;
        // The separator is assigned before the exit test, so it is definitely assigned even for an
        // empty chain. The pinned-pins loop at the end reuses it.
        for (int i = 0, size = cleanedChain.size(); ; i++) {
            separator = StringDecoder.decodeSeparator("",
                    (short) (DecodeOffset.get() ^ 0xffffbbe7), (short) (DecodeOffset.get() ^ 0xffffc32e));
            if (i >= size) {
                break;
            }
            X509Certificate cert = (X509Certificate) cleanedChain.get(i);
            message.append(separator);
            // Each chain line is the separator, the certificate's pin string, a decoded suffix and
            // the subject DN name.
            message.append(pin(cert));
            message.append(StringDecoder.decodeSuffix("", (short) (DecodeSalt.get() ^ 0x5001)));
            message.append(cert.getSubjectDN().getName());
        }

        // PINNED TITLE
        short pinnedKey = (short) (DecodeMask.get() ^ 0x28c8);
        int[] pinnedCodes = new int["".length()];
        CodePointIterator pinnedIterator = new CodePointIterator("");
        int pinnedCount = 0;
        while (pinnedIterator.hasNext()) {
            int codePoint = pinnedIterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            // Here the key counts twice in the shift, plus the position.
            pinnedCodes[pinnedCount] = alphabet.codePointAt(pinnedKey + pinnedKey + pinnedCount + alphabet.indexOf(codePoint));
            pinnedCount++;
        }
        message.append(new String(pinnedCodes, 0, pinnedCount));
        // The hostname sits between the pinned title and the decoded suffix.
        message.append(hostname);

        // HOSTNAME SUFFIX
        short suffixKey = (short) (DecodeSalt.get() ^ 0xf6);
        int[] suffixCodes = new int["".length()];
        CodePointIterator suffixIterator = new CodePointIterator("");
        int suffixCount = 0;
        while (suffixIterator.hasNext()) {
            int codePoint = suffixIterator.next();
            Alphabet alphabet = Alphabet.forCodePoint(codePoint);
            suffixCodes[suffixCount] = alphabet.codePointAt(alphabet.indexOf(codePoint) - (suffixKey + suffixCount));
            suffixCount++;
        }
        message.append(new String(suffixCodes, 0, suffixCount));

        for (PrefixedName pin : pins) {
            // Each pin is rendered through its toString.
            message.append(separator).append(pin);
        }

        throw new SSLPeerUnverifiedException(message.toString());
    }


    /** PIN SHA256 */

    public static ByteString sha256Hash(X509Certificate x509Certificate) {
        // Only the encoded public key is hashed, not the whole certificate, so a reissued
        // certificate with the same key still matches.
        return Utils2.hashByteString(ByteString.of(x509Certificate.getPublicKey().getEncoded()));
    }


    /** PIN SHA1 */

    public static ByteString sha1Hash(X509Certificate x509Certificate) {
        return Utils2.hashByteStringChecked(ByteString.of(x509Certificate.getPublicKey().getEncoded()));
    }

    /** * CREATE BUILDER */

    public CertificatePinnerBuilder newBuilder() {
        // The builder starts from this pinner's settings.
        return new CertificatePinnerBuilder(this);
    }


    /** * FIND PINS */

    public List<PrefixedName> findPins(String hostname) {
        // With no match, the shared immutable empty list is returned, so callers must not add to
        // it. An ArrayList is only allocated on the first match.
        List<PrefixedName> result = Collections.emptyList();
        for (PrefixedName pin : pins) {
            if (pin.matchesName(hostname)) {
                if (result.isEmpty()) result = new ArrayList<>();
                result.add(pin);
            }
        }
        return result;
    }


    /** * BUILDER ACCESS CONSTRUCTOR */

    public CertificatePinner(CertificatePinnerBuilder certificatePinnerBuilder, AccessMarker marker) {
        this(certificatePinnerBuilder);
    }

}
