/*
 * Contract for handling one request with its context, params and error context; a handler may
 * throw HttpException or IOException.
 */
package app.core;

import java.io.IOException;

public interface RequestHandler {
    void handle(Context4 context4, Params params, ErrorContext errorContext) throws HttpException, IOException;
}
