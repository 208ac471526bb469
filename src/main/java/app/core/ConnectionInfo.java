/*
 * Describes a connection's state: open, connected and secure flags, status code, certificate
 * chain, session details, local address and its indexed, raw and output buffers.
 */
package app.core;

import java.net.InetAddress;

public interface ConnectionInfo {
    ConnectionSpec getRawBuffer();

    boolean isClosed();

    CertificateChain getCertificateChain();

    boolean isConnected();

    int getStatusCode();

    boolean isSecureChannel();

    ConnectionSpec getBufferAt(int i);

    ConnectionSpec getOutputBuffer();

    SessionInfo getSessionInfo();

    InetAddress getLocalAddress();
}
