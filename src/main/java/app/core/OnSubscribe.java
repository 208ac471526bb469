package app.core;

/**
 * Subscription behaviour: emits values to each subscriber through its emitter.
 */
public interface OnSubscribe<T> {

    /**
     * Called for each new subscriber.
     *
     * @param emitter the emitter through which values are delivered
     */
    public abstract void subscribe(Emitter5<T> emitter) throws Exception;

}
