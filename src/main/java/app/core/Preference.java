/*
 * Wraps one HttpsURLConnection, opened at construction from a decoded protocol plus host, port and
 * path, either directly or through a proxy. Most interface methods delegate to it. Construction
 * sets equal connect and read timeouts, turns caching off and enables input and output. Request
 * method, headers, streaming mode and socket factory must be set before connect() or before
 * opening a stream, as HttpURLConnection requires.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** HttpConnection3 implementation based on HttpsURLConnection. */
public class Preference implements HttpConnection3 {

	private HttpsURLConnection con; 

	public Preference(String host, int port, String path, int timeoutMs) throws IOException {
		// A null proxy selects a direct connection.
		this(null, host, port, path, timeoutMs);
	}

	public Preference(Proxy proxy, String host, int port, String path, int timeoutMs) throws IOException {
		final String protocol = StringDecoder.decode("", (short) (KeyProviderD.nextInt() ^ 0xffffb098), (short) (KeyProviderD.nextInt() ^ 0xffffbd67));
		if (proxy == null) {
			// The cast needs the decoded protocol to yield an HTTPS connection; any other type
			// throws ClassCastException.
			con = (HttpsURLConnection) new URL(protocol, host, port, path).openConnection();
		}
		else {
			con = (HttpsURLConnection) new URL(protocol, host, port, path).openConnection(proxy);
		}
		applyTimeouts(timeoutMs);
	}

	private void applyTimeouts(int timeoutMs) {
		con.setConnectTimeout(timeoutMs);
		con.setReadTimeout(timeoutMs);
		con.setUseCaches(false);
		con.setDoOutput(true);
		con.setDoInput(true);
	}

	@Override
	public void enableChunkedStreaming() {
		// A chunk length of 0 asks HttpURLConnection for its default chunk size.
		con.setChunkedStreamingMode(0);
	}

	@Override
	public InputStream getErrorStream() {
		return con.getErrorStream();
	}

	@Override
	public String getHost() {
		return con.getURL().getHost();
	}

	@Override
	public List getHeaders() {
		// Each value of a header becomes its own HeaderEntry, so a header with two values gives
		// two entries, in the map's key order.
		Map<String, List<String>> nativeHeaders = con.getHeaderFields();
		Set<String> names = nativeHeaders.keySet();
		List headers = new LinkedList();
		for (String name : names) {
			List<String> values = nativeHeaders.get(name);
			for (int i = 0; i < values.size(); i++) {
				headers.add(new HeaderEntry(name, values.get(i)));
			}
		}
		return headers;
	}

	@Override
	public OutputStream openOutputStream() throws IOException {
		return con.getOutputStream();
	}

	@Override
	public void setRequestProperty(String header, String value) {
		con.setRequestProperty(header, value);
	}

	@Override
	public void connect() throws IOException {
		con.connect();
	}

	@Override
	public String getPath() {
		return con.getURL().getPath();
	}

	@Override
	public void setFixedLength(int length) {
		// The bytes written afterwards must total exactly this length, or the request fails.
		con.setFixedLengthStreamingMode(length);
	}

	@Override
	public int getPort() {
		// Returns the port given at construction; -1 passed there comes back as -1.
		return con.getURL().getPort();
	}

	@Override
	public void setRequestMethod(String method) throws IOException {
		con.setRequestMethod(method);
	}

	@Override
	public void disconnect() {
		con.disconnect();
	}

	@Override
	public int getResponseCode() throws IOException {
		return con.getResponseCode();
	}

	@Override
	public InputStream openInputStream() throws IOException {
		return con.getInputStream();
	}

	public void setSocketFactory(SSLSocketFactory socketFactory) {
		this.con.setSSLSocketFactory(socketFactory);
	}
}
