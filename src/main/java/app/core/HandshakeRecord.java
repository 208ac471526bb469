/*
 * Holds one cached HTTP exchange and converts it between three forms: a live response, a
 * line-based text record and a response rebuilt over a cache snapshot. writeTo stores the fields
 * as lines in value slot 0 of a CacheEditor, and the SourceReader constructor reads them back in
 * the same order. The handshake section is written and read only when the stored URL starts with a
 * decoded prefix. toResponse rebuilds the request and response around a SnapshotBody. matches
 * compares a new request's URL, method and headers with the record.
 */
package app.core;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HandshakeRecord {
    /**
     * As both constructors fill them, tlsVersion holds the request URL and cipherSuite the method.
     * localCertificates holds the headers from varyHeaders, peerCertificates the protocol,
     * cipherVersion the status code, serverName the status message and peerChain the response
     * headers.
     */
    private final String tlsVersion;
    private final String cipherSuite;
    private final HeaderMap localCertificates;
    private final ConnectionSpec2 peerCertificates;
    private final int cipherVersion;
    private final String serverName;
    private final HeaderMap peerChain;
    /**
     * Null when the stored URL fails the prefix check in isTlsHandshake.
     */
    private final Handshake handshake;

    /**
     * Reads the format that writeTo produces. It reads the URL line, the method line, a count
     * followed by that many request header lines, a status line, and a count followed by the
     * response header lines. For a matching URL it then reads a blank line, a cipher suite name,
     * two certificate lists and an optional TLS version line. The finally block closes the source
     * whether parsing succeeds or throws.
     */
    public HandshakeRecord(SourceReader source) throws IOException {
        try {
            BufferedSource bufferedSource = LogHolder.bufferSource(source);
            this.tlsVersion = bufferedSource.readUtf8Line();
            this.cipherSuite = bufferedSource.readUtf8Line();
            Message2 headers = new Message2();
            int headerCount = InternalCache.readInt(bufferedSource);
            for (int i = 0; i < headerCount; i++) {
                headers.addLenientLine(bufferedSource.readUtf8Line());
            }
            this.localCertificates = headers.build();
            // StatusLine.parse splits the line that writeTo built with new
            // StatusLine(...).toString() back into protocol, code and message.
            StatusLine statusLine = StatusLine.parse(bufferedSource.readUtf8Line());
            this.peerCertificates = statusLine.protocol;
            this.cipherVersion = statusLine.code;
            this.serverName = statusLine.message;
            Message2 headers2 = new Message2();
            int headerCount2 = InternalCache.readInt(bufferedSource);
            for (int i2 = 0; i2 < headerCount2; i2++) {
                headers2.addLenientLine(bufferedSource.readUtf8Line());
            }
            this.peerChain = headers2.build();
            if (isTlsHandshake()) {
                String blankLine = bufferedSource.readUtf8Line();
                // writeTo writes an empty line at this point, so any text here means the record is
                // out of step. The IOException message is the offending line placed between two
                // decoded strings.
                if (blankLine.length() > 0) {
                    StringBuilder append = new StringBuilder().append(StringCodec.reveal("", (short) (KeyMask.mask() ^ 0x576a))).append(blankLine);
                    short key = (short) (KeyMask.mask() ^ 0x4a9a);
                    int[] chars = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int count = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.next();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        chars[count] = decoder.transform(key + key + count + decoder.shiftFor(codePoint));
                        count++;
                    }
                    throw new IOException(append.append(new String(chars, 0, count)).toString());
                }
                CipherSuite suite = CipherSuite.forName(bufferedSource.readUtf8Line());
                List<Certificate> peerList = readCertificates(bufferedSource);
                List<Certificate> localList = readCertificates(bufferedSource);
                // The TLS version line is optional. When the source is exhausted, writeTo had no
                // version to write, and Handshake.of receives null.
                this.handshake = Handshake.of(!bufferedSource.exhausted() ? TlsVersion.forName(bufferedSource.readUtf8Line()) : null, suite, peerList, localList);
            } else {
                this.handshake = null;
            }
        } finally {
            source.close();
        }
    }

    /**
     * Captures every field from a live response. The request headers kept are the ones
     * HeaderUtil.varyHeaders returns.
     */
    public HandshakeRecord(Reader2 response) {
        this.tlsVersion = response.request().url().toString();
        this.localCertificates = HeaderUtil.varyHeaders(response);
        this.cipherSuite = response.request().method();
        this.peerCertificates = response.protocol();
        this.cipherVersion = response.code();
        this.serverName = response.message();
        this.peerChain = response.headers();
        this.handshake = response.handshake();
    }

    /**
     * Writes the list size as a decimal line, then each certificate's encoded form as one base64
     * line; 10 is the newline byte. Two certificates give three lines: 2, then two base64 strings.
     * An encoding failure becomes an IOException that carries only the message.
     */
    private void writeCertificates(BufferedSink sink, List<Certificate> certificates) throws IOException {
        try {
            sink.writeDecimalLong(certificates.size());
            sink.writeByte(10);
            int i = 0;
            int length = certificates.size();
            while (true) {
                int i2 = length;
                if (i >= i2) {
                    return;
                }
                sink.writeUtf8(ByteString.of(certificates.get(i).getEncoded()).base64());
                sink.writeByte(10);
                int i3 = i + 1;
                length = i2;
                i = i3;
            }
        } catch (CertificateEncodingException e) {
            throw new IOException(e.getMessage());
        }
    }

    private boolean isTlsHandshake() {
        return this.tlsVersion.startsWith(StringCodec.unmaskPair("", (short) (KeyBase.base() ^ 0xffff9bf5), (short) (KeyBase.base() ^ 0xffff864d)));
    }

    private List<Certificate> readCertificates(BufferedSource source) throws IOException {
        // A count of -1 yields an empty list without creating a factory. Otherwise exactly that
        // many base64 lines are read.
        int length = InternalCache.readInt(source);
        if (length == -1) {
            return Collections.emptyList();
        }
        short key = (short) (KeyMask.mask() ^ 0x15a3);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
            count++;
        }
        try {
            // The certificate type name is rebuilt from code points. Each base64 line is decoded
            // into a Buffer3 and parsed from that buffer's input stream.
            CertificateFactory instance = CertificateFactory.getInstance(new String(chars, 0, count));
            List<Certificate> certificates = new ArrayList<>(length);
            for (int i = 0; i < length; i++) {
                String line = source.readUtf8Line();
                Buffer3 buffer = new Buffer3();
                buffer.write(ByteString.decodeBase64(line));
                certificates.add(instance.generateCertificate(buffer.inputStream()));
            }
            return certificates;
        } catch (CertificateException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * Writes to value index 0 of the editor. The line order must match the SourceReader
     * constructor exactly, or reading the record back fails or misparses it.
     */
    public void writeTo(CacheEditor editor) throws IOException {
        BufferedSink sink = LogHolder.bufferSink(editor.newSink(0));
        sink.writeUtf8(this.tlsVersion);
        sink.writeByte(10);
        sink.writeUtf8(this.cipherSuite);
        sink.writeByte(10);
        sink.writeDecimalLong(this.localCertificates.size());
        sink.writeByte(10);
        int n = this.localCertificates.size();
        int i = 0;
        String separator;
        while (true) {
            // The separator is rebuilt on each pass, and the value from the last pass is reused
            // for the response headers below.
            short key = (short) (KeySalt.salt() ^ 0xffffee73);
            short key2 = (short) (KeySalt.salt() ^ 0xffff8353);
            int[] chars = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) + key2);
                count++;
            }
            separator = new String(chars, 0, count);
            if (i >= n) {
                break;
            }
            // Each header is written as its name, the separator, its value and a newline, one
            // header per line.
            sink.writeUtf8(this.localCertificates.name(i));
            sink.writeUtf8(separator);
            sink.writeUtf8(this.localCertificates.value(i));
            sink.writeByte(10);
            i++;
        }
        sink.writeUtf8(new StatusLine(this.peerCertificates, this.cipherVersion, this.serverName).toString());
        sink.writeByte(10);
        sink.writeDecimalLong(this.peerChain.size());
        sink.writeByte(10);
        int n2 = this.peerChain.size();
        for (int i3 = 0; i3 < n2; i3++) {
            sink.writeUtf8(this.peerChain.name(i3));
            sink.writeUtf8(separator);
            sink.writeUtf8(this.peerChain.value(i3));
            sink.writeByte(10);
        }
        // A bare newline opens the handshake section, and the reader requires this line to be
        // empty. Records whose URL passes isTlsHandshake need a non-null handshake here.
        if (isTlsHandshake()) {
            sink.writeByte(10);
            sink.writeUtf8(this.handshake.getCipherSuite().javaName());
            sink.writeByte(10);
            writeCertificates(sink, this.handshake.getPeerCertificates());
            writeCertificates(sink, this.handshake.getLocalCertificates());
            // The version line is written only when a version exists, which is why the reader
            // checks exhausted() before reading it.
            if (this.handshake.getTlsVersion() != null) {
                sink.writeUtf8(this.handshake.getTlsVersion().javaName());
                sink.writeByte(10);
            }
        }
        sink.close();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Looks up two response headers by decoded names and passes their values, together with the
     * snapshot, to SnapshotBody. The request is rebuilt from the stored URL, the stored method
     * with no body, and the stored request headers.
     */
    public Reader2 toResponse(CacheSnapshot snapshot) {
        short key = (short) (KeyOffset.offset() ^ 0x515f);
        int[] chars = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
            count++;
        }
        String firstHeader = this.peerChain.get(new String(chars, 0, count));
        short key2 = (short) (KeyBase.base() ^ 0xfffff98e);
        int[] chars2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasNext()) {
            int codePoint = reader2.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars2[count2] = decoder.transform(decoder.shiftFor(codePoint) - (key2 + key2 + count2));
            count2++;
        }
        String secondHeader = this.peerChain.get(new String(chars2, 0, count2));
        RequestMap request = new RequestBuilder().url(this.tlsVersion).method(this.cipherSuite, null).headers(this.localCertificates).build();
        return new ResponseBuilder().request(request).protocol(this.peerCertificates).code(this.cipherVersion).message(this.serverName).headers(this.peerChain).body(new SnapshotBody(snapshot, firstHeader, secondHeader)).handshake(this.handshake).build();
    }

    public boolean matches(RequestMap request, Reader2 response) {
        // All three conditions must hold. URL and method are compared exactly, and header
        // agreement is decided by HeaderUtil.valuesMatch against the stored request headers.
        return this.tlsVersion.equals(request.url().toString()) && this.cipherSuite.equals(request.method()) && HeaderUtil.valuesMatch(response, this.localCertificates, request);
    }
}
