/*
 * Implements each transport factory hook by forwarding it to one method or field on the request,
 * message, connector, client, dispatcher or call it is given. Callers of the abstract factory can
 * then reach those members through a single type. The class holds no state, so one instance can
 * serve every call.
 */
package app.core;

import java.net.MalformedURLException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;

public final class ConnectionBridge extends TransportFactory
{
	public ConnectionBridge()
	{
	}

	@Override
	public Route2 createSession(Request3 request, Headers cssv3, Response3 okServerConnection )
	{
		return request.newSession( cssv3, okServerConnection );
	}

	@Override
	public void addHeader(Message2 cssv3, String okServerConnection, String okServerConnection2 )
	{
		cssv3.addUnchecked( okServerConnection, okServerConnection2 );
	}

	@Override
	public void attachRoute(Request3 request , Route2 httpPeer )
	{
		request.attachRoute( httpPeer );
	}

	@Override
	public boolean isRouteValid(Request3 request , Route2 httpPeer )
	{
		return request.isRouteValid( httpPeer );
	}

	@Override
	public Url parseUrl( String url )  throws MalformedURLException, UnknownHostException
	{
		return Url.parse( url );
	}

	@Override
	public void configureSocket( Connector connectionSpec, SSLSocket sslSocket, boolean isNetworkAccess )
	{
		connectionSpec.configure( sslSocket, isNetworkAccess );
	}

	@Override
	public Exchange getDecoder( HttpClient2 httpClient )
	{
		// The exchange returned here is the value that setExchange later hands to a dispatcher's
		// setCache.
		return httpClient.exchange();
	}

	@Override
	public void setExchange( Dispatcher decoder, Exchange decoder2 )
	{
		// Stores the given exchange on the dispatcher through setCache.
		decoder.setCache( decoder2 );
	}

	@Override
	public void addLine(Message2 cssv3 , String l )
	{
		cssv3.addLenientLine( l );
	}

	@Override
	public Response3 getResponse(Call2 call ) {
		// Assumes every call is an InternalConnection; any other Call2 type throws
		// ClassCastException here and in sendRequest.
		return ( (InternalConnection)call ).holder.response;
	}

	@Override
	public ListenerSet getState(Request3 request)
	{
		return request.state;
	}

	@Override
	public void sendRequest(Call2 call , Body requestBody, boolean fromRequest )
	{
		( (InternalConnection)call ).sendRequest( requestBody, fromRequest );
	}
}
