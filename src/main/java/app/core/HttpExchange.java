/*
 * Declares the steps of one HTTP exchange, from writing request headers and body and finishing the
 * request to reading response headers and opening the body, plus a listener hook and cancel.
 */
package app.core;

import java.io.IOException;

public interface HttpExchange {

    int LIMIT = 100;

    void setListener(ExchangeListener listener);

    ByteSink2 createRequestBody(Writer2 request, long contentLength) throws IOException;

    void writeRequestHeaders(Writer2 request) throws IOException;

    void writeRequest(RequestContent requestBody) throws IOException;

    void finishRequest() throws IOException;

    ResponseHeaders readResponseHeaders() throws IOException;

    ResponseBody2 openResponseBody(Reader2 response) throws IOException;

    void cancel();

}
