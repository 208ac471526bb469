/*
 * Authenticated user: an id and a Firebase token task that can force a refresh.
 */
package app.core;

import com.google.firebase.auth.GetTokenResult;

public interface AuthUser {

    public String getUid();

    public TaskResult<GetTokenResult> getToken(boolean forceRefresh);

}
