package app.core;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

@Deprecated
public class StreamUtils2
{

    private static final int BUFFER_SIZE = 4096;

    /**
     * Writes the given bytes to the given stream. Does not close the stream.
     *
     * @param bytes the bytes to write
     * @param os    the stream to write to
     * @throws IOException in case of I/O errors
     */
    public static void writeBytes(byte[] bytes, OutputStream os) throws IOException
    {
        os.write(bytes);
    }

    /**
     * Copies the contents of the given reader into a Writer.
     * Does not close either of them.
     *
     * @param in  the reader to copy from
     * @param out the writer to copy to
     * @return the number of characters copied
     * @throws IOException in case of I/O errors
     */
    public static int copyReader(Reader in, Writer out) throws IOException
    {
        char[] buffer = new char[BUFFER_SIZE];
        int bytesRead = -1;
        int out_nr = 0;
        while (-1 != (bytesRead = in.read(buffer)))
        {
            out.write(buffer, 0, bytesRead);
            out_nr += bytesRead;
        }
        return out_nr;
    }

    /**
     * Copies the given stream into the given writer using the platform default charset.
     *
     * @throws IOException in case of I/O errors
     */
    public static void copyInputStream(InputStream in, Writer out) throws IOException
    {
        copyReader(new InputStreamReader(in), out);
    }

    /**
     * Copies the given reader into the given stream using the platform default charset,
     * then flushes the writer.
     *
     * @throws IOException in case of I/O errors
     */
    public static void copyReaderToStream(Reader in, OutputStream out) throws IOException
    {
        OutputStreamWriter outr = new OutputStreamWriter(out);
        copyReader(in, outr);
        outr.flush();
    }

    /**
     * Writes the given string to the given writer. Does not close the writer.
     *
     * @param s   the string to write
     * @param out the writer to write to
     * @throws IOException in case of I/O errors
     */
    public static void writeString(String s, Writer out) throws IOException
    {
        out.write(s);
    }

    /**
     * Copies the contents of the given InputStream to the given Writer with the given Charset.
     *
     * @param in      the stream to copy from
     * @param out     the writer to copy to
     * @param charset the Charset
     * @throws IOException in case of I/O errors
     */
    public static void copyWithCharset(InputStream in, Writer out, String charset)
            throws IOException
    {
        copyReader(new InputStreamReader(in, charset), out);
    }

    /**
     * Writes the given bytes to the given writer using the platform default charset.
     * Does not close the writer.
     *
     * @param bytes the bytes to write
     * @param out   the writer to write to
     * @throws IOException in case of I/O errors
     */
    public static void copyBytesToWriter(byte[] bytes, Writer out) throws IOException
    {
        copyInputStream(new ByteArrayInputStream(bytes), out);
    }

    /**
     * Copies the contents of the given InputStream to the given OutputStream.
     * Does not close either stream.
     *
     * @param in  the stream to copy from
     * @param out the stream to copy to
     * @return the number of bytes copied
     * @throws IOException in case of I/O errors
     */
    public static int copyStream(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[BUFFER_SIZE];
        int bytesRead = -1;
        int out_nr = 0;
        while (-1 != (bytesRead = in.read(buffer)))
        {
            out.write(buffer, 0, bytesRead);
            out_nr += bytesRead;
        }

        return out_nr;
    }

    /**
     * Writes the given bytes to the given writer, decoding them with the given Charset.
     * Does not close the writer.
     *
     * @param bytes   the bytes to write
     * @param out     the writer to write to
     * @param charset the Charset
     * @throws IOException in case of I/O errors
     */
    public static void copyBytesWithCharset(byte[] bytes, Writer out, String charset)
            throws IOException
    {
        copyWithCharset(new ByteArrayInputStream(bytes), out, charset);
    }

    /**
     * Writes the given string to the given stream using the platform default charset.
     * Does not close the stream.
     *
     * @param s  the string to write
     * @param os the stream to write to
     * @throws IOException in case of I/O errors
     */
    public static void writeStringToStream(String s, OutputStream os) throws IOException
    {
        StringReader sr = new StringReader(s);
        OutputStreamWriter ow = new OutputStreamWriter(os);
        copyReader(sr, ow);
        ow.flush();
    }
}
