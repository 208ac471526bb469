package app.core;

/** Takes a long value. */
public interface LongConsumer {
    void accept(long value);
}
