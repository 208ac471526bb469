package com.cyvaren.kmc.kut.utilities;

import javax.net.ssl.SSLSocketFactory;

/**
 * Supplies the socket factory that validates a server's certificate (for pinning) for a host.
 */
public interface CertificateValidatorListener {

    SSLSocketFactory getSSLSocketFactory(String host);
}
