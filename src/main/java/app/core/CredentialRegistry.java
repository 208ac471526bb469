/*
 * Builds a CertificateStore from a base header table plus request parameters. buildHeaders starts
 * from a clone of the base table, so its puts leave the base untouched, and fills KEY_ID and
 * DATA_ID from params only when the table lacks them.
 */
package app.core;

import java.util.Hashtable;
import java.util.Map;

public class CredentialRegistry implements StoreProvider {

	final private Hashtable headers;

    public CredentialRegistry() {
        this.headers = new Hashtable();
    }

    public CredentialRegistry(CertificateStore headers) {
        // A null store gives an empty base table.
        this.headers = (headers != null) ? headers.toHashtable() : new Hashtable();
    }

    @Override
    public CertificateStore create(final Map params) {

        return new CertificateStore(buildHeaders(params));
    }

    public Hashtable buildHeaders(final Map params) {

        final Hashtable ret = (Hashtable)headers.clone();
        
        if (! ret.containsKey(AttributeIds.KEY_ID)) {

            // params must map this name to a BaseKey or the cast throws ClassCastException; the
            // pair is stored under its own first element.
            final BaseKey value = (BaseKey)params.get(StringDecoder.decodeSingle("", (short)(KeyProvider2.getKey() ^ 0xffffc71e)));
            final PairSequence2 dv = new PairSequence2(AttributeIds.KEY_ID, new ValueSet(value));
            ret.put(dv.getFirst(), dv);
        }
        
        if (! ret.containsKey(AttributeIds.DATA_ID)) {

            short keymat = (short)(KeyProvider4.getKey() ^ 0xffffdd3d);
            String t = "";
            int name[] = new int[t.length()];
            int j = 0;
            for (CodePointIterator i = new CodePointIterator(t); i.hasNext();) {
                int codePoint = i.nextCodePoint();
                CharDecoder c = CharDecoder.forCodePoint(codePoint);
                name[j] = c.transform(c.shiftFor(codePoint) - (keymat + keymat + j));
                ++j;
            }
            // Read as a byte array and wrapped in a BufferedStreamReader before being stored under
            // DATA_ID.
            final byte[] value = (byte[])params.get(new String(name, 0, j));

            final PairSequence2 k = new PairSequence2(AttributeIds.DATA_ID, new ValueSet(new BufferedStreamReader(value)));
            ret.put(k.getFirst(), k);
        }

        return ret;
	}
}
