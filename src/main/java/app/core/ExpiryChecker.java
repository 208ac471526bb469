/*
 * Interceptor that writes a value into the request context under a key computed at run time. It
 * does so only when the key is absent, the context is a CachedRequest whose entry has a nonzero
 * timestamp, the request options lack CacheFlag.DEFAULT, and the client configuration is enabled.
 */
package app.core;

import java.io.IOException;

public class ExpiryChecker implements RequestInterceptor {
  @Override
  public void refreshIfNeeded(Context4 context, ErrorContext res0) throws RequestException, IOException {
    Checks.notNull(context, StringDecoder.Text("", (short) (KeyProvider4.key() ^ 0xffff9f48)));
    String res = StringDecoder.decode("", (short) (KeyProvider4.key() ^ 0xffffe878));
    // Returning as soon as the key exists keeps an earlier value from being overwritten.
    if (context.containsKey(res)) return;
    if (!(context instanceof CachedRequest)) return;
    OptionSet cache = context.getRequest().getOptions();
    CachedRequest reqCtx = (CachedRequest) context;
    Context3 entry = reqCtx.getEntry();
    // A timestamp of 0 is handled the same way as a missing entry.
    if (entry == null || entry.getTimestamp() == 0L) return;
    if (cache.contains(CacheFlag.DEFAULT)) return;
    ClientContext clientContext = ClientContext.from(res0);
    if (clientContext.getConfigOrDefault().isEnabled()) {
      context.setValue(res, StringDecoder.unmask("", (short) (KeyProvider3.key() ^ 16424)));
    }
  }
}
