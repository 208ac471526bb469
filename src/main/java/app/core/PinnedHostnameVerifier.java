/*
 * Extends HostnameVerifier with three verify variants that check a host against given common and
 * alternative names, a certificate, or an SSL socket. Each variant signals failure by throwing
 * rather than by returning false.
 */
package app.core;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocket;

@Deprecated
public interface PinnedHostnameVerifier
extends HostnameVerifier {
    public void verify(String host, String[] commonNames, String[] subjectAlts) throws SSLException;

    public void verify(String host, X509Certificate certificate) throws SSLException;

    public void verify(String host, SSLSocket socket) throws IOException;
}
