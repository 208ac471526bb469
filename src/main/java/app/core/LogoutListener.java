/*
 * Callback invoked on logout with one boolean argument.
 */
package app.core;

public interface LogoutListener {
    void onLogout(boolean b);
}
