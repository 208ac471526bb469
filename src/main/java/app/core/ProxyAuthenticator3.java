/*
 * Answers every java.net authentication request with the username and password held by the
 * ClientConfig.
 */
package app.core;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class ProxyAuthenticator3 extends Authenticator {
    public final ClientConfig credentials;
    public final ProxyWebViewClient config;

    public ProxyAuthenticator3(ProxyWebViewClient config, ClientConfig credentials) {
        this.config = config;
        this.credentials = credentials;
    }

    @Override // java.net.Authenticator
    public PasswordAuthentication getPasswordAuthentication() {
        // The credentials are read at each request, so changes to ClientConfig take effect on the
        // next challenge.
        return new PasswordAuthentication(this.credentials.getUsername(), this.credentials.getPassword().toCharArray());
    }
}
