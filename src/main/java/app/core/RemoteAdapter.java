package app.core;

import android.content.Context;
import android.os.RemoteException;

public class RemoteAdapter extends RemoteBase
{
    public RemoteAdapter(final Context context , final PlaybackState2 playbackState) throws RemoteException {
        super(context, playbackState);
    }
    
    @Override
    public SessionMsg createSessionMsg() {
        final Object launcher = RemoteLookup.find(this.source);
        return (launcher != null) ? new RemoteHandle(launcher) : null;
    }
}
