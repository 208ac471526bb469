/*
 * Checks the default DNS lookup against the system resolver: localhost must give only loopback
 * addresses, and a null name must throw UnknownHostException. Also checks that PunycodeDecoder
 * turns an encoded label, given without its xn-- prefix, into its Unicode form.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import org.junit.Test;

/** The client's default DNS asks the system resolver; Punycode labels decode to Unicode. */
public class HostLookupTest {

    @Test
    public void defaultDnsResolvesLocalhostAndRefusesNoName() throws Exception {
        assertFalse(Dns.DEFAULT.lookupAllHosts("localhost").isEmpty());
        for (InetAddress address : Dns.DEFAULT.lookupAllHosts("localhost")) {
            assertEquals(true, address.isLoopbackAddress());
        }
        try {
            Dns.DEFAULT.lookupAllHosts(null);
            throw new AssertionError("no host name was accepted");
        } catch (UnknownHostException expected) {
        }
    }

    @Test
    public void punycodeLabelDecodes() {
        assertEquals("b\u00fccher", new PunycodeDecoder().decode("bcher-kva"));
        assertEquals("m\u00fcnchen", new PunycodeDecoder().decode("mnchen-3ya"));
    }
}
