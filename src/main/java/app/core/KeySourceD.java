/*
 * Holds the state of a sixteen-word xorshift generator in public static fields and uses it to
 * produce one int seed per process. On first use, getSeed runs the generator ten times under a
 * lock and caches the last output. Every later call, and every alias method that forwards to it,
 * returns that same cached value without advancing the state. The decodeWith methods return their
 * text unchanged and ignore their keys.
 */
package app.core;

public class KeySourceD
{
    /**
     * The sixteen words act as a circular array, addressed through getState and setState by index
     * 0 to 15.
     */
    public static long state0 = 7863575486590018608L;
    public static long state1 = 5614997252181465182L;
    public static long state2 = 3435025929177303433L;
    public static long state3 = 5970663300052019578L;
    public static long state4 = 927427711997581844L;
    public static long state5 = 1951243067792748541L;
    public static long state6 = 5928691550779763251L;
    public static long state7 = 2367361156727006272L;
    public static long state8 = 6160238553548790326L;
    public static long state9 = 9041765924667277931L;
    public static long state10 = 2640593543642380484L;
    public static long state11 = 1428363731150763552L;
    public static long state12 = 7069685996750382581L;
    public static long state13 = 3629057850497550285L;
    public static long state14 = 1077273466793106983L;
    public static long state15 = 8951903478431750106L;
    /**
     * seeded and seedValue cache the generator output; seedValue keeps its initial value until the
     * first getSeed call.
     */
    public static boolean seeded = false;
    public static long seedValue = 16L;
    /**
     * Index of the word read as the current state. mixNext advances it before writing, so each
     * step overwrites the word after the one it read.
     */
    public static int cursor = 0;
    public static Object lock = new Object();

    /**
     * Indices outside 0 to 15 fall to default and change nothing.
     */
    public static void setState(int index, long value) {
        switch (index) {
        case 0:
            state0 = value;
            break;
        case 1:
            state1 = value;
            break;
        case 2:
            state2 = value;
            break;
        case 3:
            state3 = value;
            break;
        case 4:
            state4 = value;
            break;
        case 5:
            state5 = value;
            break;
        case 6:
            state6 = value;
            break;
        case 7:
            state7 = value;
            break;
        case 8:
            state8 = value;
            break;
        case 9:
            state9 = value;
            break;
        case 10:
            state10 = value;
            break;
        case 11:
            state11 = value;
            break;
        case 12:
            state12 = value;
            break;
        case 13:
            state13 = value;
            break;
        case 14:
            state14 = value;
            break;
        case 15:
            state15 = value;
            break;
        default:
            break;
        }
    }

    /**
     * Returns 0 for an index outside 0 to 15.
     */
    public static long getState(int index) {
        long value = 0;
        switch (index) {
        case 0:
            value = state0;
            break;
        case 1:
            value = state1;
            break;
        case 2:
            value = state2;
            break;
        case 3:
            value = state3;
            break;
        case 4:
            value = state4;
            break;
        case 5:
            value = state5;
            break;
        case 6:
            value = state6;
            break;
        case 7:
            value = state7;
            break;
        case 8:
            value = state8;
            break;
        case 9:
            value = state9;
            break;
        case 10:
            value = state10;
            break;
        case 11:
            value = state11;
            break;
        case 12:
            value = state12;
            break;
        case 13:
            value = state13;
            break;
        case 14:
            value = state14;
            break;
        case 15:
            value = state15;
            break;
        default:
            break;
        }
        return value;
    }

    // Xorshift step over the sixteen state words
    public static long mixNext() {
        long currentState = getState(cursor);
        // The & 15 wraps the cursor, so 15 advances to 0.
        cursor = (cursor + 1) & 15;
        long nextState = getState(cursor);
        // Shifts bind tighter than XOR, so this is nextState ^ (nextState << 31). The later lines
        // use arithmetic right shifts, which copy the sign bit.
        long mixedState = nextState ^ nextState << 31;
        int newCursor = cursor;
        mixedState ^= currentState ^ mixedState >> 11;
        mixedState ^= currentState >> 30;
        setState(newCursor, mixedState);
        // The product wraps modulo 2^64. The word just written is returned multiplied, while the
        // stored state stays unmultiplied.
        return getState(cursor) * 1181783497276652981L;
    }

    public static int getSeed(){
        // The outer test skips the lock once seeded. The inner test stops a thread that waited on
        // the lock from mixing again. Starting from cursor 0, the ten steps leave it at 10.
        if (!seeded) {
            synchronized (lock) {
                if (!seeded) {
                    for (long i = 0; i < 10L; i++) {
                        seedValue = mixNext();
                    }
                    seeded = true;
                }
            }
        }
        // Only the low 32 bits of the last output are returned; the callers shown here then cast
        // to short, which keeps just the low 16.
        return (int) seedValue;
    }

    /**
     * None of these aliases advances the generator, so each returns the same number as getSeed.
     */
    public static int get() {
        return getSeed();
    }

    public static int getSource() {
        return getSeed();
    }

    public static int key() {
        return getSeed();
    }

    public static int next() {
        return getSeed();
    }

    public static int nextInt() {
        return getSeed();
    }

    public static int nextKey() {
        return getSeed();
    }

    public static int nextKeySource() {
        return getSeed();
    }

    public static int nextRandom() {
        return getSeed();
    }

    public static int nextSeed() {
        return getSeed();
    }

    public static int nextSeedValue() {
        return getSeed();
    }

    public static int nextShort() {
        return getSeed();
    }

    public static int nextState() {
        return getSeed();
    }

    public static int nextValue() {
        return getSeed();
    }

    public static int seed() {
        return getSeed();
    }

    public static int seedShort() {
        return getSeed();
    }

    public static int sourceKey() {
        return getSeed();
    }

    public static int stateValue() {
        return getSeed();
    }

    public static int value() {
        return getSeed();
    }


    /**
     * Returns text as passed; keys is never read.
     */
    public static String decodeWithKeys(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKey(String text, Object... keys) {
        return text;
    }

    public static String decodeWithKeyPair(String text, Object... keys) {
        return text;
    }

    public static String decodeWithMasks(String text, Object... keys) {
        return text;
    }

    public static String decodeWithShift(String text, Object... keys) {
        return text;
    }
}
