/*
 * Runs in the background to check whether an HTTPS connection to a configured host can be opened,
 * either directly or through the configured proxy. doInBackground validates the config and host,
 * connects with a three-second timeout, and disconnects at once. It reports true with a message to
 * the config's handler, and reports false for invalid config, a non-HTTPS host or any exception.
 * Every return is null, so outcomes reach callers only through the handler.
 */
package app.core;

import android.os.AsyncTask;
import android.webkit.URLUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;

public class TlsCheckTask<T> extends AsyncTask<TaskParams, Void, T>
{
	/**
	 * Prefixed to most log lines written by this task.
	 */
	private static final String TAG = TlsCheckTask.class.getSimpleName();
	@Override
	public T doInBackground( TaskParams... configs )
	{
		// certValue and errorPrefix are built before the try because both catch blocks use them in
		// the failure report.
		String certValue;
		{
			short key = (short)( KeyProvider.nextInt() ^ 0x7ded );
			int[] codes = new int["".length()];
			CharScanner scanner = new CharScanner( "" );
			int length = 0;
			while( scanner.hasNext() )
			{
				int code = scanner.next();
				CharCodec codec = CharCodec.of( code );
				codes[length] = codec.fromCode( key + key + key + length + codec.toCode( code ) );
				length++;
			}
			certValue = new String( codes, 0, length );
		}
		String errorPrefix;
		{
			short key = (short)( KeySourceD.nextValue() ^ 0xffff8865 );
			int[] codes = new int["".length()];
			CharScanner scanner = new CharScanner( "" );
			int length = 0;
			while( scanner.hasNext() )
			{
				int code = scanner.next();
				CharCodec codec = CharCodec.of( code );
				codes[length] = codec.fromCode( codec.toCode( code ) - ( key + key + length ) );
				length++;
			}
			errorPrefix = new String( codes, 0, length );
		}
		Logger2.log( TAG + StringDecoder.decodeA( "",
				(short)( KeyProvider.nextInt() ^ 0x6716 ),
				(short)( KeyProvider.nextInt() ^ 0x448e ) ) );
		// Stays false throughout; only the success path passes a literal true to the handler.
		Boolean result = false;
		// Read outside the try, so calling with no parameters throws out of the task instead of
		// reaching the handler.
		TaskParams config = configs[0];
		try
		{
			// Both checks must pass; otherwise the else branch warns and reports false.
			if( config.isValid() && ! config.isEmpty() )
			{
				String host = config.getHost();
				// URLUtil.isHttpsUrl requires the https scheme prefix, so host must be a full URL,
				// not a bare host name. Rejected hosts get a report before any connection is
				// attempted.
				if( host == null || host.equals( "" ) || !URLUtil.isHttpsUrl( host ) )
				{
					config.getHandler().report( result, StringDecoder.decodeF( "",
							(short)( KeySourceD.nextValue() ^ 0xffff8e80 ) ) );
					return null;
				}
				// A malformed URL throws MalformedURLException, which the IOException handler
				// below logs by name.
				URL weburl = new URL( host );
				Proxy proxy = config.getProxy();
				String connectingTo;
				{
					short key = (short)( KeyProviderD.nextKey() ^ 0xffff802b );
					short offset = (short)( KeyProviderD.nextKey() ^ 0xffff91ab );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( key + length + codec.toCode( code ) + offset );
						length++;
					}
					connectingTo = new String( codes, 0, length );
				}
				URLConnection conn;
				// With no proxy, openConnection uses the platform's default routing; otherwise the
				// connection goes through the given proxy.
				if( proxy == null )
				{
					String info = StringDecoder.decodeD( "",
							(short)( KeyProvider.nextInt() ^ 0x1981 ) );
					Logger2.log( new StringBuilder().append( TAG ).append( connectingTo ).append( host ).append(
							info ).toString() );
					conn = weburl.openConnection();
				}
				else
				{
					String info = StringDecoder.decodeB( "",
							(short)( KeySourceD.nextValue() ^ 0xffffaa0e ),
							(short)( KeySourceD.nextValue() ^ 0xffffb1ce ) );
					Logger2.log( new StringBuilder().append( TAG ).append( connectingTo ).append( host ).append(
							info ).toString() );
					conn = weburl.openConnection( proxy );
				}
				// A connection that is not an HttpsURLConnection throws ClassCastException here,
				// which the generic Exception handler reports.
				HttpsURLConnection secureConnection = (HttpsURLConnection)conn;
				String connectingInfo;
				{
					short key = (short)( KeyProviderD.nextKey() ^ 0xffffb8ec );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( codec.toCode( code ) - ( key + key + key + length ) );
						length++;
					}
					connectingInfo = new String( codes, 0, length );
				}
				Logger2.log( new StringBuilder().append( TAG ).append( connectingInfo ).toString() );
				// Limits only the connect phase to 3000 ms; no read timeout is set because nothing
				// is read.
				secureConnection.setConnectTimeout( 3000 );
				// Opening the connection performs the TLS handshake, so certificate problems
				// surface here as SSLHandshakeException.
				secureConnection.connect();
				String connectedInfo;
				{
					short key = (short)( KeyProvider.nextInt() ^ 0x6497 );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( key + key + length + codec.toCode( code ) );
						length++;
					}
					connectedInfo = new String( codes, 0, length );
				}
				Logger2.log( new StringBuilder().append( TAG ).append( connectedInfo ).toString() );
				// Disconnects right after connecting, since only the handshake outcome matters.
				secureConnection.disconnect();
				String disconnectedInfo;
				{
					short key = (short)( KeyProviderD.nextKey() ^ 0xffffcacc );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( codec.toCode( code ) - ( key + length ) );
						length++;
					}
					disconnectedInfo = new String( codes, 0, length );
				}
				Logger2.log( new StringBuilder().append( TAG ).append( disconnectedInfo ).toString() );
				Logger2.log( new StringBuilder().append( TAG ).append(
						StringDecoder.decodeC( "",
								(short)( KeySourceD.nextValue() ^ 0xffffc93f ),
								(short)( KeySourceD.nextValue() ^ 0xffff8542 ) ) ).toString() );
				// Reached only when connect returned without throwing.
				config.getHandler().report( true, StringDecoder.decodeE( "",
						(short)( KeySourceD.nextValue() ^ 0xffffa7d0 ) ) );
				return null;
			}
			else
			{
				String invalidInfo;
				{
					short key = (short)( KeyProvider.nextInt() ^ 0x7cb5 );
					short offset = (short)( KeyProvider.nextInt() ^ 0x2630 );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( codec.toCode( code ) - ( key + length ) + offset );
						length++;
					}
					invalidInfo = new String( codes, 0, length );
				}
				Logger2.warn( new StringBuilder().append( TAG ).append( invalidInfo ).toString() );
				ResultReport:
				{
				}
				String invalidMessage;
				{
					short key = (short)( KeySourceD.nextValue() ^ 0xffffb642 );
					short offset = (short)( KeySourceD.nextValue() ^ 0xffff9c46 );
					int[] codes = new int["".length()];
					CharScanner scanner = new CharScanner( "" );
					int length = 0;
					while( scanner.hasNext() )
					{
						int code = scanner.next();
						CharCodec codec = CharCodec.of( code );
						codes[length] = codec.fromCode( key + length + codec.toCode( code ) + offset );
						length++;
					}
					invalidMessage = new String( codes, 0, length );
				}
				config.getHandler().report( result, invalidMessage );
				return null;
			}
		}
		catch( IOException ioEx )
		{
			// Covers MalformedURLException, SSLHandshakeException and other I/O failures. The
			// cause's message is logged first.
			Logger2.warn( StringDecoder.decodeB( "",
					(short)( KeyProviderD.nextKey() ^ 0xffffff49 ),
					(short)( KeyProviderD.nextKey() ^ 0xffff9020 ) ) + ioEx.getMessage() );
			String causeLabel = StringDecoder.decodeG( "",
					(short)( SeedKeys.nextSeed() ^ 0x5cce ) );
			// The two checks are independent, and each writes an extra warning naming its
			// exception type.
			if( ioEx instanceof MalformedURLException )
			{
				Logger2.warn(
						TAG + causeLabel
								+ MalformedURLException.class.getSimpleName() );
			}
			if( ioEx instanceof SSLHandshakeException )
			{
				Logger2.warn(
						TAG + causeLabel
								+ SSLHandshakeException.class.getSimpleName() );
			}
			// The report text is errorPrefix, then the exception's simple class name, then
			// certValue, then its message. A null message is appended as "null".
			config.getHandler().report( result, errorPrefix
					+ ioEx.getClass().getSimpleName() + certValue + ioEx.getMessage() );
			return null;
		}
		catch( Exception ex )
		{
			// Catches anything outside IOException, such as the cast failure above, and reports it
			// in the same format.
			String failureInfo;
			{
				short key = (short)( KeyProviderD.nextKey() ^ 0xffffc79c );
				int[] codes = new int["".length()];
				CharScanner scanner = new CharScanner( "" );
				int length = 0;
				while( scanner.hasNext() )
				{
					int code = scanner.next();
					CharCodec codec = CharCodec.of( code );
					codes[length] = codec.fromCode( key + length + codec.toCode( code ) );
					length++;
				}
				failureInfo = new String( codes, 0, length );
			}
			Logger2.warn( new StringBuilder().append( TAG ).append(
					failureInfo ).append( ex.getMessage() ).toString() );
			config.getHandler().report( result, errorPrefix
					+ ex.getClass().getSimpleName() + certValue + ex.getMessage() );
			return null;
		}
	}
}
