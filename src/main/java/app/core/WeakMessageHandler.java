/*
 * Android Handler that turns messages from a connected service into calls on a MessengerCallback.
 * It holds both the callback and the Messenger only weakly, so this handler keeps neither alive.
 * Each message is dispatched on message.what: a result, a disconnect, or a list of loaded
 * children, with payloads read from the message Bundle under keys built at run time. Unknown codes
 * are logged as warnings. A BadParcelableException while unpacking is logged, and for a result
 * message it is reported as a disconnect. setMessenger has to be called before messages can be
 * delivered.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
    /**
     * Weak references let the callback and messenger be garbage-collected while messages are still
     * queued; a reclaimed referent makes handleMessage drop the message.
     */
    private final WeakReference<MessengerCallback> callbackRef;
    /**
     * Null until setMessenger runs, and it is not final because setMessenger replaces it.
     */
    private WeakReference<Messenger> messengerRef;

    public WeakMessageHandler(MessengerCallback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        // Builds the log tag character by character with a key and an offset from KeyProviderD;
        // the tag is rebuilt on every message, even one that is then dropped.
        short tagKey = (short) (KeyProviderD.key() ^ 0xffffb3d7);
        short tagOffset = (short) (KeyProviderD.key() ^ 0xffff9e14);
        int[] tagCodes = new int["".length()];
        CodePointIterator tagChars = new CodePointIterator("");
        int tagLength = 0;
        while (tagChars.hasNext()) {
            int cp = tagChars.next();
            CharDecoder decoder = CharDecoder.forCodePoint(cp);
            tagCodes[tagLength] = decoder.encode(decoder.decode(cp) - (tagKey + tagLength) - tagOffset);
            tagLength++;
        }
        String TAG = new String(tagCodes, 0, tagLength);
        // If setMessenger has not run, or either referent is gone, the message is dropped silently
        // with no callback and no log.
        if (messengerRef != null &&
                messengerRef.get() != null &&
                callbackRef.get() != null) {
            // BundleUtils.prepare runs on the data bundle before any value is read from it, and
            // again on each nested bundle below.
            Bundle data = message.getData();
            BundleUtils.prepare(data);
            // Both referents are read once into locals, so they stay strongly reachable for the
            // rest of this call.
            MessengerCallback callback = callbackRef.get();
            Messenger messenger = messengerRef.get();
            try {
                // The media-id key is built once per message and shared by the result and children
                // cases.
                String mediaIdKey = StringDecoder.Text("", (short)(SeedKeys.seed()^0x3a63));

                switch(message.what) {
                    // Result message: reads a nested bundle, the media id, and a PlaybackState2
                    // parcelable, each under its own built key, and passes them to onResult with
                    // the messenger.
                    case 1: {
                        String cmd = StringDecoder.decodeWithKeyPair("", (short)(KeyProviderD.key() ^ 0xfffffcc7), (short)(KeyProviderD.key() ^ 0xffff8ab2));
                        Bundle basePlaybackInfo = data.getBundle(cmd);
                        BundleUtils.prepare(basePlaybackInfo);
                        String mediaId = data.getString(mediaIdKey);
                        // The key for the PlaybackState2 parcelable is assembled in the same
                        // per-character way, keyed from KeyProviderD.
                        short stateKey = (short) (KeyProviderD.key() ^ 0xffffc8b0);
                        int[] stateCodes = new int["".length()];
                        CodePointIterator stateChars = new CodePointIterator("");
                        int stateLength = 0;
                        while (stateChars.hasNext()) {
                            int cp = stateChars.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(cp);
                            stateCodes[stateLength] = decoder.encode(stateKey + stateLength + decoder.decode(cp));
                            stateLength++;
                        }
                        String stateName = new String(stateCodes, 0, stateLength);
                        // The parcelable is cast to PlaybackState2 when passed, so a value of
                        // another type fails at this cast rather than inside the callback.
                        callback.onResult(messenger, mediaId,
                                (PlaybackState2) data.getParcelable(stateName),
                                basePlaybackInfo);
                        break;
                    }

                    case 2:
                        // Disconnect message: needs nothing from the bundle.
                        callback.onDisconnect(messenger);
                        break;

                    // Children message: reads two option bundles, the media id, and a parcelable
                    // list, and passes all of them to onChildrenLoaded.
                    case 3: {
                        // Key for the first options bundle, built from a KeyProviderD key.
                        short optionsKey = (short) (KeyProviderD.key() ^ 0xfffff0fb);
                        int[] optionsCodes = new int["".length()];
                        CodePointIterator optionsChars = new CodePointIterator("");
                        int optionsLength = 0;
                        while (optionsChars.hasNext()) {
                            int cp = optionsChars.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(cp);
                            optionsCodes[optionsLength] = decoder.encode(optionsKey + optionsKey + optionsKey + optionsLength + decoder.decode(cp));
                            optionsLength++;
                        }
                        String extendedMediaId = new String(optionsCodes, 0, optionsLength);
                        Bundle opts = data.getBundle(extendedMediaId);
                        BundleUtils.prepare(opts);
                        // Key for the second options bundle, built from a SeedKeys key; this
                        // bundle is prepared like the first before use.
                        short notifyKey = (short) (SeedKeys.seed() ^ 0x4e3d);
                        int[] notifyCodes = new int["".length()];
                        CodePointIterator notifyChars = new CodePointIterator("");
                        int notifyLength = 0;
                        while (notifyChars.hasNext()) {
                            int cp = notifyChars.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(cp);
                            notifyCodes[notifyLength] = decoder.encode(decoder.decode(cp) - (notifyKey + notifyKey + notifyLength));
                            notifyLength++;
                        }
                        Bundle notifyChildrenChangedOptions = data.getBundle(new String(notifyCodes, 0, notifyLength));
                        BundleUtils.prepare(notifyChildrenChangedOptions);
                        String mediaId = data.getString(mediaIdKey);
                        // Key for the parcelable list, built from a key and an offset derived from
                        // KeyBase.
                        short listKey = (short) (KeyBase.value() ^ 0xffffd8d6);
                        short listOffset = (short) (KeyBase.value() ^ 0xffffbc76);
                        int[] listCodes = new int["".length()];
                        CodePointIterator listChars = new CodePointIterator("");
                        int listLength = 0;
                        while (listChars.hasNext()) {
                            int cp = listChars.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(cp);
                            listCodes[listLength] = decoder.encode(decoder.decode(cp) - (listKey + listLength) + listOffset);
                            listLength++;
                        }
                        callback.onChildrenLoaded(messenger, mediaId,
                                data.getParcelableArrayList(new String(listCodes, 0, listLength)),
                                opts, notifyChildrenChangedOptions);
                        break;
                    }

                    default: {
                        // Any other what value is only logged as a warning: a prefix, the message
                        // itself, a separator, the constant 1, another text, then message.arg1.
                        String prefix = StringDecoder.decode("", (short)(SeedKeys.seed() ^ 0x1564));
                        String separator = StringDecoder.decodeShifted("", (short)(KeyProviderD.key() ^ 0xffffd51f));
                        short argKey = (short) (KeyProvider.nextInt() ^ 0x2185);
                        short argOffset = (short) (KeyProvider.nextInt() ^ 0x3d65);
                        int[] argCodes = new int["".length()];
                        CodePointIterator argChars = new CodePointIterator("");
                        int argLength = 0;
                        while (argChars.hasNext()) {
                            int cp = argChars.next();
                            CharDecoder decoder = CharDecoder.forCodePoint(cp);
                            argCodes[argLength] = decoder.encode(argKey + argLength + decoder.decode(cp) - argOffset);
                            argLength++;
                        }
                        Log.w(TAG, new StringBuilder().append(prefix).append(message)
                                .append(separator).append(1)
                                .append(new String(argCodes, 0, argLength))
                                .append(message.arg1).toString());
                        break;
                    }
                }
            } catch(BadParcelableException ex) {
                // The error log text is built per character from two KeyProvider values.
                short errorKey = (short) (KeyProvider.nextInt() ^ 0x17ef);
                short errorOffset = (short) (KeyProvider.nextInt() ^ 0x6545);
                int[] errorCodes = new int["".length()];
                CodePointIterator errorChars = new CodePointIterator("");
                int errorLength = 0;
                while (errorChars.hasNext()) {
                    int cp = errorChars.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(cp);
                    errorCodes[errorLength] = decoder.encode(decoder.decode(cp) - (errorKey + errorLength) - errorOffset);
                    errorLength++;
                }
                Log.e(TAG, new String(errorCodes, 0, errorLength));
                // Only a failed result message is turned into onDisconnect; a failed children
                // message is just logged.
                if (message.what == 1) {
                    callback.onDisconnect(messenger);
                }
            }
        }
    }

    /**
     * Wraps the messenger weakly like the callback; until this is called, handleMessage drops
     * every message at the guard.
     */
    public void setMessenger(Messenger messenger) {
        messengerRef = new WeakReference<>(messenger);
    }
}
