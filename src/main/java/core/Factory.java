package core;

import app.core.Provider2;

/**
 * A provider that builds the value it supplies.
 */
public interface Factory<T> extends Provider2<T> {
}
