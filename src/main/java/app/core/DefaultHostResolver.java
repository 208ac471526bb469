/*
 * Shared HostResolver that returns every address for a host name through InetAddress.getAllByName,
 * using one INSTANCE.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class DefaultHostResolver implements HostResolver {
   
   public static final DefaultHostResolver INSTANCE = new DefaultHostResolver();
   
   @Override
   public InetAddress[] resolveAll(String host) throws UnknownHostException {
      return InetAddress.getAllByName(host);
   }

}
