/*
 * Runs a two-message challenge/response authentication exchange as a state machine held in phase.
 * absorb takes each token from the peer and advances phase: an empty first token opens the
 * exchange, and a non-empty token after the first message is stored as sessionToken. process then
 * asks the transport for the matching message (processValue for the first, processFields with
 * credentials and the stored token for the second) and wraps it in a header after two built prefix
 * pieces. Calls out of order lead to FAILED or a ConfigException.
 */
package app.core;

public class ResponseHandler2 extends BaseHandler
{
    /**
     * Changed only by absorb and process; starts at INITIAL.
     */
    private HandshakeState phase;
    private final StringProcessor transport;
    /**
     * Latest token slice from absorb, read by process in TOKEN_RECEIVED.
     */
    private String sessionToken;

    public ResponseHandler2()
    {
        this(new CryptoUtils());
    }

    public ResponseHandler2(StringProcessor transport)
    {
        // A null transport is rejected, with the message decoded from a literal and two
        // key-derived shorts.
        Checks.requireNonNull(transport, StringDecoder.decodePair("", (short)(KeyProvider.nextInt() ^ 0x2B5C),
                (short)(KeyProvider.nextInt() ^ 0x0638)));
        this.transport = transport;
        this.phase = HandshakeState.INITIAL;
        this.sessionToken = null;
    }

    @Override
    public boolean isAsync()
    {
        return true;
    }

    @Override
    public TokenSource process(Request authRequest, Context4 context)
            throws ConfigException
    {
        AuthRequest request;
        try
        {
            // Only AuthRequest supplies the domain, workstation and credentials used below; any
            // other type is reported with its class name appended.
            request = (AuthRequest) authRequest;
        } catch (ClassCastException e)
        {
            short key = (short)(StringKeys.key() ^ 0xFFFFD5FF);
            short offset = (short)(StringKeys.key() ^ 0xFFFFD7F6);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while (iterator.hasNext())
            {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[index] = codec.fromValue(key + index + codec.toValue(codePoint) - offset);
                index++;
            }
            throw new IllegalTypeException(new String(codePoints, 0, index) +
                    authRequest.getClass().getName());
        }

        String response;
        switch (phase)
        {
            // First leg sends only domain and workstation; a repeated call without a new token
            // reaches the default case and throws.
            case CHALLENGE_RECEIVED:
                response = transport.processValue(request.getDomain(), request.getWorkstation());
                phase = HandshakeState.FIRST_SENT;
                break;
            // Second leg sends the credentials plus the token absorbed after the first message.
            case TOKEN_RECEIVED:
                response = transport.processFields(request.getUserName(), request.getPassword(), request.getDomain(),
                        request.getWorkstation(), sessionToken);
                phase = HandshakeState.FINAL_SENT;
                break;
            // Once the exchange has failed, every call to process throws.
            case FAILED:
            {
                short key = (short)(StringKeys.key() ^ 0xFFFF858E);
                int[] codePoints = new int["".length()];
                CodePointIterator iterator = new CodePointIterator("");
                int index = 0;
                while (iterator.hasNext())
                {
                    int codePoint = iterator.next();
                    CharCodec codec = CharCodec.of(codePoint);
                    codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (key + index));
                    index++;
                }
                throw new ConfigException(new String(codePoints, 0, index));
            }
            // Phases such as INITIAL, FIRST_SENT and FINAL_SENT land here, with the current phase
            // appended to the message.
            default:
                throw new ConfigException(StringDecoder.decodeShift("", (short)(KeyProvider.nextInt() ^ 0x2771)) + phase);
        }

        final int expectedPayloadLen = 32;

        CharSequenceLike sb = new CharSequenceLike(expectedPayloadLen);
        // The leading header text differs for proxy and direct use; a second built piece and then
        // the transport's response follow in both cases.
        if (isProxy())
        {
            short key = (short)(SeedKeys.seed() ^ 0x772C);
            int[] codePoints = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while (iterator.hasNext())
            {
                int codePoint = iterator.next();
                CharCodec codec = CharCodec.of(codePoint);
                codePoints[index] = codec.fromValue(key + index + codec.toValue(codePoint));
                index++;
            }
            sb.append(new String(codePoints, 0, index));
        } else
        {
            sb.append(StringDecoder.decodeMixed("", (short)(SeedKeys.seed() ^ 0x7B4A),
                    (short)(SeedKeys.seed() ^ 0x7997)));
        }
        short key = (short)(SeedKeys.seed() ^ 0x3EAC);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext())
        {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[index] = codec.fromValue(codec.toValue(codePoint) - (key + key + key + index));
            index++;
        }
        sb.append(new String(codePoints, 0, index));
        sb.append(response);

        return new HeaderElement(sb);
    }

    @Override
    public void absorb(CharSequenceLike token, int minRequiredByteCount, int maxAcceptedByteCount)
            throws ProtocolException3
    {
        // Keeps only the characters between the two indexes; an empty slice means the peer sent no
        // token.
        sessionToken = token.substring(minRequiredByteCount, maxAcceptedByteCount);
        if (sessionToken.isEmpty())
        {
            // An empty token is accepted only in INITIAL, where it opens the exchange; in any
            // other phase it marks failure without throwing.
            if (phase == HandshakeState.INITIAL)
            {
                phase = HandshakeState.CHALLENGE_RECEIVED;
            } else
            {
                phase = HandshakeState.FAILED;
            }
        } else
        {
            // A non-empty token in a phase declared before FIRST_SENT fails the exchange; phase is
            // set before the throw so later calls see FAILED.
            if (phase.compareTo(HandshakeState.FIRST_SENT) < 0)
            {
                phase = HandshakeState.FAILED;
                throw new ProtocolException3(StringDecoder.decodeMasked("",
                        (short)(KeyProvider.nextInt() ^ 0x6785)));
            }
            // Only FIRST_SENT advances; in later phases the stored token is replaced but phase
            // stays.
            if (phase == HandshakeState.FIRST_SENT)
            {
                phase = HandshakeState.TOKEN_RECEIVED;
            }
        }
    }

    @Override
    public String nextChallenge(String acceptHeader)
    {
        // No follow-up challenge is produced for any header.
        return null;
    }

    @Override
    public String getProtocolName()
    {
        // The name is rebuilt from a literal by shifting each code point by three times key plus
        // its index.
        short key = (short)(SeedKeys.seed() ^ 0x39B3);
        int[] codePoints = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int index = 0;
        while (iterator.hasNext())
        {
            int codePoint = iterator.next();
            CharCodec codec = CharCodec.of(codePoint);
            codePoints[index] = codec.fromValue(key + key + key + index + codec.toValue(codePoint));
            index++;
        }
        return new String(codePoints, 0, index);
    }

    @Override
    public boolean isDone()
    {
        // FAILED counts as done just like FINAL_SENT, so isDone alone does not tell whether the
        // exchange succeeded.
        return phase == HandshakeState.FINAL_SENT || phase == HandshakeState.FAILED;
    }

    @Override
    public String getErrorMessage()
    {
        return null;
    }
}
