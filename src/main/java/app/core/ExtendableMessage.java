/*
 * Protocol-buffer style message base that keeps fields it could not parse in a FieldArray keyed by
 * field number. parseUnknownField skips a field in the reader, captures its raw bytes with the tag
 * and groups them under that number; writeTo and getSerializedSize walk the array in index order,
 * and getExtension reads a typed value from it. Cloning runs from clone into copyMessage, which
 * takes the base class's cloneMessage result and then has ArrayUtils.cloneInto fill it from this
 * message.
 */
package app.core;

import java.io.IOException;

public abstract class ExtendableMessage<M extends ExtendableMessage<M>>
        extends ProtoMessageBase {
    public FieldArray extensions;

    public final <T> T getExtension(
            Extension<M, T> extension) {
        if (extensions == null) {
            return null;
        }
        // The low three bits of a tag hold the wire type, so tag >>> 3 is the field number; tag 26
        // gives field 3.
        FieldData extensionField =
                extensions.get(extension.tag >>> 3);
        if (extensionField == null) {
            return null;
        }
        return extensionField.getValue(extension);
    }

	@Override
    public void writeTo(ProtoWriter output) throws IOException {

        // With nothing stored, nothing is written.
        if (extensions == null) {
            return;
        }

        for (int i = 0; i < extensions.size(); i++) {
            extensions.dataAt(i).writeTo(output);
        }
    }

	@SuppressWarnings("unchecked")
    public M copyMessage() throws CloneNotSupportedException {
        M copy = (M) super.cloneMessage();
		ArrayUtils.cloneInto((M) this, copy);
        return copy;
    }

	@Override
	public ProtoMessageBase cloneMessage() throws CloneNotSupportedException {
		return (ExtendableMessage) clone();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copyMessage();
	}

	public final boolean parseUnknownField(
            ProtoReader input,
            int tag) throws IOException {
        // Taken before skipping so the captured bytes cover exactly the skipped field; start 10
        // and end 15 capture 5 bytes.
        int startPos = input.getPosition();

        // A false from skipField is passed straight back and nothing is recorded.
        if (!input.skipField(tag)) {
            return false;
        }

        int fieldNumber = tag >>> 3;

        UnknownFieldData unknownField =
                new UnknownFieldData(tag,
                        input.getData(
                                startPos, input.getPosition() - startPos));

        FieldData extensionField = null;

        // The array is created on the first unknown field; later fields with the same number
        // append to the same FieldData.
        if (extensions == null) {
            extensions = new FieldArray();
        } else {
            extensionField = extensions.get(fieldNumber);
        }

        if (extensionField == null) {
            extensionField = new FieldData();
            extensions.put(fieldNumber, extensionField);
        }

        extensionField.addUnknownField(unknownField);

        return true;
    }

    @Override
    public int getSerializedSize() {
        // Only stored extension fields count, so with none the size is 0.
        int size = 0;

        if (extensions != null) {
            for (int i = 0; i < extensions.size(); i++) {
                size += extensions.dataAt(i).computeSerializedSize();
            }
        }

        return size;
    }
}
