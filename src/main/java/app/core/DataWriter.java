/*
 * Opens a stream with the password, writes the encoded bytes of the decoding parameters and closes
 * it, then returns the stream's identifier with its content wrapped in AsnTaggedOptional.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;

public class DataWriter {
    private StreamOpener writer;

    public DataWriter(StreamOpener streamWriter) {
        this.writer = streamWriter;
    }

    public WriteResult writeData(char[] password, DecodingParams decode) throws WriteException {
        OpenedStream connection = writer.open(password);
        OutputStream output = connection.getOutputStream();
        try {
            output.write(decode.getEncoded());
            // Close sits inside the try, so a close failure is also reported as WriteException and
            // no result is returned.
            output.close();
        } catch (IOException e) {
            throw new WriteException(new StringBuilder(StringDecoder.decode("", (short) (KeySourceD.key() ^ 0xffffe33c))).append(e.getMessage()).toString(), e);
        }
        return new WriteResult(connection.getIdentifier(), new AsnTaggedOptional(connection.getContent()));
    }
}
