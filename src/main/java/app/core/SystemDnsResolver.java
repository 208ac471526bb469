/*
 * Dns implementation that resolves a host name to every address the platform resolver returns. A
 * null host name is rejected with UnknownHostException and is never passed to the platform.
 */
package app.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class SystemDnsResolver implements Dns {
    @Override
    public List<InetAddress> lookupAllHosts(String hostname) throws UnknownHostException {
        if (hostname != null) {
            // Arrays.asList gives a fixed-size list backed by the returned array, so callers
            // cannot add or remove entries.
            return Arrays.asList(InetAddress.getAllByName(hostname));
        }
        short left = (short)(KeySourceD.nextKey() ^ 0xffffd69c);
        int[] codes = new int["".length()];
        CodePointReader rdr = new CodePointReader("");
        int idx = 0;
        while (rdr.hasNext()) {
            int code = rdr.nextCodePoint();
            CharDecoder dec = CharDecoder.forCodePoint(code);
            // The message is built by tripling the key and adding the position to each code
            // point's shift.
            codes[idx] = dec.transform(left + left + left + idx + dec.shiftFor(code));
            idx++;
        }
        String key = new String(codes, 0, idx);
        throw new UnknownHostException(key);
    }
}
