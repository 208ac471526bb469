/*
 * Checks the calling thread: on the main looper's thread the check returns quietly, and on any
 * other thread it throws IllegalStateException whose message includes the event and the current
 * thread's looper.
 */
package app.core;

import android.os.Looper;

/**
 * Utility for ensuring predictable UI-thread access.
 */
public final class MainThreadGuard implements Listener2 {
  @Override
  public void assertOffMainThread(final Event event) {
    // A thread without a looper gets null from myLooper(), which differs from the main looper, so
    // it throws too and the message shows null.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      return;
    }
    final StringBuilder message = new StringBuilder().append(StringDecoder.decode("", (short)(KeyProviderD.key() ^ 0xFFFFA404))).append(event);
    final short key = (short)(KeySourceD.key() ^ 0xFFFFE6C1);
    final short offset = (short)(KeySourceD.key() ^ 0xFFFF9C2D);
    final int[] codes = new int["".length()];
    final CharCursor cursor = new CharCursor("");
    int count = 0;
    while (cursor.hasNext()) {
      final int ch = cursor.next();
      final CharMapper mapper = CharMapper.of(ch);
      codes[count] = mapper.fromCode(mapper.toCode(ch) - (key + count) - offset);
      count++;
    }
    throw new IllegalStateException(message.append(new String(codes, 0, count)).append(Looper.myLooper()).toString());
  }
}
