/*
 * Encodes an issuer name and a serial number as one SEQUENCE: tag 0x30, with contents the issuer's
 * full encoding followed by the serial number's.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * A PKCS#7 IssuerAndSerialNumber: SEQUENCE { issuer Name, serialNumber INTEGER }.
 */
public class VzF extends bIF {
    private final bpF issuer;
    private final KkF serialNumber;

    public VzF(bpF issuer, KkF serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
    }

    @Override
    public int tag() {
        return 0x30;
    }

    @Override
    public byte[] contents() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Order matters: the issuer is written first, then the serial number, as the structure
        // defines.
        out.write(issuer.getEncoded());
        out.write(serialNumber.getEncoded());
        return out.toByteArray();
    }
}
