/*
 * Daemon thread that loops forever, taking TimeoutBase items and calling onStart on each non-null
 * one. Its name is decoded at construction from stored code points, using two keys derived from
 * KeyProviderD. Because it is a daemon, it does not keep the JVM alive.
 */
package app.core;

/**
 * Daemon thread that repeatedly takes pending {@link TimeoutBase} items and starts them.
 */

public final class WorkerThread extends Thread {

  public WorkerThread() {

    super(decodeName());

    setDaemon(true);

  }

  private static String decodeName() {

    short key = (short) (KeyProviderD.nextInt() ^ 0xffffb7b9);

    short bits = (short) (KeyProviderD.nextInt() ^ 0xffffd374);

    int[] codePoints = new int[""

        .length()];

    CodePointReader iterator = new CodePointReader(

        "");

    int count = 0;

    while (iterator

        .hasNext()) {

      int codePoint = iterator
          .nextCodePoint();

      CharDecoder decoder = CharDecoder

          .forCodePoint(codePoint);

      codePoints[count] =

          decoder

              .transform(decoder.shiftFor(codePoint) - (key + count) + bits);

      count++;

    }

    String decoded = new String(codePoints, 0, count);

    return decoded;

  }

  @Override
  public void run() {

    // There is no exit condition. Interrupts are caught and discarded, so the thread ends only
    // when the process does or when onStart throws an unchecked exception.
    while (true) {

      try {

        TimeoutBase base = TimeoutBase.take();

        // A null item is skipped, and the loop goes straight back to take.
        if (null != base) {

          base.onStart();

        }

      } catch (InterruptedException ex) {

        // swallow error and re-initiate loop

      }

    }

  }

}
