/*
 * ServiceConnection that queues each binder delivered by onServiceConnected so a background thread
 * can block until one arrives. Either await method can be used once per instance: the first call
 * sets connected, and any later call to either method throws IllegalStateException. awaitBinder
 * waits without limit, while awaitBinderTimeout polls with a fixed limit and throws
 * TimeoutException if nothing arrives. Both first assert that they are not running on the main
 * thread.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * ServiceConnection that allows to be used to wait for a service to be bound
 */
public final class ServiceBinderWaiter implements ServiceConnection {
    /**
     * Unbounded queue, so add in onServiceConnected never blocks the connection callback.
     */
    private final BlockingQueue<IBinder> binders = new LinkedBlockingQueue<>();
    /**
     * Set by the first await call regardless of its outcome, so a call that timed out or was
     * interrupted still blocks any retry on this instance.
     */
    private boolean connected = false;

    /**
     * take blocks until a binder is queued or the thread is interrupted.
     */
    public final IBinder awaitBinder() throws InterruptedException {
        ThreadAssert.assertNotMainThread(StringDecoder.decode("",
                (short) (KeyProvider.nextInt() ^ 0x161a)));
        if (!connected) {
            connected = true;
            return this.binders.take();
        }
        short key = (short) (KeyProviderD.nextLong() ^ 0xffff85c4);
        short offset = (short) (KeyProviderD.nextLong() ^ 0xffff9203);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(key + count + table.indexOf(codePoint) - offset);
            count++;
        }
        throw new IllegalStateException(new String(codes, 0, count));
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Each connection adds one binder; repeated connections queue more, but an await call
        // takes only the first.
        this.binders.add(iBinder);
    }

    /**
     * A disconnect removes nothing, so a binder already queued is still returned to a waiting
     * call.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    public final IBinder awaitBinderTimeout(long timeout, TimeUnit unit)
            throws InterruptedException, TimeoutException {
        ThreadAssert.assertNotMainThread(StringDecoder.decodeKeyed("",
                (short) (KeyProvider.nextInt() ^ 0x2714), (short) (KeyProvider.nextInt() ^ 0x4008)));
        if (connected) {
            throw new IllegalStateException(
                    StringDecoder.decodeText("", (short) (KeySourceD.nextValue() ^ 0xfffffdbe)));
        }
        connected = true;
        // waits a fixed 10000 units of the given unit
        IBinder binder = this.binders.poll(10000L, unit);
        // A null from poll means the limit passed with no binder queued.
        if (binder != null) {
            return binder;
        }
        short key = (short) (KeyProvider.nextInt() ^ 0x2ed9);
        int[] codes = new int["".length()];
        CodePointCursor cursor = new CodePointCursor("");
        int count = 0;
        while (cursor.hasNext()) {
            int codePoint = cursor.next();
            GlyphTable table = GlyphTable.forCodePoint(codePoint);
            codes[count] = table.codeAt(table.indexOf(codePoint) - (key + key + key + count));
            count++;
        }
        throw new TimeoutException(new String(codes, 0, count));
    }
}
