/*
 * A callback that accepts one Repository-typed element and may throw IOException or HttpException.
 */
package app.core;

import java.io.IOException;

public interface ElementVisitor<T extends Repository> {
    void accept(T visitable) throws IOException, HttpException;
}
