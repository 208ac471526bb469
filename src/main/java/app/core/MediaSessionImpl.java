/*
 * Declares the operations a media session implementation supplies: setters for session state such
 * as metadata, playback state, queue, flags, and repeat and shuffle modes, plus local or remote
 * volume handling, activation and release. Callbacks are registered together with a Handler, and
 * caller identity is exposed through RemoteUserInfo.
 */
package app.core;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Handler;

import androidx.media.MediaSessionManager;
import androidx.media.VolumeProviderCompat;

import java.util.List;

public interface MediaSessionImpl {
    void setSessionActivity(PendingIntent pi);

    String getCallingPackage();

    void setCallback(MediaCallback callback, Handler handler);

    void setQueueTitle(CharSequence title);

    void setPlaybackToLocal(int stream);

    ControllerCallback getControllerCallback();

    /**
     * Tokens are typed as Object, so callers must know the concrete type the implementation
     * returns.
     */
    Object getSessionToken();

    void sendSessionEvent(String event, Bundle extras);

    void setQueue(List<ParcelableRef> queue);

    boolean isActive();

    void release();

    void setMetadata(Metadata metadata);

    MediaSessionManager.RemoteUserInfo getCurrentControllerInfo();

    void setActive(boolean active);

    void setPlaybackToRemote(VolumeProviderCompat volumeProvider);

    void setRatingType(int type);

    void setMediaButtonReceiver(PendingIntent mbr);

    void setPlaybackState(PlaybackState2 state);

    void setExtras(Bundle extras);

    void setFlags(int flags);

    PlaybackState2 getPlaybackState();

    void setRepeatMode(int repeatMode);

    void setCallingUserInfo(MediaSessionManager.RemoteUserInfo ui);

    void setEnabled(boolean enabled);

    void setShuffleMode(int shuffleMode);

    Object getControllerToken();
}
