/*
 * Static front end over one shared Encoder, passing byte arrays or strings through it into either
 * a caller's OutputStream or a new byte array. Variants writing to a caller's stream propagate
 * IOException; those returning arrays wrap it in a RuntimeException.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StreamCodec {

    /**
     * Single static instance used by every method, so all calls share it.
     */
    private static final Encoder engine = new DefaultEncoder();

    public static int transcodeRange(byte[] input, int offset, int length,
                                    OutputStream output) throws IOException {
        // Returns the int the engine reports for this range.
        return engine.encode(input, offset, length, output);
    }


    public static int transcode(byte[] data, OutputStream output) throws IOException {
        return engine.encode(data, 0, data.length, output);
    }


    /**
     * Runs the engine's decode over all of input, unlike transcodeRangeToBytes, which encodes.
     */
    public static byte[] transcodeToBytes(byte[] input) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            engine.decode(input, 0, input.length, baos);
        } catch (IOException e) {
            // Only the exception's string form is kept; the original is not attached as a cause.
            throw new RuntimeException("" + e);
        }

        return baos.toByteArray();
    }

    public static byte[] transcodeRangeToBytes(byte[] input, int offset, int length) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            engine.encode(input, offset, length, baos);
        } catch (IOException e) {
            throw new RuntimeException("" + e);
        }

        return baos.toByteArray();
    }


    /**
     * Decodes the string through the engine into a fresh array.
     */
    public static byte[] transcodeStringToBytes(String input) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            engine.decodeString(input, baos);
        } catch (IOException e) {
            throw new RuntimeException("" + e);
        }

        return baos.toByteArray();
    }


    public static int transcodeString(String input, OutputStream output) throws IOException {
        return engine.decodeString(input, output);
    }


    /**
     * Encodes the whole array by delegating with offset 0 and the full length.
     */
    public static byte[] transcodeAllToBytes(byte[] data) {
        return transcodeRangeToBytes(data, 0, data.length);
    }

}
