/*
 * Base for message types that serialize themselves by calling visit on an output sink sized by
 * getLength. getHeaders writes into a ByteSequence writer, getBody into a byte array of exact
 * size, and writeTo into a buffered coded stream over the caller's OutputStream. All three call
 * getLength before visit, so a subclass must report a length that matches what visit writes. The
 * two in-memory paths turn an IOException into a RuntimeException whose message includes the class
 * name and whose cause is the original exception.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public abstract class AbstractMessageLite<MessageType extends AbstractMessageLite<MessageType, BuilderType>, BuilderType extends MessageLiteBuilder<MessageType, BuilderType>>
        implements ByteSerializable {
    private static boolean debugEnabled = false;
    public int memoizedSize = 0;

    /**
     * Forwards to MessageLiteBuilder.addAll, so the message and builder sides share one routine
     * for appending an iterable's elements to a list.
     */
    public static <T> void addAll(Iterable<T> iterable, List<? super T> list) {
        MessageLiteBuilder.addAll(iterable, list);
    }

    @Override // app.core.ByteSerializable
    public final ByteSequence getHeaders() {
        try {
            // The writer is presized with getLength(), so the length is computed before any bytes
            // are written.
            ByteSequenceWriter output = ByteSequence.newOutput(getLength());
            visit(output.writer());
            return output.toByteSequence();
        } catch (IOException e) {
            // On failure the message text is assembled at run time from key-derived pieces and the
            // class name, and the IOException stays attached as the cause.
            short s = (short) (KeySourceD.next() ^ (-16031));
            short s2 = (short) (KeySourceD.next() ^ (-12391));
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int nextCodePoint = codePointReader.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                int shiftFor = forCodePoint.shiftFor(nextCodePoint);
                iArr[i] = forCodePoint.transform(shiftFor - (i + s + s2));
                i++;
            }
            String str = new String(iArr, 0, i);
            String name = getClass().getName();
            int length = String.valueOf(name).length();
            // This is only a capacity hint of 62 characters plus the class name and built text;
            // StringBuilder grows if the final text is longer.
            StringBuilder sb = new StringBuilder(62 + length + str.length());
            sb.append(StringDecoder.Text("", (short) (SeedKeys.nextInt() ^ 15113)));
            sb.append(name);
            sb.append(StringDecoder.decodeShifted(
                    "", (short) (KeyProviderD.nextLong() ^ (-12057))));
            sb.append(str);
            sb.append(StringDecoder.decodeRotated("", (short) (KeyProviderD.nextLong() ^ (-28472))));
            // Rethrowing unchecked lets getHeaders keep a signature without throws IOException.
            throw new RuntimeException(sb.toString(), e);
        }
    }

    @Override // app.core.ByteSerializable
    public final byte[] getBody() {
        try {
            // The array holds exactly getLength() bytes, and CodedOutputStream.wrap writes
            // straight into it.
            byte[] bArr = new byte[getLength()];
            CodedOutputStream wrap = CodedOutputStream.wrap(bArr);
            visit(wrap);
            // Confirms after visit that the whole array was used, which ties the reported length
            // to the bytes actually written.
            wrap.checkNoSpaceLeft();
            return bArr;
        } catch (IOException e) {
            // Same failure handling as getHeaders: the text is built from several key-derived
            // pieces around the class name, and the exception is kept as the cause.
            short s = (short) (KeyProvider.nextInt() ^ 81);
            int[] iArr = new int["".length()];
            CodePointReader codePointReader = new CodePointReader("");
            int i = 0;
            while (codePointReader.hasNext()) {
                int nextCodePoint = codePointReader.nextCodePoint();
                CharDecoder forCodePoint = CharDecoder.forCodePoint(nextCodePoint);
                int shiftFor = forCodePoint.shiftFor(nextCodePoint);
                iArr[i] = forCodePoint.transform(shiftFor - (s + s + i));
                i++;
            }
            String str = new String(iArr, 0, i);
            String name = getClass().getName();
            int length = String.valueOf(name).length();
            StringBuilder sb = new StringBuilder(62 + length + str.length());
            short s2 = (short) (KeyProvider.nextInt() ^ 31487);
            short s3 = (short) (KeyProvider.nextInt() ^ 3555);
            int[] iArr2 = new int["".length()];
            CodePointReader codePointReader2 = new CodePointReader("");
            int i3 = 0;
            while (codePointReader2.hasNext()) {
                int nextCodePoint2 = codePointReader2.nextCodePoint();
                CharDecoder forCodePoint2 = CharDecoder.forCodePoint(nextCodePoint2);
                int shiftFor2 = forCodePoint2.shiftFor(nextCodePoint2);
                iArr2[i3] = forCodePoint2.transform(shiftFor2 - (s2 + i3) + s3);
                i3++;
            }
            sb.append(new String(iArr2, 0, i3));
            sb.append(name);
            sb.append(StringDecoder.decodeWithKeys(
                    "", (short) (KeyProviderD.nextLong() ^ (-3071)), (short) (KeyProviderD.nextLong() ^ (-9520))));
            sb.append(str);
            short s4 = (short) (KeyProviderD.nextLong() ^ (-27391));
            int[] iArr3 = new int["".length()];
            CodePointReader codePointReader3 = new CodePointReader("");
            int i5 = 0;
            while (codePointReader3.hasNext()) {
                int nextCodePoint3 = codePointReader3.nextCodePoint();
                CharDecoder forCodePoint3 = CharDecoder.forCodePoint(nextCodePoint3);
                iArr3[i5] = forCodePoint3.transform(s4 + i5 + forCodePoint3.shiftFor(nextCodePoint3));
                i5++;
            }
            sb.append(new String(iArr3, 0, i5));
            // The IOException is the cause, so the stack trace of the underlying write failure is
            // preserved.
            throw new RuntimeException(sb.toString(), e);
        }
    }

    @Override // app.core.ByteSerializable
    public final void writeTo(OutputStream out) throws IOException {
        // The coded stream's buffer is sized from getLength() and sits in front of the caller's
        // stream.
        CodedOutputStream newInstance = CodedOutputStream.newInstance(out, CodedOutputStream.newBuffer(getLength()));
        visit(newInstance);
        // Flushing pushes buffered bytes into out. The stream is not closed, so the caller still
        // owns it.
        newInstance.flush();
    }
}
