/*
 * Runnable that applies the owner's chain to the next callback, then registers the owner on the
 * resulting callback for both success and failure. Anything thrown while applying the chain is
 * reported to the owner's error sink, and run returns normally.
 */
package app.core;

public final class ChainedCallbackTask implements Runnable {
    private TaskOwner owner;
    private ChainedCallback next;

    public ChainedCallbackTask (TaskOwner owner, ChainedCallback next) {
        this.owner = owner;
        this.next = next;
    }

    @Override
    public final void run() {
        ChainedCallback callback;
        try {
            callback = (ChainedCallback) TaskOwner.getChain(this.owner).then(this.next);
        } catch (ChainedException failure) {
            // A ChainedException is unwrapped so the sink gets the underlying Exception; a cause
            // that is not an Exception, such as an Error or null, makes the wrapper itself be
            // reported.
            if (failure.getCause() instanceof Exception) {
                TaskOwner.getErrors(this.owner).failWith((Exception) failure.getCause());
            } else {
                TaskOwner.getErrors(this.owner).failWith(failure);
            }
            return;
        } catch (Exception failure) {
            TaskOwner.getErrors(this.owner).failWith(failure);
            return;
        }
        // A null result from then is reported as a failure of the owner instead of being
        // dereferenced.
        if (callback == null) {
            this.owner.fail(new NullPointerException(StringDecoder.decodeSimple("", (short) (KeyProvider3.getKey() ^ 0x3e65))));
            return;
        }
        // Both registrations use the shared ChainCallbacks.INSTANCE with the owner as the target.
        callback.onSuccess(ChainCallbacks.INSTANCE, this.owner);
        callback.onFailure(ChainCallbacks.INSTANCE, this.owner);
    }

}
