/*
 * Reads certificates one at a time from a stream that holds either a single encoded certificate or
 * a signed-data structure carrying a set of them. engineSetInputStream must be called first: it
 * resets the state and makes sure the stream supports mark and reset. engineGenerateCertificate
 * peeks at the first byte to pick a parser. When a signed-data set is found, the set and a cursor
 * are kept in certificateSet and index, and later calls return its members before reading the
 * stream again. engineGetCertificates calls it until it returns null.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CertificateStreamReader extends CertificateReaderBase {

    /**
     * Shared by every instance, and used for input whose first byte is not the DER SEQUENCE tag.
     */
    private static final PemSequenceReader pemReader;

    static {
        short key = (short) (KeySourceD.nextSeed() ^ 0xffffb979);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + key + count + decoder.indexOf(codePoint));
            count++;
        }
        String decoded = new String(codePoints, 0, count);
        pemReader = new PemSequenceReader(decoded);
    }

    /**
     * Non-null only while members of a signed-data set are still being handed out; index is the
     * position of the next entry to examine.
     */
    private ASN1TaggedObject certificateSet = null;

    private int index = 0;

    private InputStream inputStream = null;

    private Certificate readDerCertificate(InputStream inputStream) throws IOException, CertificateParsingException {
        Asn1Sequence sequence = pemReader.readSequence(inputStream);
        if (sequence != null) {
            return new EncodedCertificate(ParsedCertificate.parse(sequence));
        }
        return null;
    }

    private Certificate readPkcs7Certificate(InputStream inputStream) throws IOException, CertificateParsingException {
        // The whole top-level DER object is read. A single certificate and a signed-data wrapper
        // both start as a sequence, so its first element decides which one this is.
        Asn1Sequence sequence = (Asn1Sequence) new DerStream(inputStream, StreamLimits.limitsFor(inputStream)).readObject();
        // Unless the sequence has a second element and its first element is an AlgorithmIdentifier
        // equal to the signed-data identifier, the sequence itself is parsed as one certificate.
        if (sequence.size() <= 1 || !(sequence.getObjectAt(0) instanceof AlgorithmIdentifier) || !sequence.getObjectAt(0).equals(AlgorithmOids.signedDataOid)) {
            return new EncodedCertificate(ParsedCertificate.parse(sequence));
        }
        // The second element is read as explicitly tagged content that holds the signed data.
        SignedDataReader signedData = new SignedDataReader(Asn1Sequence.fromTagged(((TaggedInput) sequence.getObjectAt(1)), true));
        certificateSet = signedData.getCertificateSet();
        return nextPkcs7Certificate();
    }

    private Certificate nextPkcs7Certificate() throws CertificateParsingException {
        if (certificateSet == null) {
            return null;
        }
        // Entries that are not sequences are skipped and index still moves past them, so a set
        // whose remaining entries are all of other types yields null.
        while (index < certificateSet.size()) {
            AlgorithmParams3 certObject = certificateSet.getObjectAt(index++);
            if (certObject instanceof Asn1Sequence) {
                return new EncodedCertificate(ParsedCertificate.parse(certObject));
            }
        }
        return null;
    }

    @Override
    public Collection engineGetCertificates() throws CertificateReadException {
        List<Certificate> certs = new ArrayList<>();
        Certificate cert;
        // A null result marks the end of the input or the end of a signed-data set, and either one
        // also ends the collection.
        while ((cert = (Certificate) this.engineGenerateCertificate()) != null) {
            certs.add(cert);
        }
        return certs;
    }

    @Override
    public void engineSetInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
        this.certificateSet = null;
        this.index = 0;
        // The tag byte is peeked with mark and reset, so a stream without mark support is wrapped
        // in a buffer.
        if (!this.inputStream.markSupported()) {
            this.inputStream = new BufferedInputStream(this.inputStream);
        }
    }

    @Override
    public Object engineGenerateCertificate() throws CertificateReadException {
        try {
            if (this.certificateSet != null) {
                // Once the cursor reaches the end of the set, the state is cleared and null is
                // returned; the next call goes back to reading the stream.
                if (this.index == this.certificateSet.size()) {
                    this.certificateSet = null;
                    this.index = 0;
                    return null;
                }
                return nextPkcs7Certificate();
            }
            // The mark only has to last for the single byte read before reset.
            this.inputStream.mark(10);
            int tag = this.inputStream.read();
            if (tag == -1) {
                return null;
            }
            // Tag 48 is 0x30, the DER SEQUENCE tag; any other first byte goes to the shared
            // reader.
            if (tag != 48) {
                this.inputStream.reset();
                return readDerCertificate(this.inputStream);
            }
            this.inputStream.reset();
            return readPkcs7Certificate(this.inputStream);
        } catch (Exception e) {
            throw new CertificateReadException(e.toString(), e);
        }
    }

}
