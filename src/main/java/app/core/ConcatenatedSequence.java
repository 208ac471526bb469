package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A {@link ByteSequence} made of a left and a right part, kept as a tree of concatenations.
 */
public final class ConcatenatedSequence extends ByteSequence {
  /**
   * Concatenates two byte sequences. Short results are copied into a new flat sequence,
   * longer ones become nodes of the tree.
   *
   * @param left  First byte sequence.
   * @param right Second byte sequence.
   * @return A byte sequence formed from the concatenation of the two inputs.
   */
  public static ByteSequence concat(ByteSequence left, ByteSequence right) {
    if (right.size() == 0) {
      return left;
    }
    if (left.size() == 0) {
      return right;
    }
    int totalLength = left.size() + right.size();
    if (totalLength < 128) {
      return concatCopy(left, right);
    }

    if (left instanceof ConcatenatedSequence) {
      ConcatenatedSequence leftRope = (ConcatenatedSequence) left;
      // Copy the right child and the right sequence together when they are short.
      if (leftRope.right.size() + right.size() < 128) {
        ByteSequence newRight = concatCopy(leftRope.right, right);
        return new ConcatenatedSequence(leftRope.left, newRight);
      }

      // Attach the right sequence lower in the tree when the left side is deeper.
      if (leftRope.left.getDepth() > leftRope.right.getDepth()
        && leftRope.getDepth() > right.getDepth()) {
        ByteSequence combinedRope = new ConcatenatedSequence(leftRope.right, right);
        return new ConcatenatedSequence(leftRope.left, combinedRope);
      }
    }

    int newDepth = Math.max(left.getDepth(), right.getDepth()) + 1;
    if (totalLength >= fibonacciLengths[newDepth]) {
      return new ConcatenatedSequence(left, right);
    }

    // Too deep for its length, so the tree is rebalanced.
    return RopeBuilder.balance(new RopeBuilder(null), left, right);
  }

  /**
   * Copies both byte sequences into a new flat byte sequence.
   *
   * @param left  The left byte sequence
   * @param right The right byte sequence
   * @return A new byte sequence with the contents copied
   */
  private static ByteSequence concatCopy(ByteSequence left, ByteSequence right) {
    int leftSize = left.size();
    int rightSize = right.size();
    byte[] buffer = new byte[leftSize + rightSize];
    left.copyTo(buffer, 0, 0, leftSize);
    right.copyTo(buffer, 0, leftSize, rightSize);
    return ByteSequence.wrap(buffer);
  }

  /**
   * @param left  First byte sequence on the left of the data sequence.
   * @param right Second byte sequence on the right of the data sequence.
   */
  private ConcatenatedSequence(ByteSequence left, ByteSequence right) {
    this.left = left;
    this.right = right;
    leftLength = left.size();
    length = leftLength + right.size();
    depth = Math.max(left.getDepth(), right.getDepth()) + 1;
  }

  public ConcatenatedSequence(ByteSequence left, ByteSequence right, AccessMarker marker) {
    this(left, right);
  }

  public static ByteSequence leftOf(ConcatenatedSequence rope) {
    return rope.left;
  }

  public static int[] minLengths() {
    return fibonacciLengths;
  }

  public static ByteSequence rightOf(ConcatenatedSequence rope) {
    return rope.right;
  }

  /**
   * Minimum lengths of balanced sequences by depth, as Fibonacci numbers up to the largest
   * int value.
   */
  private static final int[] fibonacciLengths;

  static {
    List<Integer> numbers = new ArrayList<>();
    int f0 = 1;
    int f1 = 1;
    while (f1 > 0) { // stops once the sum overflows
      numbers.add(f1);
      int next = f0 + f1;
      f0 = f1;
      f1 = next;
    }
    numbers.add(Integer.MAX_VALUE);
    fibonacciLengths = new int[numbers.size()];
    for (int i = 0; i < fibonacciLengths.length; ++i) fibonacciLengths[i] = numbers.get(i);
  }

  private final ByteSequence left;
  private final ByteSequence right;
  private final int leftLength;
  private final int length;
  private final int depth;

  @Override public final int getDepth() {
    return depth;
  }

  @Override public final boolean isBalanced() {
    return length >= fibonacciLengths[depth];
  }

  /**
   * Returns the bytes from {@code beginIndex} up to {@code endIndex}.
   *
   * @param beginIndex Starting index.
   * @param endIndex   Ending index.
   * @return The subsequence.
   */
  @Override public final ByteSequence substring(int beginIndex, int endIndex) {
    int actualEndIndex = ByteSequence.checkRange(beginIndex, endIndex, length);
    if (actualEndIndex == 0) {
      return ByteSequence.EMPTY;
    }
    if (actualEndIndex == length) {
      return this;
    }
    // Recursively return substrings if they are entirely in a subsequence.
    if (endIndex <= leftLength) {
      return left.substring(beginIndex, endIndex);
    } else if (beginIndex  >= leftLength) {
      return right.substring(beginIndex - leftLength, endIndex - leftLength);
    } else {
      ByteSequence substitutedLeft = left.substring(beginIndex, left.size());
      ByteSequence substitutedRight = right.substring(0, endIndex - leftLength);
      return new ConcatenatedSequence(substitutedLeft, substitutedRight);
    }
  }

  @Override public final void copyInto(
      byte[] functionArray, int arrayOffset, int destinationOffset, int length) {
    if (arrayOffset + length <= leftLength) {
      left.copyInto(functionArray, arrayOffset, destinationOffset, length);
    } else if (arrayOffset  >= leftLength) {
      right.copyInto(functionArray, arrayOffset - leftLength, destinationOffset, length);
    } else {
      int leftByteCount = leftLength - arrayOffset;
      left.copyInto(functionArray, arrayOffset, destinationOffset, leftByteCount);
      right.copyInto(functionArray, 0, destinationOffset + leftByteCount, length - leftByteCount);
    }
  }

  @Override public final int size() {
    return length;
  }

  @Override public final byte byteAt(int index) {
    ByteSequence.checkIndex(index, length);
    if (index < leftLength) {
      return left.byteAt(index);
    } else {
      return right.byteAt(index - leftLength);
    }
  }

  /**
   * Writes the left and then the right part to {@code out}.
   *
   * @param out the sink to write to.
   * @throws IOException if an I/O error occurs.
   */
  @Override public final void writeTo(ByteSink out) throws IOException {
    left.writeTo(out);
    right.writeTo(out);
  }

  @Override public final MessageReader newInput() {
    return MessageReader.newInstance(new Segments(this));
  }

  @Override public final int partialHash(int h, int offset, int length) {
    if (offset + length <= leftLength) {
      return left.partialHash(h, offset, length);
    }
    if (offset >= leftLength) {
      return right.partialHash(h, offset - leftLength, length);
    }
    int leftLength = this.leftLength - offset;
    h = left.partialHash(h, offset, leftLength);
    return right.partialHash(h, 0, length - leftLength);
  }

  @Override public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ByteSequence)) {
      return false;
    }

    ByteSequence sequence = (ByteSequence) o;

    if (length != sequence.size()) {
      return false;
    }
    if (length == 0) {
      return true;
    }

    // Known hash codes that differ mean different contents.
    int pqrsHashCode = peekCachedHashCode();
    int sequenceHashCode = sequence.peekCachedHashCode();
    if (pqrsHashCode != 0 && sequenceHashCode != 0 && pqrsHashCode != sequenceHashCode) {
      return false;
    }

    return equals(new TreeIterator(this, null), new TreeIterator(sequence, null));
  }

  /**
   * Compares the leaves of this sequence with the leaves of another one of the same length.
   */
  private boolean equals(Iterator<Segment> seam, Iterator<Segment> sequence) {
    Segment thisSequence = seam.next();
    int thisOffset = 0;
    Segment thatSequence = sequence.next();
    int thatOffset = 0;
    int bytesRead = 0;

    while (true) {
      int thatSequenceRemaining = thatSequence.size() - thatOffset;
      int thisSequenceRemaining = thisSequence.size() - thisOffset;

      int needComparison = Math.min(thisSequenceRemaining, thatSequenceRemaining);
      boolean candidateEquals = thisOffset == 0
          ? thisSequence.equalsRange(thatSequence, thatOffset, needComparison)
          : thatSequence.equalsRange(thisSequence, thisOffset, needComparison);
      if (!candidateEquals) {
        return false;
      }
      bytesRead += needComparison;

      if (bytesRead < length) {
        if (needComparison == thisSequenceRemaining) {
          thisSequence = seam.next();
          thisOffset = 0;
        } else {
          thisOffset += needComparison;
        }
        if (needComparison == thatSequenceRemaining) {
          thatSequence = sequence.next();
          thatOffset = 0;
        } else {
          thatOffset += needComparison;
        }
      } else if (bytesRead == length) {
        break;
      } else {
        throw new IllegalStateException();
      }
    }
    return true;
  }
}
