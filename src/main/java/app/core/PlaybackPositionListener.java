/*
 * Forwards seek-position updates from Android's RemoteControlClient to the shared sink as event
 * 18, carrying the new position in milliseconds.
 */
package app.core;

import android.media.RemoteControlClient;

public class PlaybackPositionListener implements RemoteControlClient.OnPlaybackPositionUpdateListener
{
	public final PlaybackEventSink sink;

	public PlaybackPositionListener(PlaybackEventSink sink)
	{
		this.sink = sink;
	}
	
	@Override
	public void onPlaybackPositionUpdate(long newPositionMs)
	{
		sink.dispatchEvent(18, -1, -1, newPositionMs, null);
	}
}
