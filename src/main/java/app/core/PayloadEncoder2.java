/*
 * Encrypts a RequestConfig2 message. Its default encoding is written through the encryptor's
 * output stream into an in-memory buffer. The resulting bytes are then paired with the encryptor's
 * algorithm inside an EncryptedPayload. An IOException becomes an IllegalStateException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class PayloadEncoder2 {
    private RequestConfig2 message;

    public PayloadEncoder2(RequestConfig2 message) {
        this.message = message;
    }

    public EncryptedPayload encode(Encryptor encryptor) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            OutputStream outputStream = encryptor.getOutputStream(byteArrayOutputStream);
            outputStream.write(this.message.encodeDefault());
            // close comes before toByteArray, so anything the wrapping stream writes when closing
            // is included in the result.
            outputStream.close();
            return new EncryptedPayload(new EncryptedContent(encryptor.getAlgorithm(), byteArrayOutputStream.toByteArray()));
        } catch (IOException unused) {
            short nextLong = (short) (KeyProviderD.nextLong() ^ (-27478));
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int nextCodePoint = codePointReader.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                int shiftFor = forCodePoint.shiftFor(nextCodePoint);
                iArr[i] = forCodePoint.transform(nextLong + nextLong + i + shiftFor);
                i++;
            }
            throw new IllegalStateException(new String(iArr, 0, i));
        }
    }
}
