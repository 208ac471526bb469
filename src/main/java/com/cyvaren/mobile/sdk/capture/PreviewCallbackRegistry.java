/*
 * Forwards camera preview frames to one listener between startListening and stopListening. The
 * listener is wrapped in ThreadSafePreviewListener, whose lock guards the current camera so that
 * attaching, detaching and frame delivery never overlap. startListening must come before
 * stopListening, and a second attach without a stop in between throws.
 */
package com.cyvaren.mobile.sdk.capture;

import com.cyvaren.kmc.kui.uicontrols.PreviewCallbackListener;
import com.cyvaren.kmc.kui.uicontrols.PreviewFrameEvent;
import com.cyvaren.mobile.sdk._internal.camera.CameraPreview;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PreviewCallbackRegistry
{
    private final ThreadSafePreviewListener listener;

    public PreviewCallbackRegistry(PreviewCallbackListener listener)
    {
        this.listener = new ThreadSafePreviewListener(listener);
    }

    public void startListening(CameraPreview camera)
    {
        listener.attach(camera);
    }

    public void stopListening()
    {
        listener.stopListening();
    }

    // Forwards preview frames to the delegate only while attached to a camera preview;
    // frames that arrive while the lock is held elsewhere are dropped.
    public static class ThreadSafePreviewListener implements PreviewCallbackListener
    {
        /**
         * The lock is fair, so attach and stopListening wait for it in arrival order, while frame
         * callbacks only try it and never block.
         */
        private final Lock lock = new ReentrantLock(true);

        private CameraPreview camera = null;
        private final PreviewCallbackListener delegate;

        public ThreadSafePreviewListener(PreviewCallbackListener delegate)
        {
            // A null delegate is rejected here, so onPreviewFrame needs no null check.
            if (delegate == null)
                throw new IllegalArgumentException();
            this.delegate = delegate;
        }

        public void attach(CameraPreview camera)
        {
            lock.lock();
            try
            {
                if (this.camera != null)
                    throw new IllegalStateException(); // Already attached
                // Registering before storing means that if the camera call throws, this.camera
                // stays null and a retry is allowed.
                camera.addPreviewCallbackListener(this);
                this.camera = camera;
            }
            finally
            {
                lock.unlock();
            }
        }

        public void stopListening()
        {
            lock.lock();
            try
            {
                camera.removePreviewCallbackListener(this);
                // Because the lock is held, a frame already being delivered finishes before this
                // returns, and later frames see null and are not forwarded.
                camera = null;
            }
            finally
            {
                lock.unlock();
            }
        }

        @Override
        public void onPreviewFrame(PreviewFrameEvent theEvent)
        {
            if (lock.tryLock())
            {
                try
                {
                    if (camera != null)
                        delegate.onPreviewFrame(theEvent);
                }
                finally
                {
                    lock.unlock();
                }
            }
        }
    }
}
