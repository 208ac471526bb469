/*
 * Contract for resolving a host name to all of its addresses.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface HostResolver {
    InetAddress[] resolveAll(String host) throws UnknownHostException;
}
