/*
 * Runs an authenticated request with a stored key. doRequest reads values from the session owner's
 * config and loads a key from KeyVault using the caller's pin. It then signs the key's hash,
 * builds a parameter map with a timestamp, and sends it through HttpClient. It returns a
 * RequestResult and records or releases the session in KeyVault depending on the response.
 * runWithCallback and runWithKey check their arguments, then start background tasks and register
 * them in TaskRegistry.
 */
package app.core;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class RequestTask extends RequestBuilder2 {
    private static final String TAG2 = RequestTask.class.getSimpleName();

    /**
     * On both the failure path and the send path, session.release() is called before returning.
     */
    private RequestResult doRequest(String endpoint, HashMap<String, String> extraParams, char[] pin, Session session) {
        // Parsed before the owner's config is read further below; these entries are later merged
        // into the request parameters.
        Map<String, String> entries = parseEntries(session.getOwner().getConfig());
        Config requestConfig = AppController.getInstance().getConfig().getRequestConfig();
        KeyVault instance = KeyVault.getInstance();
        String userAgent = requestConfig.getUserAgent();
        String host = requestConfig.getHost();
        ApiResponse owner = session.getOwner();
        AuthCallback config = owner.getConfig();
        short seed = (short) (SeedProvider.getSeed() ^ 0x53bc);
        // Decode the configuration key one code point at a time.
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(seed + seed + count + decoder.shiftFor(codePoint));
            count++;
        }
        config.mapValue(new String(codePoints, 0, count));
        short nextValue = (short) (KeyProviderD.nextValue() ^ 0xfffffed0);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasMore()) {
            int codePoint = reader2.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints2[count2] = decoder.transform(decoder.shiftFor(codePoint) - (nextValue + count2));
            count2++;
        }
        String secretValue = config.mapValue(new String(codePoints2, 0, count2));
        String keyAlias = config.mapValue(StringDecoder.decodeC("", (short) (KeyProviderD.nextValue() ^ 0xfffff462),
                (short) (KeyProviderD.nextValue() ^ 0xffffe87d)));
        String sessionKeyField = StringDecoder.decode("", (short) (SeedProvider.getSeed() ^ 0x5389));
        String storedKey = config.mapValue(sessionKeyField);
        KeyVault.setKey(config.mapValue(StringDecoder.decodeB("", (short) (KeyProviderD.nextValue() ^ 0xffff9c20))));
        // The key is looked up by a hash of the owner's payload, the alias, the stored key and the
        // pin; null means no key could be produced for these inputs.
        byte[] key = instance.getKey(instance.hashBytes(owner.getPayload()), keyAlias, storedKey, pin);
        boolean success = false;
        String sessionKey = null;
        // With no key, the session is released, the owner's config is cleared, and the call
        // returns early with ERROR labels; no request is sent.
        if (key == null) {
            String fst = FallbackLabels.ERROR.first;
            String snd = FallbackLabels.ERROR.second;
            session.release();
            session.getOwner().setConfig(null);
            return new RequestResult(false, fst, snd, session.getOwner());
        }
        byte[] hashBytes = instance.hashBytes(key);
        byte[] signature;
        // The biometric key signing path needs API level 23 or higher; older devices send an empty
        // signature instead.
        if (Build.VERSION.SDK_INT >= 23) {
            signature = new BiometricKeyManager().signWithPrivateKey(hashBytes);
        } else {
            signature = Base64Util.empty();
        }
        String encode = Base64Util.encode(key);
        // A null signature is passed on as a null parameter value rather than as an empty string.
        String encode2 = signature == null ? null : Base64Util.encode(signature);
        ParamMap params = new ParamMap();
        params.put(StringDecoder.decodeD("", (short) (KeyProviderD.nextValue() ^ 0xffffabac),
                (short) (KeyProviderD.nextValue() ^ 0xffffd829)), encode);
        params.put(StringDecoder.decodeE("", (short) (KeyProviderD.nextValue() ^ 0xffffe2c5),
                (short) (KeyProviderD.nextValue() ^ 0xffffba32)), encode2);
        params.putAll(entries);
        String mode;
        if (instance.isSecure()) {
            short nextRandom = (short) (KeySourceD.nextRandom() ^ 0xffffa944);
            int[] codePoints3 = new int["".length()];
            CodePointReader reader3 = new CodePointReader("");
            int count3 = 0;
            while (reader3.hasMore()) {
                int codePoint = reader3.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints3[count3] = decoder.transform(nextRandom + count3 + decoder.shiftFor(codePoint));
                count3++;
            }
            mode = new String(codePoints3, 0, count3);
        } else {
            mode = StringDecoder.decodeF("", (short) (KeyProviderD.nextValue() ^ 0xffffbe5e),
                    (short) (KeyProviderD.nextValue() ^ 0xffffcfc9));
        }
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x34d3);
        int[] codePoints4 = new int["".length()];
        CodePointReader reader4 = new CodePointReader("");
        int count4 = 0;
        while (reader4.hasMore()) {
            int codePoint = reader4.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints4[count4] = decoder.transform(decoder.shiftFor(codePoint) - (nextInt + nextInt + nextInt + count4));
            count4++;
        }
        params.put(new String(codePoints4, 0, count4), mode);
        // Wall-clock milliseconds go into the parameters. The separate KeyVault timestamp below is
        // used to build the request and to record or release the session.
        String now = Long.toString(System.currentTimeMillis());
        short nextValue7 = (short) (KeyProviderD.nextValue() ^ 0xfffff741);
        int[] codePoints5 = new int["".length()];
        CodePointReader reader5 = new CodePointReader("");
        int count5 = 0;
        while (reader5.hasMore()) {
            int codePoint = reader5.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints5[count5] = decoder.transform(nextValue7 + nextValue7 + count5 + decoder.shiftFor(codePoint));
            count5++;
        }
        params.put(new String(codePoints5, 0, count5), now);
        params.putAll(extraParams);
        // getBytes() uses the platform default charset, and so do the other getBytes calls below.
        byte[] bytes = params.toString().getBytes();
        byte[] encodeBytes = Base64Util.encodeBytes(secretValue.getBytes());
        long timestamp = instance.getTimestamp();
        byte[] encodeBytes2 = Base64Util.encodeBytes(userAgent.getBytes());
        byte[] request = instance.buildRequest(session.getHandle(), timestamp, endpoint, bytes, instance.getDeviceId(),
                encodeBytes, encodeBytes2);
        HttpClient client = new HttpClient(host, endpoint);
        client.setTimeout(session.getHandle());
        ApiResponse sendRequest = client.sendRequest(request);
        String host2 = sendRequest.getOriginHost();
        String resolvedName = sendRequest.getResolvedName();
        AuthCallback config2 = sendRequest.getConfig();
        // Success needs three things: the response is enabled, its host is trusted and the pin
        // still checks out. With a bad pin the labels fall back to RETRY, and with a rejected
        // response the session timestamp is released.
        if (sendRequest.isEnabled() && sendRequest.hostIsTrusted()) {
            if (instance.checkPin(pin)) {
                instance.setSessionId(timestamp);
                success = true;
            } else {
                host2 = FallbackLabels.RETRY.first;
                resolvedName = FallbackLabels.RETRY.second;
            }
        } else {
            instance.releaseSession(timestamp);
        }
        session.release();
        // A session key is saved only when the response carries a config and that config maps the
        // same field that was read at the start.
        if (config2 != null) {
            sessionKey = config2.mapValue(sessionKeyField);
        }
        if (sessionKey != null) {
            instance.saveSessionKey(sessionKey);
        }
        return new RequestResult(success, host2, resolvedName, sendRequest);
    }

    /**
     * Static entry point that passes its arguments straight to the private doRequest.
     */
    public static RequestResult invoke(RequestTask requestTask, String endpoint, HashMap extraParams, char[] pin, Session session) {
        return requestTask.doRequest(endpoint, extraParams, pin, session);
    }

    public static String getTag() {
        return TAG2;
    }

    /**
     * A null listener is logged and rejected with IllegalArgumentException. Otherwise a
     * PageLoadTask is started at once and registered.
     */
    public void runWithCallback(final PageListener onOk) {
        if (onOk == null) {
            Logger2.info(TAG2 + StringDecoder.decodeC("", (short) (KeyProviderD.nextValue() ^ 0xffffeb51),
                    (short) (KeyProviderD.nextValue() ^ 0xffffcccc)));
            throw new IllegalArgumentException(StringDecoder.decode(new String(), (short) (SeedProvider.getSeed() ^ 0x7c1)));
        }
        Logger2.info(TAG2 + StringDecoder.decodeG("", (short) (SeedProvider.getSeed() ^ 0xea0)));
        TaskRegistry.register(new PageLoadTask(this, onOk).execute(new Void[0]));
    }

    /**
     * A null session is logged and rejected. A null key is also logged and rejected. Only when
     * both are present does an AuthTask start and get registered.
     */
    public void runWithKey(final AuthSession session, final char[] builderKey) {
        if (session != null) {
            if (builderKey == null) {
                Logger2.info(TAG2 + StringDecoder.decodeD("", (short) (SeedProvider.getSeed() ^ 0x1801),
                        (short) (SeedProvider.getSeed() ^ 0x201)));
                throw new IllegalArgumentException(StringDecoder.decodeE(new String(),
                        (short) (KeyProviderD.nextValue() ^ 0xffff9607), (short) (KeyProviderD.nextValue() ^ 0xffffcbb4)));
            }
            Logger2.debug(TAG2 + StringDecoder.decodeB("", (short) (SeedProvider.getSeed() ^ 0x3973)));
            TaskRegistry.register(new AuthTask(this, session, builderKey).execute(new Void[0]));
            return;
        }
        StringBuilder sb = new StringBuilder().append(TAG2);
        short nextInt = (short) (KeyProvider.nextInt() ^ 0x70ae);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasMore()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(nextInt + count + decoder.shiftFor(codePoint));
            count++;
        }
        Logger2.info(sb.append(new String(codePoints, 0, count)).toString());
        short nextInt2 = (short) (KeyProvider.nextInt() ^ 0x69a7);
        short nextInt3 = (short) (KeyProvider.nextInt() ^ 0x175a);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int count2 = 0;
        while (reader2.hasMore()) {
            int codePoint = reader2.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints2[count2] = decoder.transform(decoder.shiftFor(codePoint) - (nextInt2 + count2) - nextInt3);
            count2++;
        }
        throw new IllegalArgumentException(new String(codePoints2, 0, count2));
    }
}
