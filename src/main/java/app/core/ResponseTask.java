/*
 * Task that sends one stored request for its owner and then cleans up. If the store's sendRequest
 * returns true, the listener is told about the failure. The pending entry for requestId is removed
 * on that failure or when forceRemove is set.
 */
package app.core;

import java.io.IOException;

public class ResponseTask extends AbstractTask {
    public final Registry2 owner;
    public final int requestId;
    public final Buffer4 request;
    public final int retryCount;
    public final boolean forceRemove;

    public ResponseTask(Registry2 owner, String msg, Object[] args, int requestId,
            Buffer4 request, int retryCount, boolean forceRemove) {
        super(msg, args);
        this.owner = owner;
        this.requestId = requestId;
        this.request = request;
        this.retryCount = retryCount;
        this.forceRemove = forceRemove;
    }

    @Override
    public void execute() {
        // An IOException from sendRequest skips both the notification and the removal, so the
        // pending entry stays in place.
        try {
            boolean notifyError = Registry2.getStore(owner).sendRequest(requestId, request, retryCount, forceRemove);
            if (notifyError) {
                // A true result from sendRequest triggers REQUEST_FAILED for this requestId.
                owner.listener.notifyError(requestId, ErrorCode.REQUEST_FAILED);
            }
            if (notifyError || forceRemove) {
                // Removal locks on owner, so it runs one at a time with any other code that
                // synchronizes on the same Registry2.
                synchronized (owner) {
                    Registry2.getPending(owner).remove(requestId);
                }
            }
        } catch (IOException ignored) {
        }
    }
}
