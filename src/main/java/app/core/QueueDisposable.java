/*
 * Fusion and disposal view over a shared Window2. The disposed flag, the fusion flag, the queue
 * and the downstream reference all live in that state object, and this class reads or writes them
 * there.
 */
package app.core;

public final class QueueDisposable extends AbstractFusion {
    public final Window2 state;

    public QueueDisposable(final Window2 state) {
        this.state = state;
    }

    @Override
    public int requestFusion(final int n) {
        // Only requests with bit 2 set are accepted: they switch the state to fused mode and
        // return 2, and anything else returns 0. For example, n = 3 returns 2 and n = 1 returns 0.
        if ((n & 0x2) != 0x0) {
            this.state.fusionEnabled = true;
            return 2;
        }
        return 0;
    }

    @Override
    public boolean isDisposed() {
        return this.state.disposed;
    }

    @Override
    public void clear() {
        this.state.queue.clear();
    }

    @Override
    public void dispose() {
        // Once disposed is set, later calls do nothing.
        if (!this.state.disposed) {
            final Window2 state = this.state;
            state.disposed = true;
            state.onCancel();
            this.state.downstream.lazySet(null);
            // The extra cleanup runs only when this call moved wip from 0. That way the queue is
            // not cleared while another thread holds the drain.
            if (this.state.wip.getAndIncrement() == 0) {
                this.state.downstream.lazySet(null);
                this.state.queue.clear();
            }
        }
    }

    @Override
    public boolean isEmpty() {
        return this.state.queue.isEmpty();
    }

    @Override
    public Object poll() throws Exception {
        return this.state.queue.poll();
    }

    private static final long serialVersionUID = 7926949470189395511L;
}
