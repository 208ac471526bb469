/*
 * Turns a seal request into text: a prefix followed by the Base64 of one byte frame. The frame
 * starts with a 32-byte slot, then a type byte, 4 random bytes, 3 salt bytes, 5 sender bytes and
 * 16 label bytes, with the payload from offset 61. encodeMessage fills everything after the slot
 * first, then, when the context is strict, passes those bytes to KeyVault.deriveTag and copies the
 * first 32 bytes of the result into the slot. A null result aborts the call with null.
 */
package app.core;

import android.util.Base64;

/**
 * Serializes an outgoing message into the binary wire format and optionally authenticates it.
 */
public final class MessageSealer {

    private static final int VERSION = 1;
    private static final int ALGORITHM_ID = 3;
    private static final int HASH_SIZE = 32;
    private static final int WORD_SIZE = 4;
    private static final int NONCE_LENGTH = 5;
    private static final int IV_SIZE = 16;
    private static final int TAG_SIZE = 16;
    private static final int MIN_PAYLOAD_SIZE = 31;
    private static final int HEADER_SIZE = HASH_SIZE + 1 + WORD_SIZE + 3 + NONCE_LENGTH + TAG_SIZE; // 61

    private MessageSealer() {
    }

    /**
     * Random bytes are drawn for the whole frame size, though assemble copies only the first 4.
     * The salt must hold at least 3 bytes and the sender at least 5, or assemble throws on the
     * copy.
     */
    private static SessionBuffers buildParams(int size, SealRequest request) {
        byte[] nonce = Base64Util.randomBytes(size);
        byte[] salt = request.getSalt();
        byte[] sender = request.getSender().getBytes();

        String label = request.getLabel();
        // A null or empty label becomes 16 zero bytes; any other label must encode to at least 16
        // bytes.
        byte[] recipient = (label == null || label.equals("")) ? new byte[IV_SIZE] : label.getBytes();

        SessionBuffers params = new SessionBuffers(null);
        params.setHeader(nonce);
        params.setPrefix(salt);
        params.setExtra(sender);
        params.setDigest(recipient);
        params.setType((byte) ALGORITHM_ID);
        return params;
    }

    private static byte[] assemble(int size, byte[] payloadBytes, SessionBuffers params) {
        byte[] frame = new byte[size];

        frame[HASH_SIZE] = params.getType();
        System.arraycopy(params.getHeader(), 0, frame, HASH_SIZE + 1, WORD_SIZE);
        System.arraycopy(params.getPrefix(), 0, frame, HASH_SIZE + 1 + WORD_SIZE, 3);
        System.arraycopy(params.getExtra(), 0, frame, HASH_SIZE + 1 + WORD_SIZE + 3, NONCE_LENGTH);
        System.arraycopy(params.getDigest(), 0, frame, HASH_SIZE + 1 + WORD_SIZE + 3 + NONCE_LENGTH, TAG_SIZE);

        // The frame was sized as payload length plus 61, so the payload fills it exactly to the
        // end.
        System.arraycopy(payloadBytes, 0, frame, HEADER_SIZE, payloadBytes.length);

        return frame;
    }

    public static String encodeMessage(SealRequest request) {
        CryptoContext context = request.getContext();
        byte[] key = context.getKey();
        boolean isPlain = context.isPadding();
        byte[] iv = context.getIv();
        boolean shouldEncrypt = context.isStrict();

        byte[] payloadBytes;
        // With no items the payload is 31 zero bytes, so the smallest frame is 92 bytes; the
        // message text is used only when items exist.
        if (request.getItems() == null || request.getItems().isEmpty()) {
            Logger2.log(MessageSealer.class.getSimpleName() +
                    StringDecoder.decodeName("", (short) (KeySalt.get() ^ 0x7459)));
            payloadBytes = new byte[MIN_PAYLOAD_SIZE];
        } else {
            String payload = request.getMessage();
            StringBuilder logLine = new StringBuilder().append(MessageSealer.class.getSimpleName());
            short shift = (short) (KeySeed.get() ^ 0xffff8874);
            short shift1 = (short) (KeySeed.get() ^ 0xffffa8f8);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharTransform transform = CharTransform.of(codePoint);
                codes[count] = transform.fromNumber(shift + count + transform.toNumber(codePoint) + shift1);
                count++;
            }
            Logger2.log(logLine.append(new String(codes, 0, count)).toString());
            // Encoded with the platform default charset.
            payloadBytes = payload.getBytes();
        }

        if (isPlain) {
            payloadBytes = KeyVault.getInstance().logAndCombine(payloadBytes, key);
        }

        int size = payloadBytes.length + HEADER_SIZE;
        SessionBuffers params = buildParams(size, request);

        byte[] frame = assemble(size, payloadBytes, params);

        // The frame already holds a copy, so the payload buffer can be wiped here, after the
        // optional KeyVault step.
        ArrayScrubber.scrub(payloadBytes);

        // Everything after the 32-byte slot: for a 92-byte frame, 60 bytes starting at the type
        // byte.
        byte[] headerPortion = new byte[frame.length - HASH_SIZE];
        System.arraycopy(frame, HASH_SIZE, headerPortion, 0, headerPortion.length);
        if (shouldEncrypt) {
            headerPortion = KeyVault.getInstance().deriveTag(headerPortion, iv);
        }
        if (headerPortion == null) {
            Logger2.log(MessageSealer.class.getSimpleName() +
                    StringDecoder.decodeFormat("", (short) (KeyMask.get() ^ 0xffff87bd),
                            (short) (KeyMask.get() ^ 0xffff8be5)));
            return null;
        }
        params.setKey(headerPortion);

        // Requires at least 32 bytes in the key set on params, whether it came from deriveTag or
        // is the unchanged frame tail; a shorter array makes arraycopy throw.
        System.arraycopy(params.getKey(), 0, frame, 0, HASH_SIZE);

        StringBuilder wireBuilder = new StringBuilder();
        short prefixShift = (short) (KeySeed.get() ^ 0xffffe4d2);
        int[] prefixCodes = new int["".length()];
        CodePointReader prefixReader = new CodePointReader("");
        int prefixCount = 0;
        while (prefixReader.hasNext()) {
            int codePoint = prefixReader.next();
            CharTransform transform = CharTransform.of(codePoint);
            prefixCodes[prefixCount] = transform.fromNumber(transform.toNumber(codePoint)
                    - (prefixShift + prefixShift + prefixShift + prefixCount));
            prefixCount++;
        }
        // NO_WRAP keeps the Base64 on one line, so the result has no line breaks after the prefix.
        String wireData = wireBuilder.append(new String(prefixCodes, 0, prefixCount))
                .append(new String(Base64.encode(frame, Base64.NO_WRAP))).toString();

        StringBuilder logBuilder = new StringBuilder().append(MessageSealer.class.getSimpleName());
        short logShift = (short) (KeyMask.get() ^ 0xffffd57b);
        int[] logCodes = new int["".length()];
        CodePointReader logReader = new CodePointReader("");
        int logCount = 0;
        while (logReader.hasNext()) {
            int codePoint = logReader.next();
            CharTransform transform = CharTransform.of(codePoint);
            logCodes[logCount] = transform.fromNumber(logShift + logShift + logCount + transform.toNumber(codePoint));
            logCount++;
        }
        Logger2.log(logBuilder.append(new String(logCodes, 0, logCount)).append(wireData).toString());
        return wireData;
    }

}
