package com.solvalio.android.pdf;

import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * What a signature is made with: the signer's private key and certificate chain, the signer's
 * own certificate first.
 */
public class SigningInformation {
    private final PrivateKey privateKey;
    private final Certificate[] chain;

    public SigningInformation(PrivateKey privateKey, Certificate[] chain) {
        if (chain == null || chain.length == 0)
            throw new IllegalArgumentException("A certificate chain is required");
        this.privateKey = privateKey;
        this.chain = chain.clone();
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    public Certificate[] getCertificateChain() {
        return chain.clone();
    }

    public Certificate getSignerCertificate() {
        return chain[0];
    }
}
