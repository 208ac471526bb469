/*
 * Unbounded queue built from fixed-size arrays linked together. offer writes at the producer
 * index; when the current array has no free slot, it opens a new array of the same length, stores
 * a link to it in the old array's extra last slot, and leaves a marker in the slot it would have
 * used. poll and peek read at the consumer index and, on meeting that marker, follow the link and
 * continue at the same index in the new array. Indices only grow and are masked into array
 * offsets.
 */
package app.core;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableMpscQueue<T> implements Pollable<T> {


    public final int producerMask;
    public final int consumerMask;

    public final AtomicLong producerIndex = new AtomicLong();
    public final AtomicLong consumerIndex = new AtomicLong();

    public AtomicReferenceArray<Object> producerBuffer;
    /**
     * Producer index below which offer stores without probing any slots; look-ahead raises it and
     * resize resets it.
     */
    public long producerLimit;
    public AtomicReferenceArray<Object> consumerBuffer;

    /**
     * Distance offer probes ahead for an empty slot before widening its fast-path window.
     */
    public int lookAheadStep;

    public static final int maxLookAheadStep = Integer.getInteger(
        StringDecoder.decodeKey("", (short) (SeedKeys.seedValue() ^ 0x6fab)), 
        4096
    );

    private static final Object jumpMarker = new Object();

    public GrowableMpscQueue(int capacity) {
        // E.g. capacity 10 rounds up to 16, giving mask 15 and array length 17: offsets 0 to 15
        // hold elements, offset 16 holds the link, lookAheadStep is 4 and producerLimit is 14.
        int p2capacity = Pow2.roundUpPow2(Math.max(8, capacity));
        int mask = p2capacity - 1;
        
        AtomicReferenceArray<Object> buffer = new AtomicReferenceArray<Object>(p2capacity + 1);
        this.producerBuffer = buffer;
        this.producerMask = mask;
        
        setLookAheadStep(p2capacity);
        
        this.consumerBuffer = buffer;
        this.consumerMask = mask;
        this.producerLimit = mask - 1;
        soProducerIndex(0L);
    }

   
    private T readNewBufferElement(AtomicReferenceArray<Object> buffer, long index, int mask) {
        // Switches the consumer to the linked array but, unlike pollFromNextBuffer, leaves the
        // element and the consumer index in place.
        consumerBuffer = buffer;
        int offset = calcElementIndex(index, mask);
        Object value = lvElement(buffer, offset);
        return (T) value;
    }

    private static int calcElementIndex(long producerIndex, int mask) {
        int offset = ((int) producerIndex) & mask;
        return toIndex(offset);
    }

    private boolean storeAndAdvance(AtomicReferenceArray<Object> buffer, T value, long p, int offset) {
        soElement(buffer, offset, value);
        soProducerIndex(p + 1);
        return true;
    }

    private long loadConsumerIndex() {
        return consumerIndex.get();
    }

    private void setLookAheadStep(int capacity) {
        // E.g. capacity 16 gives 4; capacity 65536 gives 16384, which is cut to 4096 under the
        // default cap.
        lookAheadStep = Math.min(capacity / 4, maxLookAheadStep);
    }

    private static void soElement(AtomicReferenceArray<Object> buffer, int offset, Object value) {
        buffer.lazySet(offset, value);
    }

    private long readConsumerIndex() {
        return consumerIndex.get();
    }

    private void soProducerIndex(long newIndex) {
        producerIndex.lazySet(newIndex);
    }

    private void soConsumerIndex(long newIndex) {
        consumerIndex.lazySet(newIndex);
    }

    private static <E> Object lvElement(AtomicReferenceArray<Object> buffer, int offset) {
        return buffer.get(offset);
    }

    private long loadProducerIndex() {
        return producerIndex.get();
    }

    @SuppressWarnings("unchecked")
    private T pollFromNextBuffer(AtomicReferenceArray<Object> nextBuffer, long index, int mask) {
        consumerBuffer = nextBuffer;

        int offset = calcElementIndex(index, mask);
        Object val = lvElement(nextBuffer, offset);
        if (val != null) {
            soElement(nextBuffer, offset, null);
            soConsumerIndex(index + 1);
        }
        return (T) val;
    }

    private static int toIndex(int index) {
        return index;
    }

    private void linkNextBuffer(AtomicReferenceArray<Object> buffer, AtomicReferenceArray<Object> nextBuffer) {
        int nextBufferIndex = toIndex(buffer.length() - 1);
        soElement(buffer, nextBufferIndex, nextBuffer);
    }

    private AtomicReferenceArray<Object> lookupNextBuffer(AtomicReferenceArray<Object> buffer, int mask) {
        int nextBufferIndex = toIndex(mask);
        AtomicReferenceArray<Object> nextBuffer = (AtomicReferenceArray<Object>) lvElement(buffer, nextBufferIndex);
        soElement(buffer, nextBufferIndex, null);
        return nextBuffer;
    }

    private long lvProducerIndex() {
        return producerIndex.get();
    }

    private void resize(AtomicReferenceArray<Object> oldBuffer, long pIndex, int offset, T e, long pBufferLimit){
        int newBufferLength = oldBuffer.length();
        AtomicReferenceArray<Object> newBuffer = new AtomicReferenceArray<Object>(newBufferLength);
        producerBuffer = newBuffer;
        // Lets the producer fill the rest of the new array: e.g. pIndex 40 with mask 15 allows
        // fast stores while the index stays below 54.
        producerLimit = pIndex + pBufferLimit - 1;
        // The element and the link are written before the marker, so a consumer that meets the
        // marker can follow the link to the element.
        soElement(newBuffer, offset, e);
        linkNextBuffer(oldBuffer, newBuffer);
        soElement(oldBuffer, offset, jumpMarker);
        soProducerIndex(pIndex + 1);
    }

    @Override
    public void clear() {
        // Keeps polling until nothing is returned and the two indices agree.
        while (poll() != null || !isEmpty()) {
            
        }
    }

    @Override
    public boolean isEmpty() {
        return lvProducerIndex() == readConsumerIndex();
    }

    public T peek() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        long index = loadConsumerIndex(); 
        int mask = consumerMask;

        int offset = calcElementIndex(index, mask);
        Object val = lvElement(buffer, offset);
        // Following the marker moves consumerBuffer to the new array, so peek changes consumer
        // state even though it removes nothing.
        if (val == jumpMarker) {
            AtomicReferenceArray<Object> nextBuffer = lookupNextBuffer(buffer, mask + 1);
            return readNewBufferElement(nextBuffer, index, mask);
        }
        return (T) val;
    }

    @Override
    public boolean offer(final T e) {
        if (e == null) {
            throw new NullPointerException(StringDecoder.decodeText("", (short) (KeyProvider.nextInt() ^ 0x20aa)));
        }

        AtomicReferenceArray<Object> buffer = producerBuffer;
        long index = loadProducerIndex();
        int mask = producerMask;

        int offset = calcElementIndex(index, mask);
        boolean isWithinProducerLimit = index < producerLimit;
        if (isWithinProducerLimit) {
            return storeAndAdvance(buffer, e, index, offset);
        }

        long pLookAheadStep = (lookAheadStep + index);
        // Probes lookAheadStep slots ahead; if that slot is empty, the limit is raised so the
        // following offers take the fast path. E.g. index 14 and step 4 probe offset 18 & 15 = 2,
        // and the limit becomes 17.
        if (lvElement(buffer, calcElementIndex(pLookAheadStep, mask)) == null) { 
            
            producerLimit = pLookAheadStep - 1; 
            return storeAndAdvance(buffer, e, index, offset);
        } else if (lvElement(buffer, calcElementIndex(index + 1, mask)) == null) { 
            return storeAndAdvance(buffer, e, index, offset);
        } else {
            resize(buffer, index, offset, e, mask);
            return true;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public T poll() {
        AtomicReferenceArray<Object> buffer = consumerBuffer;
        long index = loadConsumerIndex(); 
        int mask = consumerMask;

        int offset = calcElementIndex(index, mask);
        Object val = lvElement(buffer, offset);
        boolean isNextBuffer = val == jumpMarker;

        if (val == null && !isNextBuffer) {
            return null;
        } else if (isNextBuffer) {
            AtomicReferenceArray<Object> nextBuffer = lookupNextBuffer(buffer, mask + 1);
            return pollFromNextBuffer(nextBuffer, index, mask);
        }
        
        soElement(buffer, offset, null);
        soConsumerIndex(index + 1); 
        return (T) val;
    }

    public int size() {

        // Rereads the consumer index until it is unchanged around the producer read, so the
        // difference is taken from a consistent pair.
        long after = readConsumerIndex();
        while (true) {
            long before = after;
            long currentProducerIndex = lvProducerIndex();
            after = readConsumerIndex();
            if (before == after) {
                return (int) (currentProducerIndex - after);
            }
        }

    }

    

    @Override
    public boolean compareAndSet(T expect, T update) {
        AtomicReferenceArray<Object> a = producerBuffer;
        long index = lvProducerIndex();
        int mask = producerMask;

        long pIndex2 = index + 2;
        if (lvElement(a, calcElementIndex(pIndex2, mask)) == null) { 
            
            int offset = calcElementIndex(index, mask);
            soElement(a, offset + 1, update);
            soElement(a, offset, expect);
            soProducerIndex(pIndex2);
        } else {
            int newBufferLength = a.length();
            AtomicReferenceArray<Object> b = new AtomicReferenceArray<Object>(newBufferLength);
            producerBuffer = b;
            int k = calcElementIndex(index, mask);
            soElement(b, k + 1, update);
            soElement(b, k, expect);
            linkNextBuffer(a, b); 
            soElement(a, k, jumpMarker);
            soProducerIndex(pIndex2); 
        }
        return true;
    }


}
