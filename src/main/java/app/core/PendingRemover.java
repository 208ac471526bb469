/*
 * Removes the items collection from owner.pending while holding the owner's monitor, then calls
 * PendingOwner.release with false and the owner's state after that lock is dropped.
 */
package app.core;

import java.util.Collection;

public final class PendingRemover implements Runnable {
    public final PendingOwner owner;
    private final Collection items;
    public PendingRemover(PendingOwner owner, Collection items)
    {
        this.owner = owner;
        this.items = items;
    }
    @Override public void run() {
        synchronized(owner)
        {
            owner.pending.remove(items);
        }
        PendingOwner.release(owner, items, false, owner.state);
    }
}
