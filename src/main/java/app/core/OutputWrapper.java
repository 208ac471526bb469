/*
 * Contract for wrapping an OutputStream in another stream and for giving the parameters, as a
 * NamePattern, that belong to that wrapping.
 */
package app.core;

import java.io.OutputStream;

public interface OutputWrapper {
    OutputStream wrapOutput(OutputStream stream);

    NamePattern getParameters();
}
