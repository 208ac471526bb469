/*
 * A runtime exception whose message is produced by decodeMessage; toProblem copies that message
 * into a ProtocolError.
 */
package app.core;

import java.util.List;

public final class ProtocolException2 extends RuntimeException {
    private final List<String> details;

    public ProtocolException2(ByteSerializable byteSerializable) {
        super(decodeMessage());
        this.details = null;
    }

    /**
     * Static because it is evaluated as the super constructor argument, before any instance state
     * exists.
     */
    private static String decodeMessage() {
        short key = (short) (KeyProviderD.key() ^ (-14791));
        int[] iArr = new int["".length()];
        CodePointReader codePointReader = new CodePointReader("");
        int i = 0;
        while (codePointReader.hasNext()) {
            int codePoint = codePointReader.next();
            CharDecoder forCodePoint = CharDecoder.forCodePoint(codePoint);
            iArr[i] = forCodePoint.transform(forCodePoint.shiftFor(codePoint) - (key + i));
            i++;
        }
        return new String(iArr, 0, i);
    }

    public final ProtocolError toProblem() {
        return new ProtocolError(getMessage());
    }
}
