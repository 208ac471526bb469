/*
 * LineWriter decorator that forwards every write to a delegate and, while the recorder reports
 * that it is recording, copies the same data to the recorder. Line and string writes are recorded
 * with a terminator string appended and encoded in the configured charset; byte writes are copied
 * as they are. flush and getCounter go only to the delegate.
 */
package app.core;

import java.io.IOException;

@Deprecated
public class TeeOutputWriter implements LineWriter {

    private final LineWriter delegate;
    private final String charsetName;
    private final Recorder recorder;

    public TeeOutputWriter(LineWriter delegate, Recorder recorder) {
        this(delegate, recorder, null);
    }

    public TeeOutputWriter(LineWriter delegate, Recorder recorder, String charsetName) {
        this.delegate = delegate;
        this.recorder = recorder;
        // A null charset name falls back to Charsets.DEFAULT; an unknown name is not checked here
        // and only fails at write time, when getBytes throws UnsupportedEncodingException.
        this.charsetName = charsetName == null ? Charsets.DEFAULT.name() : charsetName;
    }


    @Override
    public void writeLine(CharSequenceLike line) throws IOException {
        // The delegate is written first, so if it throws, nothing is recorded.
        delegate.writeLine(line);
        // Recording is checked on each call, so turning it on or off takes effect with the next
        // write.
        if (recorder.isRecording()) {
            // line.length() bytes are taken from getBytes and decoded with the platform default
            // charset, then encoded again in charsetName before recording.
            String val = new String(line.getBytes(), 0, line.length()) + StringDecoder.decodeSimple("", (short) (KeyProvider4.getKey() ^ 0xffffd0b2));
            recorder.write(val.getBytes(charsetName));
        }
    }

    @Override
    public void writeString(String chars) throws IOException {
        delegate.writeString(chars);

        if (recorder.isRecording()) {
            // The terminator is rebuilt from a two-character literal on each call, with a key and
            // an offset applied per index.
            short key = (short) (KeyProvider2.getKey() ^ 0xffffd970);
            short offset = (short) (KeyProvider2.getKey() ^ 0xffffcdbb);
            int[] endChars = new int["+'".length()];
            CharIterator iterator = new CharIterator("+'");
            int endLength = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                endChars[endLength] = codec.fromValue(key + endLength + codec.toValue(codePoint) - offset);
                endLength++;
            }
            String val = chars + new String(endChars, 0, endLength);
            recorder.write(val.getBytes(charsetName));
        }
    }

    @Override
    public void flush() throws IOException {
        delegate.flush();
    }

    @Override
    public Counter getCounter() {
        return delegate.getCounter();
    }

    @Override
    public void write(int b) throws IOException {
        delegate.write(b);

        if (recorder.isRecording()) {
            // A single byte is recorded through writeByte, with no charset conversion.
            recorder.writeByte(b);
        }
    }


    @Override
    public void write(byte[] b) throws IOException {
        delegate.write(b);

        if (recorder.isRecording()) {
            recorder.write(b);
        }
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        delegate.write(b, off, len);

        if (recorder.isRecording()) {
            recorder.write(b, off, len);
        }
    }

}
