package app.core;

/**
 * Provides time readings.
 */

public interface TimeSource {
    long currentTime();

    long startTime();

    long elapsedTime();
}
