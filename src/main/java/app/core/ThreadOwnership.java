/*
 * One boolean query taking a Thread; implementers decide what being held means.
 */
package app.core;

public interface ThreadOwnership {
    boolean isHeldBy(Thread t);
}
