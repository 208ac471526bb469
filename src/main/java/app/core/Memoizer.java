/*
 * Computes a provider's value lazily, once, and returns the cached value on every later call.
 * UNSET marks the not-yet-computed state, both fields are volatile, and the delegate is dropped
 * after the first successful computation. memoize and memoizeOrCast avoid wrapping a provider that
 * already has the needed type.
 */
package app.core;

public final class Memoizer<T> implements Provider2<T>, ValueSupplier<T> {
   /**
    * A private sentinel, so even a null returned by the delegate counts as computed and is cached.
    */
   private static final Object UNSET = new Object();
   private volatile Provider2<T> delegate;
   private volatile Object value;

   private Memoizer(Provider2<T> delegate) {
      this.value = UNSET;
      this.delegate = delegate;
   }

   public static <P extends Provider2<T>, T> Provider2<T> memoize(P provider) {
      Preconditions2.checkNotNull(provider);
      if (provider instanceof Memoizer) {
         // A provider that already memoizes is returned as is, which avoids wrapping it twice.
         return provider;
      }

      return new Memoizer<>(provider);
   }

   public static <P extends Provider2<T>, T> ValueSupplier<T> memoizeOrCast(P provider) {
      // Any ValueSupplier, not only a Memoizer, is returned by a cast without a null check. Only
      // the wrapping path checks for null.
      if (provider instanceof ValueSupplier) {
         return (ValueSupplier)provider;
      }

      return new Memoizer<>(Preconditions2.checkNotNull(provider));
   }

   @Override
   public T get() {
      // The first read happens outside the lock, so calls after initialisation never take the
      // lock.
      Object result = this.value;
      // Double-checked lazy initialisation of the delegate's value.
      if (result == UNSET) {
         synchronized (this) {
            // Read again under the lock, because another thread may have stored the value between
            // the unlocked read and entering the block.
            result = this.value;
            if (result == UNSET) {
               result = this.delegate.get();
               Object current = this.value;
               // Catches a delegate whose get re-entered this same Memoizer on the same thread and
               // stored a value. A different result raises IllegalStateException showing both
               // values; the identical object is accepted.
               if (current != UNSET && current != result) {
                  StringBuilder builder = new StringBuilder();
                  short key = (short)(ShiftKey.shift() ^ 0xffffb687);
                  short offset = (short)(ShiftKey.shift() ^ 0xffffab2b);
                  int[] codePoints = new int["".length()];
                  CodePointReader reader = new CodePointReader("");
                  int count = 0;

                  while (reader.hasNextCodePoint()) {
                     int codePoint = reader.nextCodePoint();
                     CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                     codePoints[count] = decoder.transform(key + count + decoder.shiftFor(codePoint) - offset);
                     count++;
                  }

                  StringBuilder withCurrent = builder.append(new String(codePoints, 0, count)).append(current);
                  short secondKey = (short)(BaseKey.base() ^ 0x1ad7);
                  int[] secondCodePoints = new int["".length()];
                  CodePointReader secondReader = new CodePointReader("");
                  int secondCount = 0;

                  while (secondReader.hasNextCodePoint()) {
                     int codePoint = secondReader.nextCodePoint();
                     CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                     secondCodePoints[secondCount] = decoder.transform(secondKey + secondKey + secondKey + secondCount + decoder.shiftFor(codePoint));
                     secondCount++;
                  }

                  StringBuilder withResult = withCurrent.append(new String(secondCodePoints, 0, secondCount)).append(result);
                  short thirdKey = (short)(MaskKey.mask() ^ 0xffffb064);
                  int[] thirdCodePoints = new int["".length()];
                  CodePointReader thirdReader = new CodePointReader("");
                  int thirdCount = 0;

                  while (thirdReader.hasNextCodePoint()) {
                     int codePoint = thirdReader.nextCodePoint();
                     CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                     thirdCodePoints[thirdCount] = decoder.transform(decoder.shiftFor(codePoint) - (thirdKey + thirdKey + thirdCount));
                     thirdCount++;
                  }

                  String message = withResult.append(new String(thirdCodePoints, 0, thirdCount)).toString();
                  throw new IllegalStateException(message);
               }

               this.value = result;
               // Dropping the delegate lets it be garbage collected. This works because value is
               // written first, so later calls see a computed value and never reach the null
               // delegate.
               this.delegate = null;
            }
         }
      }

      return (T)result;
   }
}
