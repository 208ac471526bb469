/*
 * Wraps one value as a context-tagged sequence, choosing the inner tag number by argument type: 0
 * for AsnPrimitive, 1 for TaggedValue2, 2 for ApplicationTag.
 */
package app.core;

public class ResponseWrapper
        extends PairSequence2 {


    public ResponseWrapper(AsnPrimitive reasonCode) {
        super(Tags.CONTEXT, new ValueSet(new TaggedElement(false, 0, reasonCode)));

    }
    public ResponseWrapper(TaggedValue2 reasonCode) {
        super(Tags.CONTEXT, new ValueSet(new TaggedElement(false, 1, reasonCode)));

    }

    public ResponseWrapper(ApplicationTag reasonCode) {
        super(Tags.CONTEXT, new ValueSet(new TaggedElement(false, 2, reasonCode)));

    }
}
