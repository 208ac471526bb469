/*
 * Runnable that finishes connecting to a bound service once its binder is available, working on
 * the shared state inside the ConnectionHolder. With debugging on it logs the component and
 * binder, then stops unless holder.checkAction accepts. Otherwise it creates a ServiceMessenger
 * for the binder and a reply Messenger on the state's handler, and registers that reply messenger
 * with the handler and then with the service. A failed remote call is logged as a warning naming
 * the connection.
 */
package app.core;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public class ServiceConnectionTask implements Runnable {
  public final ComponentName componentName;
  public final IBinder binder;
  public final ConnectionHolder holder;

  public ServiceConnectionTask(
      ConnectionHolder holder, ComponentName name, IBinder binder) {
    this.holder = holder;
    this.componentName = name;
    this.binder = binder;
  }

  @Override
  public void run() {
    // The debug message and the log tag are both fetched before any branch, so every later log
    // call reuses them.
    String msgTag = StringDecoder.decodeMessage("", (short) (KeyProvider.nextInt() ^ 0x7805));
    boolean d = DebugFlags.debug;
    String tag = StringDecoder.decodeTag("", (short) (KeyProviderD.nextLong() ^ 0xffffaf1c));
    if (d) {
      StringBuilder builder = new StringBuilder();
      short seed = (short) (KeyProviderD.nextLong() ^ 0xffffccf5);
      int[] codes = new int["".length()];
      CharIterator chars = new CharIterator("");
      int count = 0;
      // decode the stored text one code point at a time
      while (chars.hasNext()) {
        int codePoint = chars.nextCodePoint();
        CharCodec codec = CharCodec.of(codePoint);
        codes[count] = codec.fromIndex(codec.toIndex(codePoint) - (seed + count));
        count++;
      }
      Log.d(tag,
          builder.append(new String(codes, 0, count)).append(componentName)
              .append(StringDecoder.decodeJoined("", (short) (KeyProvider.nextInt() ^ 0x4c69), (short) (KeyProvider.nextInt() ^ 0x519d))).append(binder)
              .toString());
      holder.state.logState();
    }

    // When checkAction rejects, the state is left unchanged.
    if (!holder.checkAction(StringDecoder.decode("", (short) (KeySourceD.next() ^ 0xffffc416)))) {
      return;
    }

    holder.state.messenger = new ServiceMessenger(binder, holder.state.extras);
    holder.state.replyTo = new Messenger(holder.state.handler);
    // The reply messenger is added to the handler before the service is told about it.
    holder.state.handler.addClient(holder.state.replyTo);
    // status becomes 2 before registerClient runs and is not reset if that call throws.
    holder.state.status = 2;
    try {
      if (DebugFlags.debug) {
        Log.d(tag, msgTag);
        holder.state.logState();
      }
      holder.state.messenger.registerClient(holder.state.context, holder.state.replyTo);
    } catch (RemoteException e) {
      StringBuilder builder = new StringBuilder();
      short seed = (short) (KeyProvider.nextInt() ^ 0x813);
      int[] codes = new int["".length()];
      CharIterator chars = new CharIterator("");
      int count = 0;
      // decode the stored text one code point at a time
      while (chars.hasNext()) {
        int codePoint = chars.nextCodePoint();
        CharCodec codec = CharCodec.of(codePoint);
        codes[count] = codec.fromIndex(codec.toIndex(codePoint) - (seed + seed + count));
        count++;
      }
      Log.w(tag, builder.append(new String(codes, 0, count)).append(holder.state.name).toString());
      if (DebugFlags.debug) {
        Log.d(tag, msgTag);
        holder.state.logState();
      }
    }
  }
}
