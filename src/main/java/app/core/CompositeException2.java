/*
 * Exception that bundles several throwables. The first one becomes the standard cause, and the
 * whole list is kept behind a read-only view. Both printStackTrace overloads print this
 * exception's own trace, then each bundled throwable's trace, framed by decoded separator text and
 * a running zero-based index. The deprecated accessors turn the list into an array or into a list
 * of Exceptions.
 */
package app.core;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CompositeException2 extends Exception {
   private static final long serialVersionUID = 1L;
   /**
    * Decoded once, when the class loads, from two keys derived from BaseKey.
    */
   private static final String LABEL;
   private List<Throwable> causes;

   static {
      LABEL = StringCodec.decodeKeyed("", (short)(BaseKey.base() ^ 0x3e0c), (short)(BaseKey.base() ^ 0x11c6));
   }

   public CompositeException2(String message, List<? extends Throwable> causes) {
      // An empty list gives a null cause. Otherwise the first element becomes the cause, so
      // getCause exposes only one of the bundled throwables.
      super(message, causes != null && causes.size() > 0 ? causes.get(0) : null);
      // The wrapper is a read-only view over the caller's list, so later changes the caller makes
      // to that list still show through getCauses.
      this.causes = Collections.unmodifiableList(causes);
   }

   public CompositeException2(String message, Throwable[] causes) {
      // Arrays.asList wraps the array without copying, so the caller's array backs the cause list.
      this(message, Arrays.asList(causes));
   }

   public CompositeException2(List<? extends Throwable> causes) {
      // Uses a decoded default message.
      this(StringCodec.decodeStandard("", (short)(BaseKey.base() ^ 0x3c2c)), causes);
   }

   @Deprecated
   public Throwable[] getThrowableArray() {
      List<Throwable> causes = this.causes;
      return causes.toArray(new Throwable[causes.size()]);
   }

   public List<Throwable> getCauses() {
      return this.causes;
   }

   @Deprecated
   public List<Exception> getExceptionList() {
      // Throwables that are not Exceptions, such as Errors, are wrapped in a new Exception whose
      // cause is the original. Every element is therefore an Exception, in the same order as the
      // cause list.
      List<Exception> result = new ArrayList<>();
      List<Throwable> causes = this.causes;
      if (causes == null) {
         return result;
      } else {
         for (Throwable cause : causes) {
            if (cause instanceof Exception) {
               result.add((Exception)cause);
            } else {
               result.add(new Exception(cause));
            }
         }

         return result;
      }
   }

   @Override
   public void printStackTrace(PrintStream stream) {
      super.printStackTrace(stream);
      // Starts at -1 and is incremented before it is printed, so the first cause is labelled 0 and
      // the third is labelled 2.
      int index = -1;

      for (Throwable cause : this.causes) {
         // The separator is decoded inside the loop, once per cause, and written both before and
         // after that cause's trace.
         short key = (short)(RollingKey.nextInt() ^ 0x262a);
         short offset = (short)(RollingKey.nextInt() ^ 0x6366);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(decoder.shiftFor(codePoint) - (key + count) - offset);
            count++;
         }

         String decoded = new String(codePoints, 0, count);
         stream.append(decoded);
         stream.append(StringCodec.decodeCompact("", (short)(MaskKey.mask() ^ 0xfffffa72)));
         index++;
         stream.append(Integer.toString(index));
         stream.append(StringCodec.decodeMixed("", (short)(RollingKey.nextInt() ^ 0x4782)));
         cause.printStackTrace(stream);
         stream.append(decoded);
      }
   }

   @Override
   public void printStackTrace(PrintWriter writer) {
      super.printStackTrace(writer);
      int index = -1;

      // Same layout as the PrintStream overload, in this order: the separator, a label, the index,
      // more decoded text, the cause's own trace, then the separator again.
      for (Throwable cause : this.causes) {
         String decoded = StringCodec.decodeSimple("", (short)(BaseKey.base() ^ 0x1476));
         writer.append(decoded);
         writer.append(StringCodec.decodeDualKeyed("", (short)(MaskKey.mask() ^ 0xffff9ca9),
               (short)(MaskKey.mask() ^ 0xffffca6d)));
         index++;
         writer.append(Integer.toString(index));
         short key = (short)(ShiftKey.shift() ^ 0xffffe332);
         int[] codePoints = new int["".length()];
         CodePointReader reader = new CodePointReader("");
         int count = 0;

         while (reader.hasNextCodePoint()) {
            int codePoint = reader.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            codePoints[count] = decoder.transform(key + key + key + count + decoder.shiftFor(codePoint));
            count++;
         }

         writer.append(new String(codePoints, 0, count));
         cause.printStackTrace(writer);
         writer.append(decoded);
      }
   }
}
