/*
 * Extends HolderBase with a public thread-safe counter that starts at zero.
 */
package app.core;

import java.util.concurrent.atomic.AtomicInteger;

public class CountingHolder extends HolderBase
{
    public final AtomicInteger counter;
    
    public CountingHolder() {
        super();
        this.counter = new AtomicInteger();
    }
}
