/*
 * Turns a reader's next value into a new ValueHolder; the delegate is fixed at construction and
 * exposed as a public final field.
 */
package app.core;

import java.io.IOException;

public class ResultMapper implements Mapper {
    public final Delegate delegate;

    private ResultMapper(Delegate delegate) {
        this.delegate = delegate;
    }

    // the second argument is not used
    public ResultMapper(Delegate delegate, ResultMapper marker) {
        this(delegate);
    }

    @Override
    public Object deserialize(Reader reader)
            throws IOException {
        return new ValueHolder(reader.read());
    }
}
