package app.core;

import android.os.Bundle;

/** Receives playback events to hand on to the media session's callback. */
public interface PlaybackEventSink {

    void dispatchEvent(int what, int arg1, int arg2, Object obj, Bundle extras);
}
