/*
 * Fetches an advertising ID and its limit-ad-tracking flag by binding to a remote service, reading
 * both values through the service interface, and unbinding. The static getAdvertisingIdInfo reads
 * its options from settings and may return a cached AdInfo. Otherwise it builds a one-shot client,
 * runs bind then fetchInfo, queues a sampled report on a background thread, and disconnects in a
 * finally block. Instance code guards the binding state (mConnection, mService, mRunning) with the
 * object's monitor and guards the refresher thread with mRefresherLock, taking them in that order.
 * Blocking entry points reject calls made on the main thread.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class AdvertisingIdClient {
    /**
     * When the caller asks for it in the constructor, this holds the application context instead
     * of the one passed in, so the binding is not tied to a short-lived component.
     */
    private final Context context;
    /**
     * Holds the live service binding, or null before bind and after disconnect. disconnect uses it
     * as the handle for unbindService.
     */
    private BlockingConnection mConnection;
    /**
     * Interface over the binder returned by mConnection; it is non-null only while a bind has
     * completed.
     */
    private AdIdService mService;
    /**
     * The most recently created refresher thread. restartRefresher cancels and joins it before it
     * is replaced.
     */
    private RefreshThread mRefresher;
    /**
     * Separate monitor for mRefresher. Code that holds both locks takes the instance monitor
     * first.
     */
    private Object mRefresherLock;
    /**
     * True only between a bind in which both connect and getService succeed and the next
     * disconnect. fetchInfo checks it to decide whether it must rebind.
     */
    private boolean mRunning;
    /**
     * Passed to each RefreshThread. A value of zero or less, such as the -1 that
     * getAdvertisingIdInfo uses, stops any refresher from being created.
     */
    private long mConnectionTimeout;
    /**
     * Chooses which of two intent actions connect builds when it binds.
     */
    private boolean mUseAlternateAction;

    /**
     * Uses a 30000 ms refresher timeout, keeps the given context and uses the default intent
     * action.
     */
    public AdvertisingIdClient(Context context) {
        this(context, 30000L, false, false);
    }

    /**
     * Throws through Checks.notNull when the context is null. If getApplicationContext returns
     * null, the context passed in is kept.
     */
    public AdvertisingIdClient(Context context, long connectionTimeout, boolean useApplicationContext, boolean useAlternateAction) {
        this.mRefresherLock = new Object();
        Checks.notNull(context);
        if (useApplicationContext) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }
        }
        this.context = context;
        this.mRunning = false;
        this.mConnectionTimeout = connectionTimeout;
        this.mUseAlternateAction = useAlternateAction;
    }

    /**
     * Reads five settings, each with a default: the application-context flag (false), the sample
     * rate (0.0), the cache flag (false), the report label (empty) and the alternate-action flag
     * (false). Their keys are assembled at run time. A cache hit returns at once, with no binding
     * and no report. On failure the error is reported with latency -1 and then rethrown.
     * disconnect runs on every path that reaches the try block.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException, IllegalStateException, ErrorCodeException, ResolvableException {
        SettingsReader settings = new SettingsReader(context);
        boolean useApplicationContext = settings.getBoolean(StringDecoder.unscramble("", (short) (KeyProvider.key() ^ 0x7a03), (short) (KeyProvider.key() ^ 0x3c1e)), false);
        // Each setting key is built the same way: every code point is shifted by a key derived
        // from a seed plus its index, and the results are collected into a String.
        short key = (short) (SeedKeys.seed() ^ 0x5cc);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromValue(key + i + decoder.toValue(codePoint));
            i++;
        }
        float sampleRate = settings.getFloat(new String(codePoints, 0, i), 0.0f);
        boolean useCache = settings.getBoolean(StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xffffb9c8), (short) (KeyProviderD.key() ^ 0xffffa3bd)), false);
        short key2 = (short) (KeySourceD.key() ^ 0xffff81cb);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint2 = reader2.next();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            codePoints2[i2] = decoder2.fromValue(decoder2.toValue(codePoint2) - (key2 + key2 + key2 + i2));
            i2++;
        }
        String reportLabel = settings.getString(new String(codePoints2, 0, i2), "");
        short key3 = (short) (SeedKeys.seed() ^ 0x1641);
        int[] codePoints3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            int codePoint3 = reader3.next();
            CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint3);
            codePoints3[i3] = decoder3.fromValue(key3 + key3 + i3 + decoder3.toValue(codePoint3));
            i3++;
        }
        boolean useAlternateAction = settings.getBoolean(new String(codePoints3, 0, i3), false);
        // The cache is consulted only when the setting enables it. A null cached value falls
        // through to a live lookup.
        if (useCache) {
            AdInfo cachedInfo = InfoCache.getInstance(context).getCachedInfo();
            if (cachedInfo != null) {
                return cachedInfo;
            }
        }
        // The timeout of -1 means restartRefresher never creates a refresher for this short-lived
        // client.
        AdvertisingIdClient advertisingIdClient = new AdvertisingIdClient(context, -1L, useApplicationContext, useAlternateAction);
        try {
            // Latency covers both bind and fetch. For example, a start at 1000 ms and an end at
            // 1250 ms give 250 ms.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            advertisingIdClient.bind(false);
            AdInfo info = advertisingIdClient.fetchInfo();
            advertisingIdClient.maybeReport(info, useApplicationContext, sampleRate, SystemClock.elapsedRealtime() - elapsedRealtime, reportLabel, null);
            return info;
        } catch (Throwable e) {
            advertisingIdClient.maybeReport(null, useApplicationContext, sampleRate, -1L, reportLabel, e);
            throw e;
        } finally {
            // Runs after the report and after any rethrow, so the binding is released on both
            // success and failure.
            advertisingIdClient.disconnect();
        }
    }

    /**
     * Waits at most 10000 ms for the binder before wrapping it. An interrupt becomes an
     * IOException with its own message, and any other throwable is wrapped as the cause of an
     * IOException.
     */
    private static AdIdService getService(Context context, BlockingConnection connection) throws IOException {
        try {
            return AdIdServiceStub.asInterface(connection.awaitBinder(10000L, TimeUnit.MILLISECONDS));
        } catch (InterruptedException e) {
            throw new IOException(StringDecoder.decode("", (short) (KeyProvider.key() ^ 0x75c7), (short) (KeyProvider.key() ^ 0x561c)));
        } catch (Throwable e) {
            throw new IOException(e);
        }
    }

    public static void setSkipCheck(boolean skip) {
    }

    // Only a random sample of lookups is reported
    private final boolean maybeReport(AdInfo info, boolean useApplicationContext, float sampleRate, long latencyMillis, String label, Throwable error) {
        if (Math.random() > sampleRate) {
            return false;
        }
        Map hashMap = new HashMap();
        String positive = StringDecoder.restore(" ", (short) (KeyProvider.key() ^ 0x4756));
        String negative = StringDecoder.recover("", (short) (KeyProviderD.key() ^ 0xffffcc7b));
        // The same two strings encode every boolean in the map: positive for true and negative for
        // false.
        String contextValue = useApplicationContext ? positive : negative;
        hashMap.put(StringDecoder.reveal("", (short) (KeyProviderD.key() ^ 0xffffae4c), (short) (KeyProviderD.key() ^ 0xffffa231)), contextValue);
        if (info != null) {
            // Reuses positive to carry the tracking flag. After this step it holds the negative
            // string when tracking is not limited.
            if (!info.isLimitAdTrackingEnabled()) {
                positive = negative;
            }
            short key = (short) (KeyProviderD.key() ^ 0xffffff71);
            short key2 = (short) (KeyProviderD.key() ^ 0xffffa0f9);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.fromValue(key + i + decoder.toValue(codePoint) + key2);
                i++;
            }
            hashMap.put(new String(codePoints, 0, i), positive);
        }
        if (info != null && info.getId() != null) {
            // Only the length of the ID is reported, never the ID itself. For example, a
            // 36-character ID is sent as "36".
            String idLength = Integer.toString(info.getId().length());
            hashMap.put(StringDecoder.unpack("", (short) (KeyProviderD.key() ^ 0xffffd4bf)), idLength);
        }
        if (error != null) {
            // Only the class name of the error is sent, not its message.
            String name = error.getClass().getName();
            hashMap.put(StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xffffe82c), (short) (KeyProviderD.key() ^ 0xffffb445)), name);
        }
        // The label entry is added only when the setting gave a non-empty value.
        if (label != null && !label.isEmpty()) {
            short key = (short) (SeedKeys.seed() ^ 0x4d32);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + key + i));
                i++;
            }
            hashMap.put(new String(codePoints, 0, i), label);
        }
        short key = (short) (KeyProviderD.key() ^ 0xfffffd6d);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromValue(key + key + i + decoder.toValue(codePoint));
            i++;
        }
        String entryKey = new String(codePoints, 0, i);
        short key2 = (short) (KeyProviderD.key() ^ 0xffff88d8);
        int[] codePoints2 = new int["".length()];
        CodePointReader reader2 = new CodePointReader("");
        int i2 = 0;
        while (reader2.hasNext()) {
            int codePoint2 = reader2.next();
            CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
            codePoints2[i2] = decoder2.fromValue(decoder2.toValue(codePoint2) - (key2 + i2));
            i2++;
        }
        hashMap.put(entryKey, new String(codePoints2, 0, i2));
        // A failed lookup reaches this point with latencyMillis set to -1, so it is sent as "-1".
        String latency = Long.toString(latencyMillis);
        short key3 = (short) (SeedKeys.seed() ^ 0x6b32);
        short key4 = (short) (SeedKeys.seed() ^ 0x7d52);
        int[] codePoints3 = new int["".length()];
        CodePointReader reader3 = new CodePointReader("");
        int i3 = 0;
        while (reader3.hasNext()) {
            int codePoint3 = reader3.next();
            CharDecoder decoder3 = CharDecoder.forCodePoint(codePoint3);
            codePoints3[i3] = decoder3.fromValue(key3 + i3 + decoder3.toValue(codePoint3) - key4);
            i3++;
        }
        hashMap.put(new String(codePoints3, 0, i3), latency);
        new ReportThread(this, hashMap).start();
        return true;
    }

    /**
     * Counting down cancelLatch signals the old refresher, and join waits for it to finish. An
     * interrupt during the join is ignored and the replacement goes ahead. When mConnectionTimeout
     * is zero or less, no new thread is created and the old reference stays in mRefresher.
     */
    private final void restartRefresher() {
        synchronized (this.mRefresherLock) {
            if (this.mRefresher != null) {
                this.mRefresher.cancelLatch.countDown();
                try {
                    this.mRefresher.join();
                } catch (InterruptedException e) {
                }
            }
            if (this.mConnectionTimeout > 0) {
                this.mRefresher = new RefreshThread(this, this.mConnectionTimeout);
            }
        }
    }

    /**
     * Checks that a package is installed (NameNotFoundException becomes ErrorCodeException(9)) and
     * that an availability check passes. It then binds an intent pinned to one package. A throw
     * from bindService is wrapped in an IOException, and a false result throws an IOException with
     * its own message.
     */
    private static BlockingConnection connect(Context context, boolean useAlternateAction) throws IOException, ErrorCodeException, ResolvableException {
        try {
            context.getPackageManager().getPackageInfo(StringDecoder.restore("", (short) (SeedKeys.seed() ^ 0x31fd)), 0);
            int availability = ErrorResolver.getInstance().checkAvailability(context);
            // Only codes 0 and 2 let binding go ahead. For example, 1 throws an IOException here.
            if (availability != 0) {
                if (availability != 2) {
                    throw new IOException(StringDecoder.recover("", (short) (KeyProvider.key() ^ 0x2446)));
                }
            }
            String action;
            if (useAlternateAction) {
                short key = (short) (KeySourceD.key() ^ 0xfffff076);
                short key2 = (short) (KeySourceD.key() ^ 0xffff8cde);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i) + key2);
                    i++;
                }
                action = new String(codePoints, 0, i);
            } else {
                short key = (short) (SeedKeys.seed() ^ 0x70e);
                short key2 = (short) (SeedKeys.seed() ^ 0x1cae);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[i] = decoder.fromValue(key + i + decoder.toValue(codePoint) + key2);
                    i++;
                }
                action = new String(codePoints, 0, i);
            }
            BlockingConnection connection = new BlockingConnection();
            Intent intent = new Intent(action);
            // Setting the package limits resolution of the intent to that one package.
            intent.setPackage(StringDecoder.unpack("", (short) (KeyProviderD.key() ^ 0xffffe0b6)));
            try {
                // Flag 1 has the same value as Context.BIND_AUTO_CREATE. The connection is
                // returned before the binder arrives, and getService then waits for it.
                if (ServiceBinder.getInstance().bindService(context, intent, connection, 1)) {
                    return connection;
                }
            } catch (Throwable e) {
                throw new IOException(e);
            }
            short key = (short) (KeySourceD.key() ^ 0xfffff3e4);
            short key2 = (short) (KeySourceD.key() ^ 0xffffa8e7);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int i = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + i) - key2);
                i++;
            }
            throw new IOException(new String(codePoints, 0, i));
        } catch (PackageManager.NameNotFoundException e) {
            throw new ErrorCodeException(9);
        }
    }

    /**
     * If a binding already exists, it is dropped before the new connect, so only one connection is
     * ever held in the fields. mRunning is set only after both connect and getService succeed.
     */
    private final void bind(boolean startRefresher) throws IOException, IllegalStateException, ErrorCodeException, ResolvableException {
        Checks.notOnMainThread(StringDecoder.expand("", (short) (SeedKeys.seed() ^ 0x420)));
        synchronized (this) {
            if (this.mRunning) {
                disconnect();
            }
            this.mConnection = connect(this.context, this.mUseAlternateAction);
            this.mService = getService(this.context, this.mConnection);
            this.mRunning = true;
            // getAdvertisingIdInfo passes false, while startRefreshing passes true.
            if (startRefresher) {
                restartRefresher();
            }
        }
    }

    /**
     * Same as bind, but it also starts the refresher cycle when mConnectionTimeout is positive,
     * for example with the default 30000 ms.
     */
    public void startRefreshing() throws IOException, IllegalStateException, ErrorCodeException, ResolvableException {
        bind(true);
    }

    /**
     * If the client is not running, it rebinds once, wraps any bind failure in an IOException, and
     * checks mRunning again. It then reads the ID and the tracking flag under the instance lock. A
     * RemoteException is logged and turned into an IOException. Each successful read restarts the
     * refresher.
     */
    public AdInfo fetchInfo() throws IOException {
        Checks.notOnMainThread(StringDecoder.decode("", (short) (SeedKeys.seed() ^ 0x3cfa), (short) (SeedKeys.seed() ^ 0x3a02)));
        AdInfo info;
        synchronized (this) {
            if (!this.mRunning) {
                // Rebinding is only allowed after the refresher has released the connection
                synchronized (this.mRefresherLock) {
                    // A client with no refresher, such as one with timeout -1, cannot rebind here
                    // after disconnect and throws instead.
                    if (this.mRefresher == null || !this.mRefresher.didDisconnect) {
                        throw new IOException(StringDecoder.reveal("", (short) (SeedKeys.seed() ^ 0x1cb2), (short) (SeedKeys.seed() ^ 0x6c3b)));
                    }
                }
                try {
                    bind(false);
                } catch (Exception e) {
                    short key = (short) (KeyProvider.key() ^ 0x74f8);
                    int[] codePoints = new int["".length()];
                    CodePointReader reader = new CodePointReader("");
                    int i = 0;
                    while (reader.hasNext()) {
                        int codePoint = reader.next();
                        CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                        codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + i));
                        i++;
                    }
                    throw new IOException(new String(codePoints, 0, i), e);
                }
                if (!this.mRunning) {
                    throw new IOException(StringDecoder.restore("", (short) (KeyProviderD.key() ^ 0xffffe5f0)));
                }
            }
            // Reaching this point means a bind finished, so both fields are expected to be set.
            Checks.notNull(this.mConnection);
            Checks.notNull(this.mService);
            try {
                info = new AdInfo(this.mService.getId(), this.mService.isLimitAdTrackingEnabled(true));
            } catch (RemoteException e) {
                short key = (short) (KeySourceD.key() ^ 0xfffff504);
                short key2 = (short) (KeySourceD.key() ^ 0xffffe1d2);
                int[] codePoints = new int["".length()];
                CodePointReader reader = new CodePointReader("");
                int i = 0;
                while (reader.hasNext()) {
                    int codePoint = reader.next();
                    CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                    codePoints[i] = decoder.fromValue(key + i + decoder.toValue(codePoint) + key2);
                    i++;
                }
                String tag = new String(codePoints, 0, i);
                Log.i(tag, StringDecoder.unpack("", (short) (KeyProviderD.key() ^ 0xffffb8f5)), e);
                throw new IOException(StringDecoder.unmask("", (short) (KeyProviderD.key() ^ 0xffffb33f), (short) (KeyProviderD.key() ^ 0xffffd1c8)));
            }
        }
        // Called after the instance lock is released, which resets the refresher for the next
        // interval.
        restartRefresher();
        return info;
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the binding when the object is garbage-collected, if the caller did not already
        // do so.
        disconnect();
        super.finalize();
    }

    /**
     * Can be called repeatedly. When the context or the connection is null it returns without
     * doing anything, and unbindService is called only while mRunning is true.
     */
    public void disconnect() {
        short key = (short) (KeySourceD.key() ^ 0xffffaa82);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[i] = decoder.fromValue(decoder.toValue(codePoint) - (key + key + key + i));
            i++;
        }
        Checks.notOnMainThread(new String(codePoints, 0, i));
        synchronized (this) {
            if (this.context == null) {
                return;
            }
            if (this.mConnection == null) {
                return;
            }
            try {
                if (this.mRunning) {
                    ServiceBinder.getInstance();
                    this.context.unbindService(this.mConnection);
                }
            } catch (Throwable e) {
                // Unbinding failures are only logged
                String tag = StringDecoder.unwrap("", (short) (KeySourceD.key() ^ 0xfffff502));
                short key2 = (short) (KeySourceD.key() ^ 0xffffbb07);
                int[] codePoints2 = new int["".length()];
                CodePointReader reader2 = new CodePointReader("");
                int i2 = 0;
                while (reader2.hasNext()) {
                    int codePoint2 = reader2.next();
                    CharDecoder decoder2 = CharDecoder.forCodePoint(codePoint2);
                    codePoints2[i2] = decoder2.fromValue(decoder2.toValue(codePoint2) - (key2 + i2));
                    i2++;
                }
                Log.i(tag, new String(codePoints2, 0, i2), e);
            }
            // The state is cleared even when unbindService threw, so a later bind starts fresh.
            this.mRunning = false;
            this.mService = null;
            this.mConnection = null;
        }
    }
}
