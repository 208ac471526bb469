/*
 * Single-method contract for producing a Loadable, where load can fail with IOException or
 * LoadException.
 */
package app.core;

import java.io.IOException;

public interface Loader<T extends Loadable> {
    T load() throws IOException, LoadException;
}
