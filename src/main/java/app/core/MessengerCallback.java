package app.core;

import android.os.Bundle;
import android.os.Messenger;

import java.util.List;

/**
 * Callbacks that are delivered together with the sender's Messenger
 */
public interface MessengerCallback {
	void onResult(Messenger messenger, String key, PlaybackState2 result, Bundle extra);
	
	void onChildrenLoaded(Messenger messenger, String parentId, List items, Bundle bundle, Bundle extra);
	
	void onDisconnect(Messenger messenger);
}
