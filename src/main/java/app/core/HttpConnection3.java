/*
 * Contract for a single HTTP exchange. It covers choosing a method and headers, connecting,
 * writing and flushing the request body, reading the status code, headers and response or error
 * streams, and disconnecting. getHost, getPort and getPath describe the target.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface HttpConnection3 {

    public static final int connectTimeout = 20000;

    /**
     * 262144 is 256 × 1024.
     */
    public static final int bufferSize = 262144;

    List readHeaders() throws IOException;

    public void flushRequest() throws IOException;

    public void disconnect();

    public InputStream getErrorStream();

    public void setReadTimeout(int readTimeout);

    void setMethod(String method) throws IOException;

    public void connect() throws IOException;

    public void setRequestHeader(String name, String value) throws IOException;

    public OutputStream getOutputStream() throws IOException;

    public InputStream getInputStream() throws IOException;

    public int getResponseCode() throws IOException;

    public String getHost();

    public int getPort();

    public String getPath();

}
