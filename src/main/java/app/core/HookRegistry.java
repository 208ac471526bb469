/*
 * Keeps a static list of PluginHook instances and fans events out to them: dispatch calls
 * onSubscribe on each hook, and dispatchPayload calls onError. attach registers a bridge for the
 * given web view plus the shared hook instance. register and unregister log through Logger3. Both
 * dispatch methods loop over a copy taken under the class lock, so a hook that registers or
 * unregisters during a callback does not disturb that loop; register and unregister themselves do
 * not take the lock.
 */
package app.core;

import java.util.LinkedList;
import java.util.List;

import org.apache.cordova.CordovaWebView;

public class HookRegistry {

  /**
   * Duplicates are allowed: a hook registered twice receives each event twice, and each unregister
   * call removes only its first occurrence.
   */
  private static List<PluginHook> hooks = new LinkedList<PluginHook>();
  private static boolean enabled;

  public static boolean isEnabled() {
    return enabled;
  }

  public static void attach(CordovaWebView parent) {
    register(new WebViewEventBridge(parent));
    register(SharedHook.getInstance());
  }

  public static void dispatchPayload(HookPayload payload) {
    List<PluginHook> active = copyHooks();
    for (PluginHook hook : active) {
      hook.onError(payload);
    }
  }

  public static void unregister(PluginHook hook) {
    // The removal, with the hook's class name, is logged only when the hook was present; the count
    // of remaining hooks is logged in either case.
    if (hooks.remove(hook)) {
      // Decode the log prefix
      short shift = (short) (KeyProviderD.seed() ^ 0xffffcace);
      short offset = (short) (KeyProviderD.seed() ^ 0xffffc069);
      int[] codes = new int["".length()];
      CodePointReader reader = new CodePointReader("");
      int length = 0;
      while (reader.hasNext()) {
        int codePoint = reader.next();
        CharCodec codec = CharCodec.forCodePoint(codePoint);
        codes[length] = codec.fromValue(codec.toValue(codePoint) - (shift + length) - offset);
        length++;
      }
      Logger3.debug(
          new String(codes, 0, length) + hook.getClass().getSimpleName()
      );
    }

    Logger3.debug(
        StringDecoder.decode("",
            (short) (KeySourceD.seed() ^ 0xffffd4c1)), new Object[]{hooks.size()}
    );
  }

  public static void setEnabled(boolean active) {
    enabled = active;
  }

  public static void register(PluginHook hook) {
    Logger3.debug(
        StringDecoder.decodeText("",
            (short) (KeyProviderD.seed() ^ 0xffff8da0)
        ) + hook.getClass().getSimpleName()
    );
    hooks.add(hook);
  }

  public static boolean isSupported() {
    return SessionController.isAvailable();
  }

  private static synchronized List<PluginHook> copyHooks() {
    List<PluginHook> copy = new LinkedList<PluginHook>();

    for (PluginHook hook : hooks) {
      copy.add(hook);
    }

    return copy;
  }

  public static void dispatch(HookEvent event) {
    for (PluginHook hook : copyHooks()) {
      hook.onSubscribe(event);
    }
  }
}
