/*
 * Runs listener dispatch on a new thread and allows only one dispatch at a time across all
 * instances, through a static busy flag guarded by the class lock. A call made while busy throws
 * KmcRuntimeException with the busy error. The worker runs the inherited listeners, then in a
 * finally block calls the result callback and clears the flag. The callback therefore runs even if
 * a listener throws.
 */
package com.cyvaren.mobile.sdk.processing;

import com.cyvaren.kmc.kut.utilities.error.ErrorInfo;
import com.cyvaren.kmc.kut.utilities.error.KmcRuntimeException;
import com.cyvaren.mobile.sdk.idprocessing.ExtractionResultDispatcher;

import app.core.CancellationToken;

public class BackgroundDispatcher extends ListenerDispatcher {
    private final ExtractionResultDispatcher callback;
    private static boolean busy = false;

    public BackgroundDispatcher(ExtractionResultDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public synchronized void dispatch(final Object event, final CancellationToken context) {
        synchronized (BackgroundDispatcher.class) {
            if (busy) {
                throw new KmcRuntimeException(ErrorInfo.KMC_EV_PROCESS_PAGE_BUSY);
            } else {
                busy = true;
            }
        }
        new Thread() {
            @Override
            public void run() {
                dispatchFromThread(BackgroundDispatcher.this, event, context);
            }
        }.start();
    }

    public static void dispatchFromThread(BackgroundDispatcher dispatcher, Object event, CancellationToken token) {
        dispatcher.dispatchGuarded(event, token);
    }

    private void dispatchGuarded(Object event, CancellationToken token) {
        try {
            super.dispatch(event, token);
        } finally {
            synchronized (BackgroundDispatcher.class) {
                // The callback runs while the class lock is held, so a new dispatch blocks until
                // it returns and then sees busy cleared.
                callback.dispatch(event, token);
                busy = false;
            }
        }
    }
}
