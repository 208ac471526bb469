/*
 * Declares one processing step that turns a Route3 and a Reader2 into a Writer2, with a
 * NullProvider as the default.
 */
package app.core;

import java.io.IOException;

public interface Interceptor {

    Interceptor DEFAULT = new NullProvider();

    Writer2 intercept(Route3 info, Reader2 next) throws IOException;

}
