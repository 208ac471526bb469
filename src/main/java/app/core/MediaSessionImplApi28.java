/*
 * Adds API 28 behaviour to the base media session. The remote user comes from the current
 * controller info of the platform session, which requires this.session to be a MediaSession.
 * Setting the remote user does nothing, and both constructors pass their arguments through
 * unchanged.
 */
package app.core;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

import androidx.media.MediaSessionManager;

public class MediaSessionImplApi28 extends MediaSessionImplBase {
    @Override
    public final MediaSessionManager.RemoteUserInfo getRemoteUserInfo() {
        return new MediaSessionManager.RemoteUserInfo(((MediaSession) this.session).getCurrentControllerInfo());
    }

    @Override
    public void setRemoteUserInfo(MediaSessionManager.RemoteUserInfo remoteUserInfo) {
    }


    public MediaSessionImplApi28(Context context, String str, Bundle bundle) {
        super(context, str, bundle);
    }

    public MediaSessionImplApi28(Object obj) {
        super(obj);
    }
}
