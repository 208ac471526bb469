/*
 * Contract for wrapping an InputStream in another stream; creating the wrapper may throw
 * IOException.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;

public interface StreamTransformer {

    InputStream wrap(InputStream inputStream) throws IOException;
}
