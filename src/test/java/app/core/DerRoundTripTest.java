/*
 * Round-trips ASN.1 DER through these encoders and the DerStream reader. Structures are built from
 * AsnVector, AsnSet, ValueSet and TaggedElement, encoded with encodeFor, read back with
 * readObject, and compared with fixed bytes or with the input. Two tests take their input from the
 * JDK, an X500Principal encoding and a certificate made by keytool, so the parser is checked
 * against an independent encoder.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

public class DerRoundTripTest {

    /** sha256WithRSAEncryption with NULL parameters, as X.509 and CMS carry it. */
    private static final byte[] SHA256_WITH_RSA = {
        0x30, 0x0d, 0x06, 0x09, 0x2a, (byte) 0x86, 0x48, (byte) 0x86, (byte) 0xf7, 0x0d, 0x01, 0x01, 0x0b, 0x05, 0x00
    };

    @Test
    public void algorithmIdentifierEncodesAsDerAndReadsBack() throws IOException {
        AsnVector v = new AsnVector();
        v.add(new AlgorithmIdentifier("1.2.840.113549.1.1.11"));
        v.add(new NullValue());
        byte[] encoded = new AsnSet(v).encodeFor("");
        // The whole encoding must equal the fixed bytes, so a wrong length byte or a missing NULL
        // fails here, before the read-back runs.
        assertArrayEquals(SHA256_WITH_RSA, encoded);

        // The parsed object must pass getInstance as a sequence whose item 0 gives back the same
        // OID string and whose item 1 is the NULL.
        Asn1Sequence read = Asn1Sequence.getInstance(new DerStream(encoded).readObject());
        assertEquals("1.2.840.113549.1.1.11", AlgorithmIdentifier.getInstance(read.getObjectAt(0)).getId());
        assertTrue(read.getObjectAt(1) instanceof NullValue);
    }

    @Test
    public void signedDataShapeRoundTrips() throws IOException {
        // ContentInfo { signedData, [0] EXPLICIT SignedData { version 1, SET OF digest algorithms, content info, [0] IMPLICIT certs, SET OF signer infos } }
        AsnVector digest = new AsnVector();
        digest.add(new AlgorithmIdentifier("2.16.840.1.101.3.4.2.1"));
        AsnVector data = new AsnVector();
        data.add(new AlgorithmIdentifier("1.2.840.113549.1.7.1"));
        AsnVector signed = new AsnVector();
        signed.add(new AsnInteger(1));
        signed.add(new ValueSet(new AsnSet(digest)));
        signed.add(new AsnSet(data));
        // The false flag here and the true one at the outer [0] line up with the IMPLICIT certs
        // and the EXPLICIT SignedData in the comment above.
        signed.add(new TaggedElement(false, 0, new ValueSet(new ApplicationTag(new byte[] {1, 2, 3}))));
        signed.add(new ValueSet());
        AsnVector info = new AsnVector();
        info.add(new AlgorithmIdentifier("1.2.840.113549.1.7.2"));
        info.add(new TaggedElement(true, 0, new AsnSet(signed)));
        byte[] encoded = new AsnSet(info).encodeFor("");

        Asn1Primitive read = new DerStream(encoded).readObject();
        // DER allows one encoding per value, so re-encoding the parsed tree must give back the
        // input byte for byte.
        assertArrayEquals(encoded, read.encodeFor(""));
        // Item 1 of the ContentInfo is the [0] wrapper, and passing true reads its content as the
        // SignedData sequence. That sequence holds version 1 at item 0 and the tagged certificates
        // at item 3.
        Asn1Sequence content = Asn1Sequence.getInstance((TaggedInput) Asn1Sequence.getInstance(read).getObjectAt(1), true);
        assertEquals(BigInteger.ONE, ASN1Integer.getInstance(content.getObjectAt(0)).getValue());
        assertEquals(0, ((TaggedInput) content.getObjectAt(3)).getTagNo());
    }

    @Test
    public void readsAndWritesANameTheJdkMade() throws Exception {
        javax.security.auth.x500.X500Principal jdk =
                new javax.security.auth.x500.X500Principal("CN=Round Trip+UID=7, O=Example\\, Inc., C=DE");
        DistinguishedName2 name = new DistinguishedName2(jdk.getEncoded());
        // The RDNs come back in the reverse of the string given to the JDK, and the comma in the
        // organisation stays escaped.
        assertEquals("C=DE,O=Example\\, Inc.,UID=7+CN=Round Trip", name.getName()); // the set in DER order
        assertArrayEquals(jdk.getEncoded(), name.getEncoded());
        // Building from the string must give the JDK's bytes, so both the RDN order and the order
        // inside the multi-valued RDN have to match.
        assertArrayEquals(jdk.getEncoded(), new DistinguishedName2(true, "CN=Round Trip+UID=7, O=Example\\, Inc., C=DE").getEncoded());
    }

    @Test
    public void readsAndRewritesACertificateTheJdkMade() throws Exception {
        File dir = Files.createTempDirectory("der").toFile();
        File store = new File(dir, "ks.p12");
        // The certificate is made fresh by the running JDK's keytool, so its serial and signature
        // differ on each run; no certificate file is stored.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "t", "-keyalg", "RSA", "-keysize", "1024", "-dname", "CN=Round Trip", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "changeit", "-keypass", "changeit")
                .redirectErrorStream(true).start();
        assertEquals(0, keytool.waitFor());
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, "changeit".toCharArray());
        }
        X509Certificate cert = (X509Certificate) ks.getCertificate("t");
        byte[] der = cert.getEncoded();

        Asn1Sequence certificate = Asn1Sequence.getInstance(new DerStream(new ByteArrayInputStream(der)).readObject());
        assertArrayEquals(der, certificate.encodeFor(""));
        Asn1Sequence tbs = Asn1Sequence.getInstance(certificate.getObjectAt(0));
        // The serial is item 1 of the to-be-signed part because the tagged version sits at item 0.
        // The signature algorithm and the signature are items 1 and 2 of the outer sequence.
        assertEquals(cert.getSerialNumber(), ASN1Integer.getInstance(tbs.getObjectAt(1)).getValue());
        assertArrayEquals(cert.getSignature(), ((AsnTaggedOptional) certificate.getObjectAt(2)).getBytes());
        assertEquals(cert.getSigAlgOID(),
                AlgorithmIdentifier.getInstance(Asn1Sequence.getInstance(certificate.getObjectAt(1)).getObjectAt(0)).getId());
    }
}
