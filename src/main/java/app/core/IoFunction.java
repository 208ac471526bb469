/*
 * Maps one value to another, and the mapping may throw IOException.
 */
package app.core;

import java.io.IOException;

public interface IoFunction<T, C> {
    C apply(T v) throws IOException;
}
