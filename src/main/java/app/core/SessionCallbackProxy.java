/*
 * Adapts media-session callbacks onto a platform object held in target. Plain transport actions
 * (stop, pause, skip, seek, rewind, custom actions, queue and media-item selection, one-argument
 * rating) go straight to PlatformControls. Prepare, play, rating-with-extras, repeat, shuffle and
 * captioning requests are first packed into a Bundle under keys built at run time. They are then
 * routed through this class's sendCommand, so CommandValidator checks them before
 * PlatformControls.sendCommand delivers them.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;

/**
 * Argument keys and command names are decoded from obfuscated strings at run time.
 */
public class SessionCallbackProxy extends SessionCallback {
    /**
     * Passed as the first argument of every PlatformControls call; set once at construction.
     */
    public final Object target;

    public SessionCallbackProxy(Object target) {
        this.target = target;
    }

    @Override
    public void sendCommand(String command, Bundle extras) {
        // Validation runs before delivery, and the bundle-building callbacks below call this
        // method too, so their commands get the same check.
        CommandValidator.validateCommand(command, extras);
        PlatformControls.sendCommand(target, command, extras);
    }

    @Override
    public void onPrepare() {
        PlatformControls.prepare(target);
    }

    @Override
    public void onPrepareFromSearch(String query, Bundle extras) {
        Bundle bundle = new Bundle();
        // The cast keeps only the low 16 bits of the XOR with MaskSource.mask().
        short querySalt = (short) (MaskSource.mask() ^ 0xffffa6d8);
        int[] queryChars = new int["".length()];
        CodePointReader queryReader = new CodePointReader("");
        int queryLength = 0;
        while (queryReader.hasNext()) {
            int codePoint = queryReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Each code point's CharCodec index is lowered by three times the salt plus its
            // position, so the code point at position 2 moves down by 3*salt + 2.
            queryChars[queryLength] = codec.fromIndex(codec.toIndex(codePoint) - (querySalt + querySalt + querySalt + queryLength));
            queryLength++;
        }
        // Only the filled prefix is used: the array is sized by UTF-16 length, which can exceed
        // the code-point count.
        bundle.putString(new String(queryChars, 0, queryLength), query);
        // The extras key and the command name come from StringDecoder, with seeds from ShiftSource
        // and OffsetSource.
        bundle.putBundle(StringDecoder.decodeWithSeed("", (short) (ShiftSource.shift() ^ 0x7d2f)), extras);
        sendCommand(StringDecoder.decodeWithShift("", (short) (OffsetSource.offset() ^ 0xecd)), bundle);
    }

    @Override
    public void onPrepareFromUri(Uri uri, Bundle extras) {
        Bundle bundle = new Bundle();
        // Both keys and the command name are produced by StringDecoder variants that take two or
        // one 16-bit seeds.
        bundle.putParcelable(StringDecoder.decodeWithMask("",
                (short) (OffsetSource.offset() ^ 0x5e5e), (short) (OffsetSource.offset() ^ 0x1716)), uri);
        bundle.putBundle(StringDecoder.decodeWithPair("",
                (short) (MaskSource.mask() ^ 0xfffff9da), (short) (MaskSource.mask() ^ 0xffffc4ee)), extras);
        sendCommand(StringDecoder.decodeWithKey("", (short) (ShiftSource.shift() ^ 0x1a3)), bundle);
    }

    @Override
    public void onPlayFromUri(Uri uri, Bundle extras) {
        // A null or empty URI is rejected with IllegalArgumentException before any bundle is built
        // or command sent.
        if (uri == null || Uri.EMPTY.equals(uri)) {
            short messageSalt = (short) (MaskSource.mask() ^ 0xffff8ce9);
            int[] messageChars = new int["".length()];
            CodePointReader messageReader = new CodePointReader("");
            int messageLength = 0;
            while (messageReader.hasNext()) {
                int codePoint = messageReader.next();
                CharCodec codec = CharCodec.forCodePoint(codePoint);
                // Unlike the key loops below, this message loop raises the index by salt plus
                // position.
                messageChars[messageLength] = codec.fromIndex(messageSalt + messageLength + codec.toIndex(codePoint));
                messageLength++;
            }
            throw new IllegalArgumentException(new String(messageChars, 0, messageLength));
        }
        Bundle bundle = new Bundle();
        short uriSalt = (short) (SeedSource.seed() ^ 0xffff89e8);
        int[] uriChars = new int["".length()];
        CodePointReader uriReader = new CodePointReader("");
        int uriLength = 0;
        while (uriReader.hasNext()) {
            int codePoint = uriReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index lowered by twice the salt plus position.
            uriChars[uriLength] = codec.fromIndex(codec.toIndex(codePoint) - (uriSalt + uriSalt + uriLength));
            uriLength++;
        }
        bundle.putParcelable(new String(uriChars, 0, uriLength), uri);
        short extrasSalt = (short) (MaskSource.mask() ^ 0xffffece6);
        short extrasShift = (short) (MaskSource.mask() ^ 0xffff9a6d);
        int[] extrasChars = new int["".length()];
        CodePointReader extrasReader = new CodePointReader("");
        int extrasLength = 0;
        while (extrasReader.hasNext()) {
            int codePoint = extrasReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index lowered by salt plus position, then raised by a second value derived from
            // MaskSource.mask().
            extrasChars[extrasLength] = codec.fromIndex(codec.toIndex(codePoint) - (extrasSalt + extrasLength) + extrasShift);
            extrasLength++;
        }
        bundle.putBundle(new String(extrasChars, 0, extrasLength), extras);
        sendCommand(StringDecoder.decodeWithPair("",
                (short) (ShiftSource.shift() ^ 0x861), (short) (ShiftSource.shift() ^ 0x1f64)), bundle);
    }

    @Override
    public void onSkipToQueueItem(long queueId) {
        PlatformControls.skipToQueueItem(target, queueId);
    }

    @Override
    public void onPlay() {
        // Play carries no extras; null goes through validation and dispatch as the bundle.
        sendCommand(StringDecoder.decodeWithKeys("",
                (short) (ShiftSource.shift() ^ 0x3dcc), (short) (ShiftSource.shift() ^ 0x5868)), null);
    }

    /**
     * Rating and extras travel inside a bundle command; the one-argument overload below instead
     * hands the unwrapped rating object to target.
     */
    @Override
    public void onSetRating(RatingValue rating, Bundle extras) {
        Bundle bundle = new Bundle();
        short ratingSalt = (short) (OffsetSource.offset() ^ 0x6849);
        int[] ratingChars = new int["".length()];
        CodePointReader ratingReader = new CodePointReader("");
        int ratingLength = 0;
        while (ratingReader.hasNext()) {
            int codePoint = ratingReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index raised by twice the salt plus position.
            ratingChars[ratingLength] = codec.fromIndex(ratingSalt + ratingSalt + ratingLength + codec.toIndex(codePoint));
            ratingLength++;
        }
        bundle.putParcelable(new String(ratingChars, 0, ratingLength), rating);
        short extrasSalt = (short) (MaskSource.mask() ^ 0xffff99f0);
        int[] extrasChars = new int["".length()];
        CodePointReader extrasReader = new CodePointReader("");
        int extrasLength = 0;
        while (extrasReader.hasNext()) {
            int codePoint = extrasReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            extrasChars[extrasLength] = codec.fromIndex(codec.toIndex(codePoint) - (extrasSalt + extrasLength));
            extrasLength++;
        }
        bundle.putBundle(new String(extrasChars, 0, extrasLength), extras);
        short commandSalt = (short) (SeedSource.seed() ^ 0xfffffbde);
        short commandShift = (short) (SeedSource.seed() ^ 0xffff889e);
        int[] commandChars = new int["".length()];
        CodePointReader commandReader = new CodePointReader("");
        int commandLength = 0;
        while (commandReader.hasNext()) {
            int codePoint = commandReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index raised by salt plus position, then lowered by a second value derived from
            // SeedSource.seed().
            commandChars[commandLength] = codec.fromIndex(commandSalt + commandLength + codec.toIndex(codePoint) - commandShift);
            commandLength++;
        }
        sendCommand(new String(commandChars, 0, commandLength), bundle);
    }

    @Override
    public void onSetRating(RatingValue rating) {
        // A null rating is passed through as null instead of being dereferenced.
        PlatformControls.setRating(target, rating != null ? rating.getRatingObject() : null);
    }

    @Override
    public void onStop() {
        PlatformControls.stop(target);
    }

    @Override
    public void onRewind() {
        PlatformControls.rewind(target);
    }

    @Override
    public void onSkipToNext() {
        PlatformControls.skipToNext(target);
    }

    @Override
    public void onPause() {
        PlatformControls.pause(target);
    }

    @Override
    public void onFastForward() {
        PlatformControls.fastForward(target);
    }

    @Override
    public void onSkipToPrevious() {
        PlatformControls.skipToPrevious(target);
    }

    @Override
    public void onSeekTo(long pos) {
        PlatformControls.seekTo(target, pos);
    }

    @Override
    public void onCustomAction(String action, Bundle extras) {
        PlatformControls.runCustomAction(target, action, extras);
    }

    @Override
    public void onSetRepeatMode(int repeatMode) {
        Bundle bundle = new Bundle();
        // The mode value goes into the bundle unchecked; any range rule is left to the receiver.
        bundle.putInt(StringDecoder.decodeWithSalt("", (short) (MaskSource.mask() ^ 0xffffaee2)), repeatMode);
        short commandSalt = (short) (ShiftSource.shift() ^ 0x406e);
        int[] commandChars = new int["".length()];
        CodePointReader commandReader = new CodePointReader("");
        int commandLength = 0;
        while (commandReader.hasNext()) {
            int codePoint = commandReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index lowered by twice the salt plus position.
            commandChars[commandLength] = codec.fromIndex(codec.toIndex(codePoint) - (commandSalt + commandSalt + commandLength));
            commandLength++;
        }
        sendCommand(new String(commandChars, 0, commandLength), bundle);
    }

    @Override
    public void onSetCaptioningEnabled(boolean enabled) {
        Bundle bundle = new Bundle();
        short flagSalt = (short) (OffsetSource.offset() ^ 0x32be);
        short flagShift = (short) (OffsetSource.offset() ^ 0x5b67);
        int[] flagChars = new int["".length()];
        CodePointReader flagReader = new CodePointReader("");
        int flagLength = 0;
        while (flagReader.hasNext()) {
            int codePoint = flagReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index lowered by salt plus position and by a second value derived from
            // OffsetSource.offset().
            flagChars[flagLength] = codec.fromIndex(codec.toIndex(codePoint) - (flagSalt + flagLength) - flagShift);
            flagLength++;
        }
        bundle.putBoolean(new String(flagChars, 0, flagLength), enabled);
        short commandSalt = (short) (OffsetSource.offset() ^ 0x3c5a);
        int[] commandChars = new int["".length()];
        CodePointReader commandReader = new CodePointReader("");
        int commandLength = 0;
        while (commandReader.hasNext()) {
            int codePoint = commandReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index lowered by three times the salt plus position.
            commandChars[commandLength] = codec.fromIndex(codec.toIndex(codePoint) - (commandSalt + commandSalt + commandSalt + commandLength));
            commandLength++;
        }
        sendCommand(new String(commandChars, 0, commandLength), bundle);
    }

    @Override
    public void onSetShuffleMode(int shuffleMode) {
        Bundle bundle = new Bundle();
        // The key and command name both come from two-seed StringDecoder variants driven by
        // SeedSource.seed().
        bundle.putInt(StringDecoder.decodeWithMask("",
                (short) (SeedSource.seed() ^ 0xffffc3c9), (short) (SeedSource.seed() ^ 0xffffe6a6)), shuffleMode);
        sendCommand(StringDecoder.decodeWithPair("",
                (short) (SeedSource.seed() ^ 0xffffa6a2), (short) (SeedSource.seed() ^ 0xffffa468)), bundle);
    }

    @Override
    public void onSetMediaItemByKey(String key, Bundle extras) {
        PlatformControls.setMediaItemByKey(target, key, extras);
    }

    @Override
    public void onPrepareFromString(String id, Bundle extras) {
        Bundle bundle = new Bundle();
        short idSalt = (short) (OffsetSource.offset() ^ 0x4c7a);
        short idShift = (short) (OffsetSource.offset() ^ 0x4a4d);
        int[] idChars = new int["".length()];
        CodePointReader idReader = new CodePointReader("");
        int idLength = 0;
        while (idReader.hasNext()) {
            int codePoint = idReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index raised by salt plus position, then lowered by a second value derived from
            // OffsetSource.offset().
            idChars[idLength] = codec.fromIndex(idSalt + idLength + codec.toIndex(codePoint) - idShift);
            idLength++;
        }
        bundle.putString(new String(idChars, 0, idLength), id);
        short extrasSalt = (short) (ShiftSource.shift() ^ 0x3098);
        int[] extrasChars = new int["".length()];
        CodePointReader extrasReader = new CodePointReader("");
        int extrasLength = 0;
        while (extrasReader.hasNext()) {
            int codePoint = extrasReader.next();
            CharCodec codec = CharCodec.forCodePoint(codePoint);
            // Index raised by three times the salt plus position.
            extrasChars[extrasLength] = codec.fromIndex(extrasSalt + extrasSalt + extrasSalt + extrasLength + codec.toIndex(codePoint));
            extrasLength++;
        }
        bundle.putBundle(new String(extrasChars, 0, extrasLength), extras);
        sendCommand(StringDecoder.decodeWithOffset("", (short) (OffsetSource.offset() ^ 0x64d)), bundle);
    }

    @Override
    public void onPrepareFromMediaItem(CommandItem mi, Bundle extras) {
        // Repeats sendCommand's two steps with the item's own command, so mi must be non-null, and
        // getCommand is called once to validate and once to send.
        CommandValidator.validateCommand(mi.getCommand(), extras);
        PlatformControls.sendCommand(target, mi.getCommand(), extras);
    }
}
