/*
 * Combines Closeable and Params into one type and adds no members of its own.
 */
package app.core;

import java.io.Closeable;

public interface Response2 extends Closeable, Params {

}
