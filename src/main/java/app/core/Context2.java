/*
 * Wraps a Context4 request together with an optional ConnectionSpec. At construction it copies the
 * request's host, its listeners, its URI when the request is a Result2, and all its header items.
 * asKeyParams builds an HttpBuffer from host, address and listeners on first use and caches it;
 * setPolicy and setUri clear that cache, so the next call rebuilds it. getListeners falls back to
 * the request's listeners while no policy is held. reset is not supported.
 */
package app.core;

import java.net.URI;

public class Context2 extends AbstractHeaders implements Result2 {
   private final Context4 request;
   private final ConnectionSpec options;
   private Attributes policy;
   private Buffer2 cachedInfo;
   private final String host;
   private URI uri;

   private Context2(Context4 request, ConnectionSpec options) {
      // The message for the null check is built by lowering each code point by twice the key plus
      // its index.
      short key = (short) (KeySourceD.nextState() ^ 0xffff9894);
      int[] codes = new int["".length()];
      CodePointCursor cursor = new CodePointCursor("");
      int count = 0;
      while (cursor.hasNext()) {
         int ch = cursor.next();
         CharCodec codec = CharCodec.forChar(ch);
         codes[count] = codec.charOf(codec.codeOf(ch) - (key + key + count));
         count++;
      }
      // Rejects a null request before any of its fields are read below.
      this.request = Checks.requireNonNull(request, new String(codes, 0, count));
      this.options = options;
      // The starting policy comes from the request's key params; if it is null, getListeners falls
      // back to request.getListeners().
      this.policy = this.request.asKeyParams().getListeners();
      this.host = this.request.asKeyParams().getHost();
      // A URI is only taken from requests that implement Result2; without one, asKeyParams uses
      // the request's address instead.
      if (request instanceof Result2) {
         this.uri = ((Result2)request).getUri();
      } else {
         this.uri = null;
      }

      // Copies the request's header items into the header store inherited from AbstractHeaders.
      this.addItems(request.getAllItems());
   }

   /**
    * The marker argument is not read; it only gives access to this public constructor.
    */
   public Context2(Context4 request, ConnectionSpec options, AccessMarker marker) {
      this(request, options);
   }

   public static Context2 create(Context4 request, ConnectionSpec options) {
      short key = (short) (KeySourceD.nextState() ^ 0xffffa579);
      short offset = (short) (KeySourceD.nextState() ^ 0xffffb64a);
      int[] codes = new int["".length()];
      CodePointCursor cursor = new CodePointCursor("");
      int count = 0;
      while (cursor.hasNext()) {
         int ch = cursor.next();
         CharCodec codec = CharCodec.forChar(ch);
         codes[count] = codec.charOf(codec.codeOf(ch) - (key + count) + offset);
         count++;
      }
      Checks.requireNonNull(request, new String(codes, 0, count));
      // Requests implementing UpgradeAware get an UpgradeContext; all others get a plain Context2.
      return (Context2)(request instanceof UpgradeAware ? new UpgradeContext((UpgradeAware)request, options) : new Context2(request, options));
   }

   public static Context2 createDefault(Context4 request) {
      return create(request, (ConnectionSpec)null);
   }

   public Context4 getRequest() {
      return this.request;
   }

   public ConnectionSpec getOptions() {
      return this.options;
   }

   @Override
   public Buffer2 asKeyParams() {
      // The cached buffer is reused until setPolicy or setUri sets it back to null.
      if (this.cachedInfo == null) {
         String address;
         label40: {
            String source;
            // The address source is the URI's ASCII form if a URI is set, otherwise the request's
            // address. If that source is null or empty, the break is skipped and a decoded default
            // is used. For example, with no URI and an address of "", the default applies.
            if (this.uri != null) {
               source = this.uri.toASCIIString();
            } else {
               source = this.request.asKeyParams().getAddress();
            }

            address = source;
            if (source != null) {
               if (!source.isEmpty()) {
                  break label40;
               }
            }

            address = StringDecoder.unshiftKeyed("", (short) (SecondaryKeySource.nextState() ^ 0xffffbf3e), (short) (SecondaryKeySource.nextState() ^ 0xfffff9f3));
         }

         // Going through getListeners means a policy set with setPolicy takes priority over the
         // request's listeners.
         this.cachedInfo = new HttpBuffer(this.host, address, this.getListeners());
      }

      return this.cachedInfo;
   }

   @Override
   @Deprecated
   public Resolver getLegacyObserver() {
      // The inherited resolver is filled once from the request's observer after clear() is called
      // on it, then returned on later calls.
      if (super.resolver == null) {
         super.resolver = this.request.getLegacyObserver().clear();
      }

      return super.resolver;
   }

   public void setPolicy(Attributes policy) {
      this.policy = policy;
      this.cachedInfo = null;
   }

   @Override
   public String getHost() {
      return this.host;
   }

   @Override
   public Attributes getListeners() {
      Attributes current = this.policy;
      if (current == null) {
         current = this.request.getListeners();
      }

      return current;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder().append(this.asKeyParams());
      short key = (short) (TertiaryKeySource.nextState() ^ 0x125a);
      int[] codes = new int["".length()];
      CodePointCursor cursor = new CodePointCursor("");
      int count = 0;
      while (cursor.hasNext()) {
         int ch = cursor.next();
         CharCodec codec = CharCodec.forChar(ch);
         // Unlike the other loops, this one raises each code by key plus the index.
         codes[count] = codec.charOf(key + count + codec.codeOf(ch));
         count++;
      }
      return builder.append(new String(codes, 0, count)).append(super.headers).toString();
   }

   @Override
   public URI getUri() {
      return this.uri;
   }

   @Override
   public void reset() throws UnsupportedOperationException {
      // Every call throws.
      throw new UnsupportedOperationException();
   }

   public void setUri(URI uri) {
      this.uri = uri;
      this.cachedInfo = null;
   }

   @Override
   public boolean isReadOnly() {
      return false;
   }
}
