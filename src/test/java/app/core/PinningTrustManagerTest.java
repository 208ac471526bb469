/*
 * Starts a local HTTPS MockWebServer with a freshly generated self-signed certificate and fetches
 * from it twice through OkHttp. Each fetch wraps the JVM's default X509 trust manager in a
 * PinningTrustManager. A PinVerifier lambda compares the SHA-256 digest of the leaf certificate's
 * encoded public key with an expected value. The first fetch expects a value that is not the
 * server's and must fail the handshake; the second uses the server's own digest and must get
 * status 200.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import org.junit.Test;

/** A server certificate that is neither pinned nor trusted by the system is refused; a pinned one passes. */
public class PinningTrustManagerTest {

    /**
     * The pin covers the public key's encoded form rather than the whole certificate; for SHA-256
     * the digest is 32 bytes.
     */
    private static byte[] keyHash(X509Certificate cert) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(cert.getPublicKey().getEncoded());
        } catch (java.security.NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch only rewraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private static int fetch(MockWebServer server, X509TrustManager trust) throws Exception {
        SSLContext ssl = SSLContext.getInstance("TLS");
        // Null key managers and a null random source take the defaults; the single trust manager
        // given decides every server check for this context.
        ssl.init(null, new TrustManager[] {trust}, null);
        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(ssl.getSocketFactory(), trust)
                .hostnameVerifier((host, session) -> true)
                .build();
        // try-with-resources closes the response and releases the connection before the next
        // fetch.
        try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
            return response.code();
        }
    }

    @Test
    public void unpinnedCertificateIsRefusedAndPinnedOneAccepted() throws Exception {
        HeldCertificate serverCert = new HeldCertificate.Builder().commonName("localhost").addSubjectAlternativeName("localhost").build();
        HandshakeCertificates serverTls = new HandshakeCertificates.Builder().heldCertificate(serverCert).build();
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the JVM's default trusted certificates, and the
        // certificate generated above is not among them.
        tmf.init((KeyStore) null);
        X509TrustManager system = (X509TrustManager) tmf.getTrustManagers()[0];
        byte[] pin = keyHash(serverCert.certificate());

        try (MockWebServer server = new MockWebServer()) {
            server.useHttps(serverTls.sslSocketFactory(), false);
            // One queued response for each of the two fetches.
            server.enqueue(new MockResponse().setBody("ok"));
            server.enqueue(new MockResponse().setBody("ok"));
            // Port 0 lets the system choose a free port.
            server.start(java.net.InetAddress.getByName("localhost"), 0);

            PinVerifier otherPin = (chain, authType) -> Arrays.equals(keyHash(chain[0]), new byte[32]);
            try {
                // Neither the pin nor the system trust manager accepts this chain, so the
                // handshake is expected to throw.
                fetch(server, new PinningTrustManager(system, otherPin));
                fail("an unpinned self-signed certificate was accepted");
            } catch (SSLHandshakeException expected) {
                // refused by the system trust manager
            }

            PinVerifier serverPin = (chain, authType) -> Arrays.equals(keyHash(chain[0]), pin);
            // Only the pin matches this time, and the connection succeeds, so a matching pin is
            // enough to accept a chain the system trust manager would refuse.
            assertEquals(200, fetch(server, new PinningTrustManager(system, serverPin)));
        }
    }
}
