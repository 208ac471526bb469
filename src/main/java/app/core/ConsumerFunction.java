/*
 * Adapts a BiConsumer to the BiFunction shape. It runs the consumer for its side effects and
 * returns the same state object it was given.
 */
package app.core;

public final class ConsumerFunction<T, S> implements BiFunction<S, Event<T>, S> {

  public final BiConsumer<S, Event<T>> consumer;

  public ConsumerFunction( BiConsumer<S, Event<T>> consumer ) {
    this.consumer = consumer;
  }

  @Override
  public S accept( S state, Event<T> event ) throws Exception {
    consumer.accept( state, event );
    // The incoming state reference is returned unchanged, so any change the consumer makes must be
    // a mutation of that object.
    return state;
  }
}
