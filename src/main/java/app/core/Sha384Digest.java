/*
 * Request type built from a name produced at run time, the size 384 and a new RequestConfig.
 */
package app.core;

public class Sha384Digest extends BaseRequest {
    /**
     * Builds the name with a per-code-point loop that adds the position and two KeySourceD-derived
     * offsets to each shift.
     */
    private static String decodeName() {
        short offset1 = (short)(KeySourceD.nextState() ^ 0xffff874a);
        short offset2 = (short)(KeySourceD.nextState() ^ 0xfffffadd);
        int count = 0;
        int[] chars = new int["".length()];
        for (CodePointIterator it = new CodePointIterator(""); it.hasNext();) {
            int codePoint = it.next();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            int shift = decoder.shiftFor(codePoint);
            int decoded = decoder.transform(shift + count + offset1 + offset2);
            chars[count++] = decoded;
        }
        //Initialize String and return
        return new String(chars,0,count);
    }
    
    public Sha384Digest() {
        // Each instance gets its own RequestConfig.
        super(decodeName(), 384, new RequestConfig());
    }
}
