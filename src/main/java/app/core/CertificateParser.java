/*
 * Turns a NamedPayload's bytes into a certificate through java.security.cert.CertificateFactory,
 * using the stored provider name. The certificate type and the error prefix are built at call
 * time, and any failure reaches the caller as a PayloadParseException.
 */
package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateFactory;

public class CertificateParser implements PayloadParser {
    public final ParserFactory provider;
    /**
     * Security provider name passed as the second argument of CertificateFactory.getInstance.
     */
    private String type;

    public CertificateParser(ParserFactory provider, String type) {
        this.provider = provider;
        this.type = type;
    }

    @Override
    public Object parseCertificate(NamedPayload des) throws IOException {
        ByteArrayInputStream bIn = new ByteArrayInputStream(des.getData());
        String certType = StringDecoder.decipher("", (short)(KeySourceD.nextKey() ^ 0xffff8fca));
        try {
            CertificateFactory fact = CertificateFactory.getInstance(certType, this.type);
            // generateCertificate reads one certificate from the start of the payload bytes.
            return fact.generateCertificate(bIn);
        }
        catch (Exception e) {
            throw new PayloadParseException(new StringBuilder(StringDecoder.decipherWithKeys("",
                    (short)(KeySourceD.nextKey() ^ 0xffffa98d), (short)(KeySourceD.nextKey() ^ 0xffffb427))).append(e.toString()).toString(), e);
        }
    }
}
