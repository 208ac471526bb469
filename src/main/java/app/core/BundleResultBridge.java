/*
 * Delivers a session result to the owning ResultReceiverParcel. If the owner has a handler, the
 * result is posted to it as a ResultRunnable; otherwise onResult runs on the calling thread.
 */
package app.core;

import android.os.Bundle;

public class BundleResultBridge extends ResultReceiverBase
{
    public BundleResultBridge(ResultReceiverParcel base)
    {
        super();
        this.owner = base;
    }

    public final ResultReceiverParcel owner;

    @Override
    public void onSessionResult(int resultCode, Bundle data)
    {
        if ( owner.handler != null )
            owner.handler.post(new ResultRunnable(owner, resultCode, data));
        else
            owner.onResult(resultCode, data);
    }
}
