/*
 * Checks that Pkcs7Signer produces PKCS#7 bytes the JDK can parse and that they carry the signer's
 * certificate. The test loads a fixed RSA key and certificate, feeds bytes through write, and
 * calls buildSignature. It then reads the result back with the JDK CertificateFactory. Only the
 * embedded certificate is checked, not the signature value.
 */
package com.solvalio.android.pdfProcess.pkcs7;

import static org.junit.Assert.assertEquals;

import com.solvalio.android.pdf.SigningInformation;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertPath;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class Pkcs7SignerTest {
    // A throw-away self-signed test certificate (CN=Test Signer) and its RSA key, made for this test.
    private static final String KEY = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgFWTlOGOPQoIfXQp5ySTsFc/lfH8ogmAi0ZgAdGF5v4RIh5O7kQnMkvafi+1E12NH/tecmUHLyoFEOdo5XpguY1p53dvUcUOxjM/79UEZBFMhvqJuIpVfQ0DfuoXmGNq+TF+Opp9k41ZYMxhOqu+r+D8QA2Sn/BfY1lQQuk5tlxiXKqHbq6XwZXBXQUpHF+PBd4mGa/pUBKW1Ad4SWD+eKn2rLkONdajtE5RRalzM5psntgFSRQhu2178lXXSeamw2w+mWRsXVenRvlR8ShjbTijYws+I+xPN4uKM5wPs+Xx02KmjnweqNwVvjq+8a5vKARULDI3YDvT6/GnCm0534QIhSoDBxHIb5eVfbITHZJCX5VUl0jktbUc+5FBp5US4tjAc/EE1syvLtYQ8e6O6iA9DXN1xKwXbNoEGVmqbVKHxo2aFh6MypUX9dHJbxOhuNLOHFEf/P06mTgsqHhIUOJTix7aoyIVPtmPd0LBiuo7JYI+PipSsy34nN7w7EY9LdSPsC3kyI7M73Dvlw5w220mSDEJmYVkVKL5TvWRbzV+knriDj2IIgoTHagw/xw7d890QY4QpjFGyEiBq/k8f3W6C+uE/Z3AoYyW2lPODiJbO/ObmJFoPGLUS6b0w40K5Q+Ac1TT33HMfR0+VswGLwH/eUkL5QI+cNoJdN9QkLhjHLBtoHEfgWF7N6X9H0tTCpChAHuFMLAqqjCNWJO3i4qJeP41lFqxwmY7qTSR/Fme5EXqwpqgagleDM5j0UCc1oMAhHGaS5N05E6bGNoIOcfJ4UwMfDrs0SNVj8j";
    private static final String CERT = "MIICCjCCAXOgAwIBAgIUBwknAyRxk/1uz6yO0MGwVeuoeIowDQYJKoZIhvcNAQELBQAwFjEUMBIGA1UEAwwLVGVzdCBTaWduZXIwIBcNMjYxMjE4MjMxNjE5WhgPMjEyNjExMjQyMzE2MTlaMBYxFDASBgNVBAMMC1Rlc3QgU2lnbmVyMIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEczIx1o/Zh1HiZ/6MhdZ5nQsdA4lKwQO5OV2YfRt5l4RbsJXIPuldekT/7X2pUijI61wz6a9R52pWPHOuXYjbEUbHl/+dyC2RgTpsZwHgLTq0dTHMnw50y6PhT/gW6NMNfUSEp3VKbPsPitgw+WI/xn1ObkkcHN7p48Vw5CsJ9wIDAQABo1MwUTAdBgNVHQ4EFgQUFjodEY7Vlp6DvHzZVCOXfwmGuiAwHwYDVR0jBBgwFoAUFjodEY7Vlp6DvHzZVCOXfwmGuiAwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQAK7RzaflcACEfsGzPPUQWN2Krf2TYCcwkSZduSOJDvIaE/vJzo8N/JgWGeZti3+68hNrvQ8EptRUWxEAaEuIHzGRbPFPyyqJ44BT8zNCFs33q2ZyW5Wpp6Tp3y6P7JYBQd5TKvq/PYh3E881w6ifNaVfW/NcQkYT0yW0/iOrjG6g==";

    @Test
    public void signatureIsPkcs7TheJdkParses() throws Exception {
        // KEY is Base64 of a DER-encoded PKCS#8 key, the form PKCS8EncodedKeySpec needs. The basic
        // JDK Base64 decoder rejects line breaks, so the constant must stay on one line.
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(KEY)));
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        Certificate cert = cf.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode(CERT)));

        Pkcs7Signer signer = new Pkcs7Signer(new SigningInformation(key, new Certificate[] { cert }), null, "SHA256", true);
        signer.write("%PDF-1.4 bytes to sign".getBytes(StandardCharsets.US_ASCII));
        // The content goes in through write first; buildSignature then returns the encoded result
        // as a byte array.
        byte[] pkcs7 = signer.buildSignature();

        // With the PKCS7 encoding, the JDK parses the bytes as SignedData and takes its
        // certificates, throwing CertificateException if they do not parse. One certificate is
        // expected because the chain passed in holds one.
        CertPath path = cf.generateCertPath(new ByteArrayInputStream(pkcs7), "PKCS7");
        assertEquals(1, path.getCertificates().size());
        // Certificate equality compares encoded forms, so this proves the embedded certificate is
        // byte for byte the one loaded from CERT.
        assertEquals(cert, path.getCertificates().get(0));
    }
}
