package app.core;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FutureWrapper implements ConnectionRequest {
    public final Future future;
    public final ConnectionManager manager;

    public FutureWrapper(ConnectionManager manager, Future future) {
        this.manager = manager;
        this.future = future;
    }

    @Override
    public ManagedConnection get(long timeout, TimeUnit timeUnit) throws InterruptedException, PoolTimeoutException {
        return manager.leaseConnection(future, timeout, timeUnit);
    }

    @Override
    public void cancel() {
        future.cancel(true);
    }
}
