package com.cyvaren.mobile.sdk.extract.server;

/**
 * A user's credentials for an extraction server at a URL; domain and time-out may be null.
 */
public class LoginCredentials {

    final String username;
    final String password;
    final String serverUrl;
    final String domain;
    final TimeOutParameters timeOut;

    public LoginCredentials(String username, String password, String serverUrl, String domain, TimeOutParameters timeOut) {
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        this.domain = domain;
        this.timeOut = timeOut;
    }
}
