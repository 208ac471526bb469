/*
 * Keeps a lazily made set of Subscription2 objects guarded by its own monitor. The volatile
 * disposed flag is read first, so calls after disposal skip the lock. Once disposed, add disposes
 * its argument and returns false, and delete and remove return false. dispose takes the set under
 * the lock and disposes each member outside it, collecting failures.
 */
package app.core;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A set of disposables disposed together; once disposed it disposes whatever is added after.
 */
public class CompositeDisposable implements Subscription2 {

    private Set<Subscription2> resources;

    private volatile boolean disposed;

    public boolean add(Subscription2 d) {
        if (!disposed) {
            synchronized (this) {
                // Checked again under the lock: a dispose between the first check and the lock
                // would otherwise leave d in a set nobody disposes.
                if (!disposed) {
                    if (resources == null) {
                        resources = new HashSet<Subscription2>();
                    }
                    // resources is a HashSet, so adding the same d twice keeps it once yet returns
                    // true both times.
                    resources.add(d);
                    return true;
                }
            }
        }
        d.dispose();
        return false;
    }

    /** Removes the disposable and disposes it. */
    public boolean remove(Subscription2 d) {
        if (delete(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    /** Removes the disposable without disposing it. */
    public boolean delete(Subscription2 d) {
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed || resources == null) {
                return false;
            }
            return resources.remove(d);
        }
    }

    public boolean contains(Subscription2 d) {
        synchronized (this) {
            return resources != null && resources.contains(d);
        }
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        Set<Subscription2> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        if (set == null) {
            return;
        }
        List<Throwable> errors = null;
        for (Subscription2 d : set) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                ErrorReporter.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<Throwable>();
                }
                errors.add(ex);
            }
        }
        // Every member is disposed before anything is thrown. One failure is rethrown through
        // ExceptionHelper, and two or more as a CompositeException.
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.toRuntimeException(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
