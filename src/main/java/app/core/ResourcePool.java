/*
 * A Scheduler2 pool that creates and reuses StreamChannel connections for a ConnectionSpec and
 * PoolConfig. Each constructor chooses how PoolConfig values are produced and passes 2 and 20 to
 * the parent. Channels are reused until their underlying channel is closed.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public class ResourcePool extends Scheduler2<ConnectionSpec, PoolConfig, StreamChannel> {

  /**
   * Static, so ids are unique across every pool in this class loader; they are issued as "0", "1"
   * and so on.
   */
  private static final AtomicLong idCounter = new AtomicLong();

  public ResourcePool() {
    super(new PoolFactory(Mode.DEFAULT, Variant.DEFAULT), 2, 20);
  }

  @Deprecated
  public ResourcePool(Resolver preferences) {
    super(new PoolFactory(preferences), 2, 20);
  }

  public ResourcePool(IoFunction<ConnectionSpec, PoolConfig> factory) {
    super(factory, 2, 20);
  }

  public ResourcePool(Mode useProtocolVersions, Variant useCompatibleVersions) {
    super(new PoolFactory(useProtocolVersions, useCompatibleVersions), 2, 20);
  }

  @Override public boolean isReusable(StreamChannel connection) {
    // A channel whose underlying connection is closed is not handed out again.
    return !connection.getChannel().isClosed();
  }

  @Override public StreamChannel create(ConnectionSpec requestedSpec, PoolConfig poolConfig) {
    return new StreamChannel(
        Long.toString(idCounter.getAndIncrement()),
        requestedSpec,
        poolConfig);
  }
}
