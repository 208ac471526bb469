/*
 * Accepts every cookie for every origin and does no validation. When parsing, it sets the flag on
 * holders that are ResponseListener instances. Its name is decoded at runtime.
 */
package app.core;

public class DefaultPolicy2 implements Filter {
    @Override
    public void parse(HttpMessage2 holder, String timestamp) throws CryptoException3 {
        if (holder instanceof ResponseListener) {
            ((ResponseListener) holder).onFlag(true);
        }
    }
    @Override
    public String getName() {
return StringDecoder.decodeByte("", (short) (SeedKeys.nextInt() ^ 0x5d2a));
    }
    @Override
    public boolean match(CookieEntry cookie, CookieOrigin origin) {
return true;
    }
    @Override
    public void validate(CookieEntry cookie, CookieOrigin origin) throws CryptoException3 {
        // no-op.
    }
}
