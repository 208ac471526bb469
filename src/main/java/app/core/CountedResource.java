/*
 * Adds a thread-safe integer counter, starting at zero, to ResourceBase.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public class CountedResource extends ResourceBase {
    public final AtomicInteger counter = new AtomicInteger();
}
