/*
 * Builds an Encoder over a transport and a decoder, keeps the transport in its own field, runs
 * initialize, and only after that attaches the request to the decoder.
 */
package app.core;

public class ConfiguredHandler extends Encoder {
	
	public final Transport2 webSocket;
	
	public ConfiguredHandler(final Transport2 webSocket, final CodecDecoder client, final Request2 engine) {
		super(webSocket, client);
		this.webSocket = webSocket;
		initialize();
		client.request = engine;
	}
	
}
