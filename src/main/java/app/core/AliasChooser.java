package app.core;

import java.net.Socket;
import java.util.Map;

/**
 * Picks the key alias to use from the aliases a key manager offers, each with its certificate chain.
 */
public interface AliasChooser
{
    String chooseAlias(Map<String, CertificateChain> aliases, Socket socket);
}
