/*
 * Draws a message bitmap that pops in, stays and shrinks away, using a frame ticker started with a
 * 16 ms period while the view is attached and not gone. showMessage only stores a pending slot.
 * Each onDraw calls updateState to promote, keep or retire the active slot, then builds a scale
 * matrix from the slot's age, lets the injected helper apply orientation and position, and draws
 * the current icon bitmap. The inner MessageSlot owns one message's lazily rendered bitmaps, its
 * timing and its listener calls. The four injected fields must be set before the view is attached.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import com.cyvaren.mobile.sdk._internal.capture.CaptureMessage;
import com.cyvaren.mobile.sdk._internal.capture.ViewAnnouncer;
import com.cyvaren.mobile.sdk._internal.view.CircleAnimationView;
import com.cyvaren.mobile.sdk._internal.view.FrameTicker;
import com.cyvaren.mobile.sdk._internal.view.IMessageListener;
import com.cyvaren.mobile.sdk._internal.view.OrientationLayoutHelper;
import com.cyvaren.mobile.sdk._internal.view.OverlayFrameHost;

import javax.inject.Inject;

public class MessageView extends View implements CircleAnimationView {
    private static final int ICON_CYCLE_MS = 500;
    private static final long FADE_OUT_MS = 300;
    private static final long FADE_IN_MS = 400;
    private static final int FRAME_INTERVAL_MS = 16;
    @Inject
    public FrameTicker ticker;
    @Inject
    public OrientationLayoutHelper drawer;
    @Inject
    public ViewAnnouncer accessibility;
    @Inject
    public OverlayFrameHost layoutConfig;
    /**
     * Default-constructed message; an active message equal to it is faded out even when the same
     * message is still pending.
     */
    private final CaptureMessage blankMessage;
    /**
     * The matrix and both rectangles are reused on every frame; computeImageMatrix returns this
     * same Matrix instance, so its value holds only until the next call.
     */
    private Matrix imageMatrix;
    private RectF sourceRect;
    private RectF targetRect;
    /**
     * Most recently requested message. Promotion copies this reference without clearing it, so
     * pendingSlot and activeSlot can be the same object.
     */
    private MessageSlot pendingSlot;
    private MessageSlot activeSlot;

    @Inject
    public MessageView(Context context) {
        super(context);
        this.imageMatrix = new Matrix();
        this.sourceRect = new RectF();
        this.targetRect = new RectF();
        this.blankMessage = new CaptureMessage();
    }

    @Override
    public void showMessage(CaptureMessage captureMessage, IMessageListener messageListener) {
        // Uses a display period of 0x1F4 ms after the fade-in, and is not sticky.
        this.showMessage(captureMessage, messageListener, 0x1F4, false);
    }

    @Override
    public void showMessage(final CaptureMessage captureMessage, final IMessageListener messageListener, final int period) {
        this.showMessage(captureMessage, messageListener, period, false);
    }

    @Override
    public void showMessage(final CaptureMessage captureMessage, final IMessageListener messageListener, final int period, final boolean sticky) {
        // Only queues the message; the switch happens on the next drawn frame in updateState. The
        // text is announced and set as the content description right away.
        if (captureMessage != null) {
            final String message = captureMessage.getMessage();
            this.accessibility.announce(this.getView(), message);
            this.setContentDescription((CharSequence)message);
            this.pendingSlot = new MessageSlot(captureMessage, messageListener);
            this.pendingSlot.setDisplayDuration(period);
            this.pendingSlot.sticky = sticky;
        }
        else {
            // A null message only forgets the queued slot; the active one then fades out once its
            // period ends, because updateState keeps it only while a matching message is pending.
            this.pendingSlot = null;
        }
    }

    @Override
    public void clear() {
        // Recycles both slots' bitmaps and forgets both slots, then invalidates so the next frame
        // draws nothing.
        this.recycle();
        this.invalidate();
    }

    @Override
    public boolean isMessageDisplayed() {
        // Also true during the fade-out, because the slot stays in activeSlot until updateState
        // removes it.
        return this.activeSlot != null;
    }

    public void recycle() {
        if (this.activeSlot != null) {
            this.activeSlot.recycle();
            this.activeSlot = null;
        }
        if (this.pendingSlot != null) {
            this.pendingSlot.recycle();
            this.pendingSlot = null;
        }
    }

    // Moves the active message through fade-in, display and fade-out, then promotes the pending one.
    private void updateState() {
        // With no active slot, the pending one (possibly null) is promoted and its fade-in clock
        // starts.
        if (this.activeSlot == null) {
            this.activeSlot = this.pendingSlot;
            if (this.activeSlot != null) {
                this.activeSlot.setActive(true);
                this.activeSlot.onStart();
            }
        }
        else if (!this.activeSlot.isActive() || this.activeSlot.elapsedTime() >= this.activeSlot.getDisplayDuration() + 400L) {
            if (!this.activeSlot.isActive()) {
                // Fading out: the slot is removed at once when a different message is pending or
                // it is sticky, and otherwise after 300 ms of shrinking. The listener's onStop
                // fires after the bitmaps are recycled.
                if (this.pendingSlot != null && !this.pendingSlot.message.equals(this.activeSlot.message)
                        || this.activeSlot.sticky || this.activeSlot.elapsedTime() > 300L) {
                    this.activeSlot.recycle();
                    this.activeSlot.onStop();
                    this.activeSlot = null;
                }
            }
            else {
                // The slot stays shown only while the same message is still pending, non-sticky,
                // visible and not blank. Otherwise setActive(false) restarts the clock for the
                // fade-out.
                if (this.pendingSlot == null || !this.pendingSlot.message.equals(this.activeSlot.message)
                        || this.activeSlot.sticky || !this.activeSlot.message.getVisibility()
                        || this.activeSlot.message.equals(this.blankMessage)) {
                    this.activeSlot.setActive(false);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The ticker is stopped again on detach or when the view becomes GONE.
        this.ticker.start(this, 16L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.ticker.stop();
        this.recycle();
    }

    @Override
    public void onVisibilityChanged(final View view, final int visibility) {
        super.onVisibilityChanged(view, visibility);
        // 8 and 0 are View.GONE and View.VISIBLE; INVISIBLE leaves the ticker as it is.
        if (visibility == 8) {
            this.ticker.stop();
        }
        else if (visibility == 0) {
            this.ticker.start(this, 16L);
        }
    }

    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // Only asks the orientation helper to update from the context, on every layout pass.
        this.drawer.updateLayout(this.getContext());
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // State advances only here, so slot transitions happen only when frames are drawn.
        this.updateState();
        if (this.activeSlot != null && this.activeSlot.message.getVisibility()) {
            final Bitmap bitmap = this.activeSlot.getBitmap();
            // Bitmaps recycled by clear, recycle or slot removal are skipped instead of drawn.
            if (!bitmap.isRecycled()) {
                // The pop scale comes first, then the helper applies orientation and then position
                // to the same matrix.
                final Matrix matrix = this.computeImageMatrix(this.activeSlot, bitmap.getWidth(), bitmap.getHeight());
                this.drawer.applyOrientation(matrix, bitmap.getWidth(), bitmap.getHeight(), this.activeSlot.message.getOrientation());
                this.drawer.applyPosition(matrix, this.layoutConfig.getFrame(), this.activeSlot.message, bitmap.getWidth(), bitmap.getHeight(), this.activeSlot.message.getPosition());
                canvas.drawBitmap(bitmap, matrix, null);
            }
        }
    }

    public Matrix computeImageMatrix(final MessageSlot messageSlot, final int width, final int height) {
        this.imageMatrix.reset();
        float fullScale;
        // An inactive slot is fading out, so its resting scale is 0; an active slot rests at full
        // size.
        if (messageSlot.isActive()) {
            fullScale = 1.0f;
        }
        else {
            fullScale = 0.0f;
        }
        float scale;
        if (messageSlot.isActive() && messageSlot.elapsedTime() < 400L) {
            scale = this.fadeFactor((float)messageSlot.elapsedTime(), 400.0f);
        }
        else if (!messageSlot.isActive() && messageSlot.elapsedTime() < 300L) {
            // The fade-out runs the curve backwards: a remaining time of 300 gives 1.0 at the
            // start, falling to 0.2 at the end.
            scale = this.fadeFactor((float)(300L - messageSlot.elapsedTime()), 300.0f);
        }
        else {
            scale = fullScale;
        }
        this.sourceRect.right = (float)width;
        this.sourceRect.bottom = (float)height;
        final float shrink = 1.0f - scale;
        // Centres a box of scale times the bitmap size inside the bitmap bounds. For a 200×100
        // bitmap at scale 0.5, the target runs from 50,25 to 150,75.
        this.targetRect.left = 0.5f * shrink * this.sourceRect.width();
        this.targetRect.top = 0.5f * shrink * this.sourceRect.height();
        this.targetRect.right = this.targetRect.left + scale * this.sourceRect.width();
        this.targetRect.bottom = this.targetRect.top + scale * this.sourceRect.height();
        this.imageMatrix.setRectToRect(this.sourceRect, this.targetRect, Matrix.ScaleToFit.CENTER);
        return this.imageMatrix;
    }

    // Scale curve over three equal thirds: rises to 1.1, drops to 0.9, then settles at 1.0.
    public float fadeFactor(final float elapsed, final float duration) {
        // For duration 400 each third is 133.3. Elapsed 0 gives 0.2, elapsed 200 gives 1.1 −
        // 66.7×0.2/133.3 = 1.0, and any value outside 0 to duration gives 0.
        final float third = duration / 3.0f;
        float factor;
        if (elapsed < 0.0f || elapsed > duration) {
            factor = 0.0f;
        }
        else if (elapsed < third) {
            factor = elapsed * 0.9f / third + 0.2f;
        }
        else if (elapsed < 2.0f * third) {
            factor = 1.1f - (elapsed - third) * 0.2f / third;
        }
        else {
            factor = (elapsed - 2.0f * third) * 0.1f / third + 0.9f;
        }
        return factor;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * One queued or shown message: it owns its rendered bitmaps, its activation time and whether
     * it is shown (active) or fading out, and forwards start and stop to the caller's listener.
     */
    public class MessageSlot implements IMessageListener
    {
        private final CaptureMessage message;
        private final IMessageListener listener;
        public Bitmap[] bitmaps;
        /**
         * Stays -1 until setActive is first called; elapsedTime is measured from this.
         */
        private long activatedAt;
        private boolean active;
        /**
         * A sticky slot skips the shrink animation and is removed on the frame after its period
         * ends.
         */
        public boolean sticky;
        private int displayDuration;
        
        public MessageSlot(final CaptureMessage message, final IMessageListener listener) {
            this.activatedAt = -1L;
            this.active = false;
            this.sticky = false;
            this.displayDuration = 0;
            this.message = message;
            this.listener = listener;
        }
        
        private Bitmap[] loadBitmaps() {
            // Renders once and caches the result: one bitmap per message icon, or a single
            // icon-less bitmap when there are none, so the array has at least one entry.
            if (this.bitmaps == null) {
                if (this.message.getMessageIcons() != null && this.message.getMessageIcons().length > 0) {
                    this.bitmaps = new Bitmap[this.message.getMessageIcons().length];
                    for (int i = 0; i < this.message.getMessageIcons().length; ++i) {
                        final MessageBitmapView viewBitmapGen = new MessageBitmapView(MessageView.this.getContext(), this.message, this.message.getMessageIcons()[i]);
                        this.bitmaps[i] = viewBitmapGen.getViewBitmap();
                    }
                }
                else {
                    this.bitmaps = new Bitmap[1];
                    final MessageBitmapView viewBitmapGen2 = new MessageBitmapView(MessageView.this.getContext(), this.message, null);
                    this.bitmaps[0] = viewBitmapGen2.getViewBitmap();
                }
            }
            return this.bitmaps;
        }
        
        public Bitmap getBitmap() {
            final Bitmap[] loadBitmaps = this.loadBitmaps();
            if (loadBitmaps.length < 1) {
                throw new IllegalStateException();
            }
            // Cycles icons every 500 ms of the slot's clock; with 3 icons at 1250 ms the index is
            // 1250/500 % 3 = 2. The clock restarts at fade-out, so the cycle does too.
            return loadBitmaps[this.elapsedTime() / 500 % loadBitmaps.length];
        }
        
        public int elapsedTime() {
            // Milliseconds since the last setActive, cast to int.
            return (int)(System.currentTimeMillis() - this.activatedAt);
        }
        
        public boolean isActive() {
            return this.active;
        }
        
        public void setActive(final boolean active) {
            // Activating and deactivating both restart the clock, which then times the fade-in or
            // the fade-out.
            this.activatedAt = System.currentTimeMillis();
            this.active = active;
        }
        
        @Override
        public void onStart() {
            if (this.listener != null) {
                this.listener.onStart();
            }
        }
        
        @Override
        public void onStop() {
            if (this.listener != null) {
                this.listener.onStop();
            }
        }
        
        public void recycle() {
            // Recycles the bitmaps but keeps the array. A later getBitmap therefore returns
            // recycled bitmaps, which onDraw skips, instead of rendering new ones.
            if (this.bitmaps != null) {
                for (final Bitmap bitmap : this.bitmaps) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
        }
        
        public void setDisplayDuration(final int displayDuration) {
            this.displayDuration = displayDuration;
        }
        
        public int getDisplayDuration() {
            return this.displayDuration;
        }
    }
}
