/*
 * Checks the port rule in both directions. match decides whether a stored cookie goes to an
 * origin. validate throws IllegalCookieException for a cookie set from an origin whose port is not
 * in its list.
 */
package app.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** A cookie that names its ports goes back only to one of them; one set from an unlisted port is refused. */
public class CookiePortRuleTest {

    private static final class PortCookie implements CookieEntry, ExtendedCookie {
        private final int[] ports;

        PortCookie(int... ports) {
            this.ports = ports;
        }

        @Override public String getPath() { return "/"; }
        @Override public int[] getPorts() { return ports; }
        /**
         * Answers true for every attribute name, so any attribute check the rule makes finds the
         * port list set.
         */
        @Override public boolean containsAttribute(String name) { return true; }
    }

    @Test
    public void cookieGoesOnlyToItsPorts() throws Exception {
        Filter rule = new TokenParamHandler();
        PortCookie cookie = new PortCookie(80, 8443);
        assertTrue(rule.match(cookie, new CookieOrigin(8443, "/")));
        assertFalse(rule.match(cookie, new CookieOrigin(9000, "/")));

        rule.validate(cookie, new CookieOrigin(80, "/"));
        try {
            rule.validate(cookie, new CookieOrigin(9000, "/"));
            throw new AssertionError("a cookie from an unlisted port was accepted");
        } catch (IllegalCookieException expected) {
        }
    }
}
