package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

/**
 * Looks up the addresses of a host name; the client's DEFAULT asks the system resolver.
 */
public interface Dns {
    Dns DEFAULT = new SystemDnsResolver();

    List<InetAddress> lookupAllHosts(String hostname) throws UnknownHostException;
}
