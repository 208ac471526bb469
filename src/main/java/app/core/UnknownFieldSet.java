package app.core;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {

	/**
	 * Reads fields from {@code input} until an end-group tag or the end of
	 * the input.
	 * 
	 * @param input
	 *            the reader to parse from
	 * @return this instance
	 * @throws IOException
	 *             if reading fails
	 */
	private final UnknownFieldSet mergeFrom(final MessageReader input) throws IOException {
		while (true) {
			final int tag = input.readTag();
			if (tag == 0 || !mergeField(tag, input)) {
				break;
			}
		}
		return this;
	}

	// ================================================================
	// Private constructor and instance stuff.

	/** Constructs a new, empty, mutable {@code UnknownFieldSet}. */
	private UnknownFieldSet() {
		this(0, new int[8], new Object[8], true);

	}

	private UnknownFieldSet(final int count, final int[] tags,
			final Object[] objects, final boolean mutable) {
		this.count = count;
		this.tags = tags;
		this.objects = objects;
		this.mutable = mutable;
	}

	private static final UnknownFieldSet DEFAULT_INSTANCE = new UnknownFieldSet(0, new int[0], new Object[0], false);

	/** @return a new, empty, mutable UnknownFieldSet instance. */
	public static UnknownFieldSet newInstance() {
		return new UnknownFieldSet();
	}

	public static UnknownFieldSet concat(final UnknownFieldSet first, final UnknownFieldSet second) {
		final int count = first.count + second.count;

		int[] tags = Arrays.copyOf(first.tags, count);
		System.arraycopy(second.tags, 0, tags, first.count, second.count);

		Object[] objects = Arrays.copyOf(first.objects, count);
		System.arraycopy(second.objects, 0, objects, first.count, second.count);

		return new UnknownFieldSet(count, tags, objects, true);
	}

	/** @return the shared empty, immutable UnknownFieldSet instance. */
	public static UnknownFieldSet getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	/** The number of elements in this set. */
	private int count;
	/** Tags of the stored fields. */
	private int[] tags;
	/** Values of the stored fields, parallel to {@code tags}. */
	private Object[] objects;

	/** Mutable, until #makeImmutable is called. */
	private boolean mutable;

	/**
	 * Once the size gets returned this cached value is returned from there on.
	 * -1 indicates that the size hasn't been computed.
	 */
	private int memoizedSize = -1;

	@Override
	public final boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (!(obj instanceof UnknownFieldSet)) {
			return false;
		}

		final UnknownFieldSet other = (UnknownFieldSet) obj;
		if (count != other.count) {
			return false;
		}

		final int[] tags = this.tags;
		final int[] otherTags = other.tags;
		for (int i = 0, size = count; i < size; i++) {
			if (tags[i] != otherTags[i]) {
				return false;
			}
		}

		final Object[] objects = this.objects;
		final Object[] otherObjects = other.objects;
		for (int i = 0, size = count; i < size; i++) {
			if (!objects[i].equals(otherObjects[i])) {
				return false;
			}
		}

		return true;
	}

	@Override
	public final int hashCode() {
		int result = 17;
		result = 31 * result + count;
		result = 31 * result + Arrays.hashCode(tags);
		result = 31 * result + Arrays.deepHashCode(objects);
		return result;
	}

	/** Make this {@code UnknownFieldSet} immutable. */
	public final void makeImmutable() {
		mutable = false;
	}

	/** Serializes the set and writes it to {@code output}. */
	public final void writeTo(final CodedOutputStream output) throws IOException {
		for (int i = 0, size = count; i < size; i++) {
			final int tag = tags[i];
			final int fieldNumber = tag >>> 3;

			// the low three bits of a tag hold the wire type
			switch (tag & 7) {
			case 0: // varint
				output.writeUInt64(fieldNumber, (Long) objects[i]);
				break;
			case 5: // fixed32
				output.writeFixed32(fieldNumber, (Integer) objects[i]);
				break;
			case 1: // fixed64
				output.writeFixed64(fieldNumber, (Long) objects[i]);
				break;
			case 2: // length-delimited
				output.writeBytes(fieldNumber, (ByteSequence) objects[i]);
				break;
			case 3: // start group
				output.writeTag(fieldNumber, 3);
				((UnknownFieldSet) objects[i]).writeTo(output);
				output.writeTag(fieldNumber, 4);
				break;
			default:
				throw InvalidProtocolBufferException.invalidWireType();
			}
		}
	}

	/**
	 * Returns the number of bytes {@link #writeTo} produces.
	 * <p>
	 * <b>Note:</b> The returned value is cached here.
	 */
	public final int getSerializedSize() {
		final int size = memoizedSize;
		if (size != -1) {
			return size;
		}

		int result = 0;
		for (int i = 0,   s = count; i < s; i++) {
			final int tag = tags[i];
			final int fieldNumber = tag >>> 3;

			switch (tag & 7) {
			case 0: // varint
				result += CodedOutputStream.computeUInt64Size(fieldNumber, (Long) objects[i]);
				break;
			case 5: // fixed32
				result += CodedOutputStream.computeFixed32Size(fieldNumber, (Integer) objects[i]);
				break;
			case 1: // fixed64
				result += CodedOutputStream.computeFixed64Size(fieldNumber, (Long) objects[i]);
				break;
			case 2: // length-delimited
				result += CodedOutputStream.computeBytesSize(fieldNumber, (ByteSequence) objects[i]);
				break;
			case 3: // start group
				result += CodedOutputStream.computeTagSize(fieldNumber) * 2
						+ ((UnknownFieldSet) objects[i]).getSerializedSize();
				break;
			default:
				throw new IllegalStateException(InvalidProtocolBufferException.invalidWireType());
			}
		}
		memoizedSize = result;
		return result;
	}

	/** Internal helper method for writing text format output. */
	public final void printWithIndent(final StringBuilder buffer, final int indent) {
		for (int i = 0, size = count; i < size; i++) {
			final int tag = tags[i];
			final int fieldNumber = tag >>> 3;
			TextFormatPrinter.printField(buffer, indent,  String.valueOf(fieldNumber), objects[i]);
		}
	}

	/**
	 * Parses one field with the given tag from {@code input} and appends it.
	 * Returns false when the tag ends a group.
	 */
	public final boolean mergeField(final int tag, final MessageReader input) throws IOException {
		if (!mutable) {
			throw new UnsupportedOperationException();
		}

		final int fieldNumber = tag >>> 3;
		switch (tag & 7) {
		case 0: // varint
			append( tag, input.readInt64());
			return true;
		case 5: // fixed32
			append( tag, input.readFixed32());
			return true;
		case 1: // fixed64
			append(tag, input.readFixed64());
			return true;
		case 2: // length-delimited
			append( tag, input.readBytes());
			return true;
		case 3: // start group
			final UnknownFieldSet subFields = new UnknownFieldSet();
			subFields.mergeFrom(input);
			input.checkLastTagWas(fieldNumber << 3 | 4);
			append( tag, subFields);
			return true;
		case 4: // end group
			return false;
		default:
			throw InvalidProtocolBufferException.invalidWireType();
		}
	}

	private void append(final int tag, final Object object) {
		if (count == tags.length) {
			final int increment = count < 4 ? 8 : count >> 1;
			final int size = count + increment;
			tags = Arrays.copyOf(tags, size);
			objects = Arrays.copyOf(objects, size);
		}
		tags[count] = tag;
		objects[count] = object;

		count++;
	}
}
