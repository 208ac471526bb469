package app.core;

import java.net.InetSocketAddress;
import java.net.Proxy;

public final class Route3 {
    public final Headers address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route3(Headers headers, Proxy proxy, InetSocketAddress inetSocketAddress) {
        if (headers == null) {
            throw new NullPointerException(StringDecoder.decode("", (short) (KeyProviderD.key() ^ 0xfffff302)));
        } else if (proxy == null) {
            short s = (short) (KeyProviderD.key() ^ 0xffffdc1e);
            int[] codes = new int["".length()];
            CodePointScanner scanner = new CodePointScanner("");
            int i = 0;
            while (scanner.hasNext()) {
                int codePoint = scanner.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[i] = mapper.encode(s + s + s + i + mapper.decode(codePoint));
                i++;
            }
            throw new NullPointerException(new String(codes, 0, i));
        } else if (inetSocketAddress != null) {
            this.address = headers;
            this.proxy = proxy;
            this.socketAddress = inetSocketAddress;
        } else {
            short s = (short) (KeySourceD.key() ^ 0xffffe898);
            short s1 = (short) (KeySourceD.key() ^ 0xffffdeaf);
            int[] codes = new int["".length()];
            CodePointScanner scanner = new CodePointScanner("");
            int i = 0;
            while (scanner.hasNext()) {
                int codePoint = scanner.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[i] = mapper.encode(s + i + mapper.decode(codePoint) - s1);
                i++;
            }
            throw new NullPointerException(new String(codes, 0, i));
        }
    }

    public Proxy getProxy() {
        return this.proxy;
    }

    public Headers getAddress() {
        return this.address;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Route3)) {
            return false;
        }
        Route3 other = (Route3) obj;
        if (this.address.equals(other.address) && this.proxy.equals(other.proxy) && this.socketAddress.equals(other.socketAddress)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return (((((this.address.hashCode() + 527) * 31) + this.proxy.hashCode()) * 31) + this.socketAddress.hashCode());
    }

    public boolean requiresTunnel() {
        return (this.address.sslSocketFactory != null) && (this.proxy.type() == Proxy.Type.HTTP);
    }

    public InetSocketAddress getSocketAddress() {
        return this.socketAddress;
    }
}
