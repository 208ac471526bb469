/*
 * Wraps one HttpURLConnection behind HttpConnection3. The constructors open the connection for a
 * URL, optionally through a proxy, and set caching, I/O and timeouts. Callers then set the method
 * and headers, optionally choose a streaming mode, write the body, connect and read the response.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HttpConnection implements HttpConnection3 {

	private HttpURLConnection connection;

	/**
	 * Without an explicit timeout, 20000 ms is used for both connecting and reading.
	 */
	public HttpConnection(String url) throws IOException {
		this(null, url, 20000);
	}

	public HttpConnection(String url, int timeout) throws IOException {
		this(null, url, timeout);
	}

	public HttpConnection(Proxy proxy, String url) throws IOException {
		this(proxy, url, 20000);
	}

	public HttpConnection(Proxy proxy, String url, int timeout)
			throws IOException {
		// A null proxy falls back to the default proxy selection of URL.openConnection().
		if (proxy == null)
			connection = (HttpURLConnection) new URL(url).openConnection();
		else {
			connection = (HttpURLConnection) new URL(url).openConnection(proxy);
		}
		connection.setUseCaches(false);
		// Output is enabled so that getOutputStream can supply a request body.
		connection.setDoOutput(true);
		connection.setDoInput(true);
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);

	}

	@Override
	public void disconnect() {
		connection.disconnect();
	}

	@Override
	public void setRequestHeader(String name, String value) {
		connection.setRequestProperty(name, value);
	}

	@Override
	public void connect() throws IOException {
		connection.connect();
	}

	@Override
	public String getHost() {
		return connection.getURL().getHost();
	}

	@Override
	public String getPath() {
		return connection.getURL().getPath();
	}

	@Override
	public int getPort() {
		// URL.getPort returns -1 when the URL names no explicit port.
		return connection.getURL().getPort();
	}

	@Override
	public int getResponseCode() throws IOException {
		return connection.getResponseCode();
	}

	public void setChunkedStreamingMode() {
		// A chunk length of 0 lets HttpURLConnection choose its default size; like the
		// fixed-length mode, it must be set before connecting.
		connection.setChunkedStreamingMode(0);
	}

	@Override
	public void setMethod(String method) throws IOException {
		connection.setRequestMethod(method);
	}

	@Override
	public InputStream getErrorStream() {
		return connection.getErrorStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		return connection.getOutputStream();
	}

	public void setFixedLengthStreamingMode(int byteCount) {
		connection.setFixedLengthStreamingMode(byteCount);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return connection.getInputStream();
	}

	@Override
	public List readHeaders() throws IOException {
		// Each value of a multi-valued header becomes its own Header; HttpURLConnection lists the
		// status line under a null key, so one entry may have a null name.
		List<Header> ret = new LinkedList<Header>();

		Map<String, List<String>> fields = connection.getHeaderFields();
		if (fields != null) {

			for (String key : fields.keySet()) {
				List<String> vals = fields.get(key);
				for (int i = 0; i < vals.size(); i++) {
					ret.add(new Header(key, vals.get(i)));
				}
			}
		}
		return ret;
	}

	@Override
	public void flushRequest() throws IOException {
		connection.getOutputStream().flush();
	}

	@Override
	public void setReadTimeout(int readTimeout) {
		connection.setReadTimeout(readTimeout);
	}

}
