/*
 * Sits between an upstream publisher and a downstream handler. It accepts exactly one subscription
 * and forwards every signal through ErrorDispatcher2, passing itself (it is also an AtomicInteger)
 * and a shared ErrorCollector. Demand and the upstream subscription are kept in atomics handled by
 * SubscriptionHelper, so requests made before the subscription arrives are deferred and applied
 * once it is set.
 */
package app.core;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public class Emitter<T> extends AtomicInteger implements Subscriber<T>, Subscription {

  /**
   * Required because the class inherits Serializable from AtomicInteger.
   */
  private static final long serialVersionUID = -4945028590049415624L;

  public final ErrorHandler2<? super T> downstream;
  public final ErrorCollector errors;
  public final AtomicLong requested;
  public final AtomicReference<Subscription> subscription;
  public final AtomicBoolean subscribed;

  /**
   * Set before any terminal signal is forwarded, and checked by cancel so that a finished stream
   * is not cancelled upstream.
   */
  public volatile boolean done;

  public Emitter( ErrorHandler2<? super T> downstream ) {
    this.downstream = downstream;
    errors = new ErrorCollector();
    requested = new AtomicLong();
    subscription = new AtomicReference<>();
    subscribed = new AtomicBoolean();
  }

  @Override
  public void onSubscribe( Subscription subscription ) {
    // The compare-and-set lets only the first caller through. The downstream sees this emitter
    // before the real subscription is stored, so its early requests are accumulated in requested.
    if( subscribed.compareAndSet( false, true ) ) {
      downstream.onSubscribe( this );
      SubscriptionHelper.deferredSetOnce( this.subscription, requested, subscription );
    } else {
      // A second subscription is rejected. The new upstream is cancelled, the current one is
      // cancelled, and the downstream gets an IllegalStateException.
      subscription.cancel();
      cancel();
      onError( new IllegalStateException( TextCodec.decodeNote( "", (short)(KeyProvider.key() ^ 0x7af2) ) ) );
    }
  }

  @Override
  public void onNext( T item ) {
    ErrorDispatcher2.emitValue( downstream, item, this, errors );
  }

  @Override
  public void onError( Throwable throwable ) {
    done = true;
    ErrorDispatcher2.tryEmitError( downstream, throwable, this, errors );
  }

  @Override
  public void onComplete() {
    done = true;
    ErrorDispatcher2.emitTerminal( downstream, this, errors );
  }

  @Override
  public void request( long request ) {
    // Zero or negative demand cancels the stream and reports an IllegalArgumentException. Its
    // message is a built prefix followed by the rejected value, so request(0) produces a message
    // ending in "0".
    if( request <= 0 ) {
      cancel();
      short key = (short)(KeyBase.key() ^ 0xffffd577);
      short offset = (short)(KeyBase.key() ^ 0xfffffcad);
      int[] codes = new int[ "".length() ];
      CharCursor cursor = new CharCursor( "" );
      int length = 0;
      while( cursor.hasNext() ) {
        int codePoint = cursor.next();
        CharMapper charMapper = CharMapper.of( codePoint );
        codes[ length ] = charMapper.fromOffset( charMapper.toOffset( codePoint ) - ( key + length ) - offset );
        length++;
      }
      String rawString = new String( codes, 0, length );
      String messageString = new StringBuilder().append( rawString ).append( request ).toString();
      onError( new IllegalArgumentException( messageString ) );
    } else {
      SubscriptionHelper.deferredRequest( subscription, requested, request );
    }
  }

  @Override
  public void cancel() {
    // After onError or onComplete, cancel does nothing.
    if( !done ) {
      SubscriptionHelper.cancel( subscription );
    }
  }

}
