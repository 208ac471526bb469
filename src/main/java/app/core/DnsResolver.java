package app.core;

import java.io.IOException;
import java.net.InetAddress;

@Deprecated
public interface DnsResolver {
    /**
     * Returns the {@link InetAddress} for the provided host
     *
     * @param host the host to resolve.
     * @return the {@link InetAddress} of the host.
     * @throws IOException if the host cannot be resolved.
     */
    InetAddress resolve(String host) throws IOException;
}
