/*
 * Keeps a window of the latest ten samples and recomputes their truncated mean and population
 * standard deviation on each addSample. The result of a pass or fail test feeds a debounced flag
 * that isUnstable reads.
 */
package com.cyvaren.mobile.sdk.capture;

import java.util.ArrayDeque;

public class StabilityTracker
{
    private final static int SAMPLE_WINDOW = 10;
    private final static int STABLE_HOLD = 5;
    /**
     * This evaluates to 2, so the flag returns to false after two disagreeing samples but needs
     * five to become true.
     */
    private final static int UNSTABLE_HOLD = STABLE_HOLD - 3;

    private final ArrayDeque<Double> samples = new ArrayDeque<Double>(SAMPLE_WINDOW);
    private int stability = 0;
    private int deviation = 0;
    private int countdown = STABLE_HOLD;
    private boolean unstable = false;

    public void addSample(int threshold, int val)
    {
        // Trims to nine before adding, so the window never holds more than ten entries.
        while (samples.size() > SAMPLE_WINDOW - 1)
            samples.removeFirst();
        samples.addLast((double) val);

        stability = computeMean();
        deviation = computeDeviation(stability);

        // Example with threshold 80: samples all at 90 give a mean of 90, above 80, so ok is true.
        // Samples 10 and 90 give a mean of 50 and a deviation of 40, which is not under 20, so ok
        // is false.
        boolean ok = stability > threshold || deviation < 100 - threshold;

        // The state only flips after the new value has been seen for several consecutive samples
        if (ok == unstable)
        {
            // Any sample that agrees with the current flag restarts the count, so only an unbroken
            // run of disagreeing samples can flip it.
            countdown = !unstable ? STABLE_HOLD : UNSTABLE_HOLD;
        }
        else
        {
            if (--countdown == 0)
            {
                unstable = ok;
                countdown = !unstable ? STABLE_HOLD : UNSTABLE_HOLD;
            }
        }
    }

    private int computeMean()
    {
        if (samples.size() == 0)
            return 0;
        double sum = 0;
        for (double value : samples)
            sum += value;
        return (int) (sum / samples.size());
    }

    private int computeDeviation(int mean)
    {
        if (samples.size() == 0)
            return 0;
        double sum = 0;
        for (double value : samples)
            sum += (value - mean) * (value - mean);
        return (int) Math.sqrt(sum / samples.size());
    }

    public boolean isUnstable()
    {
        return unstable;
    }

    public int getStability()
    {
        return stability;
    }

    public int getDeviation()
    {
        return deviation;
    }
}
