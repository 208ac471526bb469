/*
 * One hook turning a request, call, client and route into a response.
 */
package app.core;

import java.io.IOException;

public interface RequestInterceptor {

    Response2 intercept(Request2 request, Context2 call, ClientContext client, Route route) throws IOException, RequestException;
}
