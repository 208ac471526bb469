/*
 * Fills a lookup table in the constructor: three string pairs are built at runtime and each pair
 * is stored as a key-value entry in this raw HashMap. Each string comes from a loop over the code
 * points of a literal, which shifts each code point by a short key from a shared XOR source and by
 * its position, then collects the results. One key comes from StringDecoder.decodePair instead.
 */
package app.core;

import java.util.HashMap;

/**
 * The raw HashMap type makes put an unchecked call, which is why the warning is suppressed.
 */
@SuppressWarnings({"serial", "unchecked"})
public class AlgorithmNameMap extends HashMap
{

    public  AlgorithmNameMap()
    {
        // each entry's key and value are decoded at runtime
        short _k1 = (short) (XorKey.value() ^ 0x48b3);
        final String _t = "";
        // The array is sized by UTF-16 length, which is never less than the code-point count, so
        // it cannot overflow and only the first _l slots are used.
        int[] _s = new int[_t.length()];
        CodePointIterator _it = new CodePointIterator(_t);
        int _l = 0;
        while (_it.hasNext())
        {
            final int _c = _it.nextCodePoint();
            CharDecoder _r = CharDecoder.forCodePoint(_c);
            // The subtracted amount is twice _k1 plus the position _l, so it grows by one for each
            // later code point.
            _s[_l] = _r.transform(_r.shiftFor(_c) - (_k1 + _k1 + _l));
            _l++;
        }
        String _m1 = new String(_s, 0, _l);

        short _k2 = (short) (XorBase.value() ^ 0xffff8f8d);
        short _k3 = (short) (XorBase.value() ^ 0xffffceb6);
        final String _t2 = "";
        int[] _s2 = new int[_t2.length()];
        CodePointIterator _it2 = new CodePointIterator(_t2);
        int _l2 = 0;
        while (_it2.hasNext())
        {
            final int _c2 = _it2.nextCodePoint();
            CharDecoder _r2 = CharDecoder.forCodePoint(_c2);
            _s2[_l2] = _r2.transform(_r2.shiftFor(_c2) - (_k2 + _l2) + _k3);
            _l2++;
        }
        String _m2 = new String(_s2, 0, _l2);
        // Entries are added in order; if two built keys were equal, HashMap would keep only the
        // later value.
        this.put(_m1,_m2);
        short _k4 = (short) (XorKey.value() ^ 0x457);
        short _k5 = (short) (XorKey.value() ^ 0x2600);
        final String _t3 = "";
        int[] _s3 = new int[_t3.length()];
        CodePointIterator _it3 = new CodePointIterator(_t3);
        int _l3 = 0;
        while (_it3.hasNext())
        {
            final int _c3 = _it3.nextCodePoint();
            CharDecoder _r3 = CharDecoder.forCodePoint(_c3);
            _s3[_l3] = _r3.transform(_k4 + _l3 + _r3.shiftFor(_c3) + _k5);
            _l3++;
        }
        String _m3 = new String(_s3, 0, _l3);
        short _k6 = (short) (XorBase.value() ^ 0xffffa7b2);
        final String _t4 = "";
        int[] _s4 = new int[_t4.length()];
        CodePointIterator _it4 = new CodePointIterator(_t4);
        int _l4 = 0;
        while (_it4.hasNext())
        {
            final int _c4 = _it4.nextCodePoint();
            CharDecoder _r4 = CharDecoder.forCodePoint(_c4);
            _s4[_l4] = _r4.transform(_k6 + _l4 + _r4.shiftFor(_c4));
            _l4++;
        }
        String _m4 = new String(_s4, 0, _l4);
        this.put(_m3, _m4);
        String _m5 = StringDecoder.decodePair("", (short) (XorMask.value() ^ 0xffffa982),
                (short) (XorMask.value() ^ 0xffffd225));
        short _k7 = (short) (XorMask.value() ^ 0xffffb749);
        final String _t6 = "";
        int[] _s6 = new int[_t6.length()];
        CodePointIterator _it6 = new CodePointIterator(_t6);
        int _l6 = 0;
        while (_it6.hasNext())
        {
            final int _c6 = _it6.nextCodePoint();
            CharDecoder _r6 = CharDecoder.forCodePoint(_c6);
            // The third value's shift subtracts three times _k7 plus the position.
            _s6[_l6] = _r6.transform(_r6.shiftFor(_c6) - (_k7 + _k7 + _k7 + _l6));
            _l6++;
        }
        String _m6 = new String(_s6, 0, _l6);
        this.put(_m5, _m6);
    }
}
