/*
 * Deprecated factory that supplies the default connection manager, route planner and response
 * policy, using JVM system properties to choose settings. createConnectionManager builds a pooled
 * manager and, when a decoded property matches its fallback, sets the pool limits from another
 * property. createRoutePlanner uses the JVM default ProxySelector. createResponsePolicy picks one
 * of two policies based on a further property.
 */
package app.core;

import java.net.ProxySelector;

@Deprecated
public class DefaultPlatformFactory extends AbstractPlatformFactory {
   public DefaultPlatformFactory() {
      // Passes null for both superclass arguments; the other constructor supplies only the
      // resolver.
      super(null, null);
   }

   public DefaultPlatformFactory(Resolver resolver) {
      super(null, resolver);
   }

   @Override
   public ConnectionManager createConnectionManager() {
      PooledConnectionManager manager = new PooledConnectionManager(RegistryFactory.createDefault());
      String fallback = StringCodec.decodeMixed("", (short)(BaseKey.base() ^ 0x79fa));
      short key = (short)(RollingKey.nextInt() ^ 0xe36);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;

      while (reader.hasNextCodePoint()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count));
         count++;
      }

      // The property defaults to the fallback, so an unset property counts as a match, and the
      // comparison ignores case. Only a different value skips setting the pool limits.
      if (fallback.equalsIgnoreCase(System.getProperty(new String(codePoints, 0, count), fallback))) {
         short limitKey = (short)(MaskKey.mask() ^ 0xffffbb6d);
         short limitOffset = (short)(MaskKey.mask() ^ 0xffff8bdc);
         int[] limitCodePoints = new int["".length()];
         CodePointReader limitReader = new CodePointReader("");
         int limitCount = 0;

         while (limitReader.hasNextCodePoint()) {
            int codePoint = limitReader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            limitCodePoints[limitCount] = decoder.transform(limitKey + limitCount + decoder.shiftFor(codePoint) - limitOffset);
            limitCount++;
         }

         // A non-numeric value makes Integer.parseInt throw NumberFormatException out of this
         // method.
         int limit = Integer.parseInt(System.getProperty(new String(limitCodePoints, 0, limitCount),
               StringCodec.decodeInline("", (short)(ShiftKey.shift() ^ 0xffffff37))));
         manager.setRouteLimit(limit);
         // The total limit is twice the per-route limit, so 5 gives 5 per route and 10 overall.
         // Doubling a value above Integer.MAX_VALUE / 2 overflows int.
         manager.setTotalLimit(limit * 2);
      }

      return manager;
   }

   @Override
   public RoutePlanner createRoutePlanner() {
      // Takes the registry from the manager that getConnectionManager returns, and the JVM-wide
      // default ProxySelector as it stands when this runs.
      return new ProxySelectorPlanner(getConnectionManager().getRegistry(), ProxySelector.getDefault());
   }

   @Override
   public ResponsePolicy createResponsePolicy() {
      String fallback = StringCodec.decodeStatic("", (short)(RollingKey.nextInt() ^ 0x5ee5));
      short key = (short)(ShiftKey.shift() ^ 0xffffc3de);
      short offset = (short)(ShiftKey.shift() ^ 0xffffb901);
      int[] codePoints = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int count = 0;

      while (reader.hasNextCodePoint()) {
         int codePoint = reader.nextCodePoint();
         CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
         codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) + offset);
         count++;
      }

      // Same rule as the connection manager: an unset value, or one equal to the fallback ignoring
      // case, selects CacheResponsePolicy, and any other value selects DefaultResponsePolicy.
      if (fallback.equalsIgnoreCase(System.getProperty(new String(codePoints, 0, count), fallback))) {
         return new CacheResponsePolicy();
      }

      return new DefaultResponsePolicy();
   }
}
