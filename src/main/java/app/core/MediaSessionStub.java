/*
 * Serves as a media session binder stub backed by a SessionHolder. It answers queries for shuffle
 * mode, repeat mode, rating type, active state and metadata from the holder, and it manages
 * controller callback registration. Most transport controls, queue edits and other getters throw
 * AssertionError when reached. A few calls return fixed results instead: isSessionReady returns
 * false, getQueue returns null and setCaptioningEnabled does nothing.
 */
package app.core;

import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.media.session.IMediaControllerCallback;
import android.view.KeyEvent;

import androidx.media.MediaSessionManager;

import java.util.List;

/**
 * Base session。
 */
public class MediaSessionStub extends SessionStubBase {

    /**
     * Shared session state read by the getters and the callback methods; it supplies the modes,
     * active flag, metadata, caller package, closed flag and callback list.
     */
    public final SessionHolder holder;

    public MediaSessionStub(final SessionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void sendCustomAction(final String action, final Bundle args, final ActionCallback cb) {
        // Reaching this method throws AssertionError, as does every other method here whose body
        // is a bare throw.
        throw new AssertionError();
    }

    @Override
    public PlaybackInfo getPlaybackState() {
        throw new AssertionError();
    }

    @Override
    public boolean isSessionReady() {
        // Always reports that the session is not ready.
        return false;
    }

    /**
     * Silently ignores the request instead of throwing.
     */
    @Override
    public void setCaptioningEnabled(final boolean enabled) throws RemoteException {
    }

    @Override
    public void rewind() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public String getPackageName() {
        throw new AssertionError();
    }

    @Override
    public void fastForward() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void playFromUri(final Uri uri, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void setVolumeTo(final int value, final int flags, final String packageName) {
        throw new AssertionError();
    }

    @Override
    public void setRating(final ItemDescription rating) {
        throw new AssertionError();
    }

    @Override
    public void playFromMediaIdWithExtras(final String mediaId, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public List<QueueItem> getQueue() {
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public void setShuffleModeEnabled(final boolean enabled) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void seekTo(final long pos) {
        throw new AssertionError();
    }

    @Override
    public int getShuffleMode() {
        // Reads the holder field on each call, so changes to the holder show up immediately.
        return holder.shuffleMode;
    }

    @Override
    public void play() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public Bundle getExtras() {
        throw new AssertionError();
    }

    @Override
    public void skipToNext() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public boolean isCaptioningEnabled() {
        throw new AssertionError();
    }

    @Override
    public int getRepeatMode() {
        return holder.repeatMode;
    }

    @Override
    public void skipToPrevious() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void playFromMediaId(final String mediaId, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void addQueueItemAt(final ItemDescription description, final int index) {
        throw new AssertionError();
    }

    @Override
    public void prepare() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void setRepeatModeEnabled(final int repeatMode) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public PendingIntent getSessionActivity() {
        throw new AssertionError();
    }

    @Override
    public SessionMetadata getMetadata() {
        // Builds a new metadata object on each call from the holder's metadata and metadata
        // options.
        return MetadataFactory.create(holder.metadata, holder.metadataOptions);
    }

    @Override
    public long getFlags() {
        throw new AssertionError();
    }

    @Override
    public ControllerInfo getController() {
        throw new AssertionError();
    }

    @Override
    public void setShuffleMode(final int shuffleMode) {
        throw new AssertionError();
    }

    @Override
    public String getMediaId() {
        throw new AssertionError();
    }

    @Override
    public CharSequence getQueueTitle() {
        throw new AssertionError();
    }

    @Override
    public void setRepeatMode(final int repeatMode) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void pause() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void stop() throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public boolean isActive() {
        // The active state comes straight from the holder.
        return holder.active;
    }

    @Override
    public void prepareFromUri(final MediaRequest uri) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void prepareFromUri(final Uri uri, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void prepareFromMediaId(final String mediaId, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void playFromUri(final MediaRequest uri, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void playFromSearch(final String query, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void prepareFromSearch(final String query, final Bundle extras) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public void adjustVolume(final int direction, final int flags, final String packageName) {
        throw new AssertionError();
    }

    @Override
    public void registerCallback(final IMediaControllerCallback callback) {
        // Registration is skipped once the holder is closed, so a closed session collects no new
        // callbacks.
        if (holder.closed) {
            return;
        }
        // When no calling package is known, a fallback name from StringDecoder.unmask is used
        // instead.
        String pkg = holder.getCallingPackage();
        if (pkg == null) {
            pkg = StringDecoder.unmask("", (short) (SeedKeys.value() ^ 0x7b8e));
        }
        // Records the package together with the binder caller's pid and uid as the callback's user
        // info.
        final MediaSessionManager.RemoteUserInfo userInfo = new MediaSessionManager.RemoteUserInfo(pkg, getCallingPid(),
                getCallingUid());
        holder.callbacks.register(callback, userInfo);
    }

    @Override
    public void addQueueItem(final ItemDescription description) {
        throw new AssertionError();
    }

    @Override
    public boolean sendMediaButton(final KeyEvent mediaButton) {
        throw new AssertionError();
    }

    @Override
    public void skipToQueueItem(final long id) throws RemoteException {
        throw new AssertionError();
    }

    @Override
    public int getRatingType() {
        // The rating type comes straight from the holder.
        return holder.ratingType;
    }

    @Override
    public void unregisterCallback(final IMediaControllerCallback callback) {
        // Unregistering does not check the closed flag, so callbacks can still be removed after
        // close.
        holder.callbacks.unregister(callback);
    }
}
