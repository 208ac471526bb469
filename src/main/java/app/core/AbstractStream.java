/*
 * Tracks one request/response exchange carried over a UdpHandler. The open method records a new
 * ReferenceHolder for the request and has the handler process it; writeHeaders, writeData and
 * sendTrailers then check the holder's state before sending through the session that was taken
 * from the handler at construction. The volatile holder is the state all of these methods share,
 * and reset clears it. The calls must run in this order: open, then writeHeaders once, then
 * writeData once (only after headers and before any data). sendTrailers needs only an active
 * holder.
 */
package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;

@Deprecated
public abstract class AbstractStream
{
    /**
     * The handler passed to the constructor; open and writeData hand request processing to it.
     */
    public final UdpHandler connection;
    /**
     * Taken from handler.getSession() once, in the constructor; every frame send and every
     * snapshot passed to the holder goes through it.
     */
    public final HttpConnection2 settings;
    /**
     * Opaque attachment for callers that this class never reads; reset sets it back to null.
     */
    public volatile Object userData;
    public volatile Request2 request;

    /**
     * Null until open runs and null again after reset; while it is set, its flags record whether
     * headers, data and trailers have gone out.
     */
    public volatile ReferenceHolder holder;

    public AbstractStream(UdpHandler handler, Request2 client)
    {
        // Builds the null-check message one code point at a time, shifting each within its
        // CharAlphabet by an amount taken from the key and the position; the other loops in this
        // class follow the same pattern.
        short key = (short) (SaltSource.next() ^ 0xffffe94e);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(alphabet.indexOf(code) - (key + key + key + count));
            count++;
        }
        Checks.requireNonNull(handler, new String(chars, 0, count));
        connection = handler;
        settings = handler.getSession();
        request = client;
        holder = null;
    }

    public Object getUserData()
    {
        return userData;
    }

    public void setUserData(Object userData)
    {
        this.userData = userData;
    }


    /**
     * Prefers the request's secure spec when it has one; otherwise it uses the plain spec. A
     * second open is rejected while the earlier holder still reports isActive.
     */
    public void open(Request2 requestServer, ErrorContext err, Resolver w) throws IOException
    {
        Checks.requireNonNull(requestServer, StringCipher.translate("", (short) (KeyProvider.nextInt() ^ 0x777e), (short) (KeyProvider.nextInt() ^ 0x4857)));
        short key = (short) (KeyProvider.nextInt() ^ 0x7533);
        short offset = (short) (KeyProvider.nextInt() ^ 0x1fc);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(key + count + alphabet.indexOf(code) + offset);
            count++;
        }
        Checks.requireNonNull(w, new String(chars, 0, count));
        if (holder != null)
        {
            StreamUtils.checkArgument(!holder.isActive(), StringCipher.unscramble("", (short) (SaltSource.next() ^ 0xffffea99)));
        }
        // The holder is installed before handleRequestFrom runs, so a reset during that call can
        // be detected afterwards.
        holder = new ReferenceHolder(requestServer);
        ConnectionSpec secureChannel = requestServer.getSecureSpec();
        connection.handleRequestFrom(
                settings,
                secureChannel != null ? secureChannel : requestServer.getSpec(),
                requestServer.getTarget(),
                err,
                w);
        // Reads the field again into a local: if reset ran on another thread while the handler was
        // working, the holder is now null and open ends with InterruptedIOException instead of
        // starting the exchange.
        ReferenceHolder holder = this.holder;
        if (holder == null)
        {
            throw new InterruptedIOException(StringCipher.unwrap("", (short) (SaltSource.next() ^ 0xffffa2b6), (short) (SaltSource.next() ^ 0xffff995c)));
        }
        if (secureChannel == null)
        {
            holder.start(settings.getSnapshot());
        }
        else
        {
            holder.startSecure(secureChannel, settings.getSnapshot());
        }
    }

    /**
     * Sends the header frame with the holder's current spec and the given flag, and then records
     * that same flag on the holder. Requires a non-null client, an open holder that is active, and
     * headers not yet sent.
     */
    public void writeHeaders(boolean colorCorrectionLevel, Resolver responseClient) throws IOException
    {
        short key = (short) (KeyProvider.nextInt() ^ 0x3ec2);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(key + key + key + count + alphabet.indexOf(code));
            count++;
        }
        Checks.requireNonNull(responseClient, new String(chars, 0, count));

        ReferenceHolder current = this.holder;
        short nullKey = (short) (SaltSource.next() ^ 0xffffc22f);
        int[] nullChars = new int["".length()];
        CodePointCursor nullCursor = new CodePointCursor("");
        int nullCount = 0;
        while (nullCursor.hasNext())
        {
            int code = nullCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            nullChars[nullCount] = alphabet.charAt(alphabet.indexOf(code) - (nullKey + nullKey + nullCount));
            nullCount++;
        }
        StreamUtils.checkNotNull(current, new String(nullChars, 0, nullCount));
        StreamUtils.checkArgument(holder.isActive(), StringCipher.translate("", (short) (SaltSource.next() ^ 0xffffe130), (short) (SaltSource.next() ^ 0xffffc851)));
        // Headers may go out only once per open; a second call fails this check.
        boolean headersPending = !holder.hasHeaders();
        short stateKey = (short) (SeedKeys.next() ^ 0x18c8);
        short stateOffset = (short) (SeedKeys.next() ^ 0x10f6);
        int[] stateChars = new int["".length()];
        CodePointCursor stateCursor = new CodePointCursor("");
        int stateCount = 0;
        while (stateCursor.hasNext())
        {
            int code = stateCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            stateChars[stateCount] = alphabet.charAt(stateKey + stateCount + alphabet.indexOf(code) + stateOffset);
            stateCount++;
        }
        StreamUtils.checkArgument(headersPending, new String(stateChars, 0, stateCount));

        // The frame is sent before markHeaders runs, so a failed send leaves headers still
        // pending.
        settings.sendFrame(null, holder.getCurrentSpec(), colorCorrectionLevel, responseClient);
        holder.markHeaders(colorCorrectionLevel);
    }

    /**
     * Requires an active holder whose headers are already sent and which has no data yet. It then
     * passes the current spec to the handler and records the session snapshot as the data mark.
     */
    public void writeData(ErrorContext err, Resolver w) throws IOException
    {
        short key = (short) (KeyProvider.nextInt() ^ 0x1a05);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(key + key + count + alphabet.indexOf(code));
            count++;
        }
        Checks.requireNonNull(w, new String(chars, 0, count));

        StreamUtils.checkNotNull(holder, StringCipher.reveal("", (short) (KeyProviderD.next() ^ 0xffffbc50)));
        boolean active = holder.isActive();
        short activeKey = (short) (KeyProvider.nextInt() ^ 0x3eda);
        short activeOffset = (short) (KeyProvider.nextInt() ^ 0x4f1c);
        int[] activeChars = new int["".length()];
        CodePointCursor activeCursor = new CodePointCursor("");
        int activeCount = 0;
        while (activeCursor.hasNext())
        {
            int code = activeCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            activeChars[activeCount] = alphabet.charAt(activeKey + activeCount + alphabet.indexOf(code) - activeOffset);
            activeCount++;
        }
        StreamUtils.checkArgument(active, new String(activeChars, 0, activeCount));
        boolean headersSent = holder.hasHeaders();
        short headersKey = (short) (KeyProvider.nextInt() ^ 0x2c95);
        int[] headersChars = new int["".length()];
        CodePointCursor headersCursor = new CodePointCursor("");
        int headersCount = 0;
        while (headersCursor.hasNext())
        {
            int code = headersCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            headersChars[headersCount] = alphabet.charAt(headersKey + headersKey + headersKey + headersCount + alphabet.indexOf(code));
            headersCount++;
        }
        StreamUtils.checkArgument(headersSent, new String(headersChars, 0, headersCount));
        // Data may be written only once per open.
        StreamUtils.checkArgument(!holder.hasData(), StringCipher.unmask("", (short) (SeedKeys.next() ^ 0x697c)));

        ConnectionSpec p = holder.getCurrentSpec();
        this.connection.handleRequest(settings, p, err, w);
        // The mark is recorded only after handleRequest returns without throwing.
        holder.markData(settings.getSnapshot());
    }

    public void reset()
    {
        holder = null;
        userData = null;
    }


    /**
     * Sends the given trailers as a frame and then records them on the holder. Unlike writeData,
     * it checks only that the holder exists and is active, not whether headers or data were sent.
     */
    public void sendTrailers(ConnectionSpec trailers, boolean personPresences, Resolver userClient) throws IOException
    {
        short key = (short) (SeedKeys.next() ^ 0x3255);
        int[] chars = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext())
        {
            int code = cursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            chars[count] = alphabet.charAt(alphabet.indexOf(code) - (key + key + key + count));
            count++;
        }
        Checks.requireNonNull(trailers, new String(chars, 0, count));
        short clientKey = (short) (KeyProviderD.next() ^ 0xffffb69d);
        int[] clientChars = new int["".length()];
        CodePointCursor clientCursor = new CodePointCursor("");
        int clientCount = 0;
        while (clientCursor.hasNext())
        {
            int code = clientCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            clientChars[clientCount] = alphabet.charAt(clientKey + clientKey + clientCount + alphabet.indexOf(code));
            clientCount++;
        }
        Checks.requireNonNull(userClient, new String(clientChars, 0, clientCount));

        ReferenceHolder current = this.holder;
        short nullKey = (short) (KeyProviderD.next() ^ 0xfffff8f5);
        int[] nullChars = new int["".length()];
        CodePointCursor nullCursor = new CodePointCursor("");
        int nullCount = 0;
        while (nullCursor.hasNext())
        {
            int code = nullCursor.next();
            CharAlphabet alphabet = CharAlphabet.forChar(code);
            nullChars[nullCount] = alphabet.charAt(alphabet.indexOf(code) - (nullKey + nullCount));
            nullCount++;
        }
        StreamUtils.checkNotNull(current, new String(nullChars, 0, nullCount));
        StreamUtils.checkArgument(this.holder.isActive(), StringCipher.decipher("", (short) (SeedKeys.next() ^ 0x22af), (short) (SeedKeys.next() ^ 0xc78)));

        // The first argument is passed as null, as in writeHeaders; the trailers themselves take
        // the place of the holder's spec.
        this.settings.sendFrame(null, trailers, personPresences, userClient);
        holder.markTrailers(trailers, personPresences);
    }
}
