/*
 * Pairs a Mac with the key and NamePattern it was set up for. Bytes written to the stream from
 * openSink go to a MacOutputStream built on the Mac. doFinal returns the tag and resets the Mac,
 * as javax.crypto defines. createKeyInput wraps the key in a RequestContext. The owner is stored
 * but not used here.
 */
package app.core;

import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Mac;

public class MacSigningSink implements OpenedStream {
    public final HmacKeyAgreement owner;
    private final NamePattern signatureSpec;
    private final Key signingKey;
    private final Mac mac;

    public MacSigningSink(HmacKeyAgreement hmacKeyAgreement, NamePattern keccakParameters, Key signingKey, Mac mac) {
        this.owner = hmacKeyAgreement;
        this.signatureSpec = keccakParameters;
        this.signingKey = signingKey;
        this.mac = mac;
    }

    @Override // app.core.OpenedStream
    public NamePattern getSignatureSpec() {
        return this.signatureSpec;
    }

    @Override // app.core.OpenedStream
    public byte[] doFinal() {
        return this.mac.doFinal();
    }

    @Override // app.core.OpenedStream
    public OutputStream openSink() {
        return new MacOutputStream(this.mac);
    }

    @Override // app.core.OpenedStream
    public RequestContext createKeyInput() {
        return new RequestContext(this.signingKey);
    }
}
