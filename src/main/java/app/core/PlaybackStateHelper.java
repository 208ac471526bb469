/*
 * Static helpers that build an android PlaybackState from plain values and read back its extras.
 * The state crosses the method boundary typed as Object, so getExtras2 throws ClassCastException
 * for anything that is not a PlaybackState.
 */
package app.core;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

public class PlaybackStateHelper {
    private PlaybackStateHelper(){}

    public static Object createPlaybackState(int state, long position, long bufferedPosition,
                                             float playbackSpeed, long actions, CharSequence errorMessage, long updateTime,
                                             List<Object> customActions, long activeItemId, Bundle extras){
        PlaybackState.Builder builder = new PlaybackState.Builder();
        builder.setState(state, position, playbackSpeed, updateTime);
        builder.setBufferedPosition(bufferedPosition);
        builder.setActions(actions);
        builder.setErrorMessage(errorMessage);
        // The unchecked cast is checked only per element. An element that is not a
        // PlaybackState.CustomAction throws ClassCastException inside the loop, and a null list
        // throws NullPointerException.
        for( PlaybackState.CustomAction customAction :  (List<PlaybackState.CustomAction>) (List) customActions ){
            builder.addCustomAction(customAction);
        }
        builder.setActiveQueueItemId(activeItemId);
        builder.setExtras(extras);
        return builder.build();
    }
    public static Bundle getExtras2(Object playbackObj){
        PlaybackState playbackState = (PlaybackState) playbackObj;
        return playbackState.getExtras();
    }
}
