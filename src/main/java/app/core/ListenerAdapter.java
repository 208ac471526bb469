/*
 * Adapts an AuthSession to a pair of listeners. Both completion and failure callbacks are relayed,
 * with all their arguments, to the PermissionResultListener held in second.
 */
package app.core;

public class ListenerAdapter extends AuthSession {
    public final PermissionListener first;
    public final PermissionResultListener second;

    public ListenerAdapter(PermissionListener mPermissionListener2, PermissionResultListener mPermissionListener1) {
        this.first = mPermissionListener2;
        this.second = mPermissionListener1;
    }

    @Override
    public void onComplete(boolean z, AuthCallback securePermissionObject) {
        this.second.onComplete(z, securePermissionObject);
    }

    @Override
    public void onFailure(String narrativaError, String displayString, String description, AuthCallback securePermissionObject) {
        this.second.onFailure(narrativaError, displayString, description, securePermissionObject);
    }
}
