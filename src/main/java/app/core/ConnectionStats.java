/*
 * Collects the numbers for one connection: two atomic byte totals and four TimerSpan phases, for
 * open, send, receive and close. Some getters hand out the AtomicLong or TimerSpan object itself,
 * so callers can update or time it in place. Others read a single start, end or total value from
 * those objects. toString joins all counters and timers, separating them with label text built by
 * keyed decoding steps.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;

public final class ConnectionStats {
   /**
    * AtomicLong lets several threads add byte counts without a lock; getBytesSent returns this
    * same object for callers to increment.
    */
   private final AtomicLong bytesSent = new AtomicLong();
   private final AtomicLong bytesReceived = new AtomicLong();
   private final TimerSpan openTimer = new TimerSpan();
   private final TimerSpan sendTimer = new TimerSpan();
   private final TimerSpan receiveTimer = new TimerSpan();
   private final TimerSpan closeTimer = new TimerSpan();

   /**
    * Returns the counter object itself, not a snapshot; getBytesReceivedTotal gives the current
    * plain value instead.
    */
   public AtomicLong getBytesReceived() {
      return this.bytesReceived;
   }

   public AtomicLong getBytesSent() {
      return this.bytesSent;
   }

   /**
    * Reads straight through to the send TimerSpan, so what it returns before the phase is timed
    * depends on TimerSpan.
    */
   public long getSendStart() {
      return this.sendTimer.startTime();
   }

   public long getCloseStart() {
      return this.closeTimer.startTime();
   }

   public long getReceiveStart() {
      return this.receiveTimer.startTime();
   }

   public TimerSpan getOpenTimer() {
      return this.openTimer;
   }

   public long getReceiveEnd() {
      return this.receiveTimer.endTime();
   }

   public long getBytesSentTotal() {
      return this.bytesSent.get();
   }

   public long getOpenEnd() {
      return this.openTimer.endTime();
   }

   public TimerSpan getSendTimer() {
      return this.sendTimer;
   }

   public long getOpenStart() {
      return this.openTimer.startTime();
   }

   public TimerSpan getCloseTimer() {
      return this.closeTimer;
   }

   public long getCloseEnd() {
      return this.closeTimer.endTime();
   }

   @Override
   public String toString() {
      // Each label is produced by a decode helper whose key is the next state of a key source
      // XORed with a fixed constant.
      StringBuilder builder = new StringBuilder()
            .append(StringDecoder.decode("", (short) (PrimaryKeySource.nextState() ^ 0x20a8)))
            .append(this.bytesSent)
            .append(StringDecoder.unmask("", (short) (SecondaryKeySource.nextState() ^ 0xfffffaf8)))
            .append(this.bytesReceived);
      // Inline decoding: for each code point, the CharCodec chosen for that character shifts its
      // code down by key plus the index. For example, the third character is lowered by key + 2.
      // count records how many codes were filled.
      short key = (short) (PrimaryKeySource.nextState() ^ 0x19b0);
      int[] codes = new int["".length()];
      CodePointCursor cursor = new CodePointCursor("");
      int count = 0;
      while (cursor.hasNext()) {
         int ch = cursor.next();
         CharCodec codec = CharCodec.forChar(ch);
         codes[count] = codec.charOf(codec.codeOf(ch) - (key + count));
         count++;
      }
      StringBuilder builder2 = builder.append(new String(codes, 0, count))
            .append(this.openTimer)
            .append(StringDecoder.decodeKeyed("", (short) (PrimaryKeySource.nextState() ^ 0x79b6), (short) (PrimaryKeySource.nextState() ^ 0x3d0a)))
            .append(this.sendTimer)
            .append(StringDecoder.unshift("", (short) (KeySourceD.nextState() ^ 0xffffdaf1)))
            .append(this.receiveTimer);
      // Same loop as above, but each code is lowered by twice the key plus the index.
      short key2 = (short) (SecondaryKeySource.nextState() ^ 0xffff9fce);
      int[] codes2 = new int["".length()];
      CodePointCursor cursor2 = new CodePointCursor("");
      int count2 = 0;
      while (cursor2.hasNext()) {
         int ch = cursor2.next();
         CharCodec codec = CharCodec.forChar(ch);
         codes2[count2] = codec.charOf(codec.codeOf(ch) - (key2 + key2 + count2));
         count2++;
      }
      // The close timer comes last, followed by a closing label decoded with two keys.
      return builder2.append(new String(codes2, 0, count2)).append(this.closeTimer)
            .append(StringDecoder.unmaskKeyed("", (short) (PrimaryKeySource.nextState() ^ 0x1b76), (short) (PrimaryKeySource.nextState() ^ 0x404c))).toString();
   }

   public long getSendEnd() {
      return this.sendTimer.endTime();
   }

   public TimerSpan getReceiveTimer() {
      return this.receiveTimer;
   }

   public long getBytesReceivedTotal() {
      return this.bytesReceived.get();
   }
}
