package app.core;

import java.util.Arrays;
import java.util.Collection;
import java.util.RandomAccess;

/**
 * Implementation of {@link List} designed for use with {@code int} values.
 */
public final class IntArrayList extends AbstractArrayList implements IntList, MarkerType,
      RandomAccess {
   private static final IntArrayList EMPTY;
   static {
      EMPTY = new IntArrayList();
      EMPTY.freeze();
   }

   /** The backing store for this list */
   private int[] elements;

   /** The current size of this list. */
   private int size;

   /** Constructs an empty list with an initial capacity of 10. */
   public IntArrayList() {
      this(new int[10], 0);
   }

   /**
    * Constructs a list over the given backing store.
    * 
    * @param elements
    *           the backing store for this list.
    * @param size
    *           the initial size of this list.
    */
   private IntArrayList(final int[] elements, final int size) {
      this.elements = elements;
      this.size = size;
   }

   public static IntArrayList empty() {
      return EMPTY;
   }

   /**
    * Checks if the given index is valid for access.
    * 
    * @param index
    *           the index to check.
    * @exception IndexOutOfBoundsException
    *               index is invalid.
    */
   private final void checkIndex(final int index) {
      if (index < 0 || index >= size) {
         throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
      }
   }

   /**
    * Inserts the given {@code value} in the specified {@code index} position and
    * shifts the current value at the given {@code index} (if any) and any
    * subsequent elements to the right.
    * 
    * @param index
    *           the position at which the value is to be inserted.
    * @param value
    *           the value to insert.
    */
   private final void insertAt(final int index, final int value) {
      ensureMutable();
      if ((index < 0) || (index > size)) {
         throw new IndexOutOfBoundsException(outOfBoundsMessage(index));
      }

      if (size < elements.length) {
         // Shifting the subarray from index to size to the right
         System.arraycopy(elements, index, elements, index + 1, (size - index));
      }
      else {
         int newLength = (size * 3) / 2 + 1;
         final int[] newElements = new int[newLength];
         System.arraycopy(elements, 0, newElements, 0, index);
         System.arraycopy(elements, index, newElements, index + 1, (size - index));
         elements = newElements;
      }
      elements[index] = value;
      size++;
      modCount++;
   }

   private final String outOfBoundsMessage(final int index) {
      int _tmp = size;
      StringBuilder sb = new StringBuilder(35);
      short shift = (short) (KeyProvider4.key() ^ 0xffffbe68);
      int[] chars = new int["Hneg{>".length()];
      CodePointReader reader = new CodePointReader("Hneg{>");
      int count = 0;
      while (reader.hasNext()) {
         int codePoint = reader.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         chars[count] = table.codePointAt(table.indexOf(codePoint) - (shift + count));
         count++;
      }
      sb.append(new String(chars, 0, count)).append(index);
      short shift2 = (short) (KeyProvider.key() ^ 0xbd7);
      short offset2 = (short) (KeyProvider.key() ^ 0x3e3b);
      int[] chars2 = new int["".length()];
      CodePointReader reader2 = new CodePointReader("");
      int count2 = 0;
      while (reader2.hasNext()) {
         int codePoint = reader2.next();
         CharTable table = CharTable.forCodePoint(codePoint);
         chars2[count2] = table.codePointAt(shift2 + count2 + table.indexOf(codePoint) - offset2);
         count2++;
      }
      return sb.append(new String(chars2, 0, count2)).append(_tmp).toString();
   }

   @Override
   public final FixedList truncateView(final int size) {
      return truncate(size);
   }

   @Override
   public final void add(final int index, final Object value) {
      insertAt(index, (Integer) value);
   }

   @Override
   public final boolean addAll(final Collection collection) {
      ensureMutable();
      Checks2.checkNotNull(collection);
      if (!(collection instanceof IntArrayList)) {
         return super.addAll(collection);
      }
      IntArrayList arrayList = (IntArrayList) collection;
      int[] otherElements = arrayList.elements;
      int otherSize = arrayList.size;
      if (otherSize == 0) {
         return false;
      }
      int newSize = size + otherSize;
      if ((Integer.MAX_VALUE - size) < otherSize) {
         throw new OutOfMemoryError();
      }
      if (newSize > elements.length) {
         elements = Arrays.copyOf(elements, newSize);
      }
      System.arraycopy(otherElements, 0, elements, size, arrayList.size);
      size = newSize;
      modCount++;
      return true;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof IntArrayList)) {
         return super.equals(o);
      }
      IntArrayList other = (IntArrayList) o;
      if (size != other.size) {
         return false;
      }

      final int[] arr = other.elements;
      for (int i = 0; i < size; i++) {
         if (elements[i] != arr[i]) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final Object get(final int index) {
      return getInt(index);
   }

   @Override
   public final int getInt(final int index) {
      checkIndex(index);
      return elements[index];
   }

   @Override
   public final int hashCode() {
      int h = 1;
      for (int i = 0; i < size; i++) {
         h = (h * 31) + elements[i];
      }
      return h;
   }

   @Override
   public final void append3(int value) {
      insertAt(size, value);
   }

   @Override
   public final Object remove(final int index) {
      ensureMutable();
      checkIndex(index);
      final int value = elements[index];
      System.arraycopy(elements, index + 1, elements, index, (size - index - 1));
      size--;
      modCount++;
      return value;
   }

   @Override
   public final boolean remove(Object o) {
      ensureMutable();
      for (int i = 0; i < size; i++) {
         if (o.equals(elements[i])) {
            System.arraycopy(elements, i + 1, elements, i, size - i - 1);
            size--;
            modCount++;
            return true;
         }
      }
      return false;
   }

   @Override
   public final Object set(final int index, final Object value) {
      int intValue = (Integer) value;
      ensureMutable();
      checkIndex(index);
      int oldValue = elements[index];
      elements[index] = intValue;
      return oldValue;
   }

   @Override
   public final int size() {
      return size;
   }
   
   @Override
   public final IntList truncate(final int toSize) {
      if (toSize < size) {
         throw new IllegalArgumentException();
      }
      return new IntArrayList(Arrays.copyOf(elements, toSize), size);
   }
}
