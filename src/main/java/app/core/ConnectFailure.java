package app.core;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.util.Arrays;

public class ConnectFailure extends InterruptedIOException {
    private static final long serialVersionUID = -4816682903149535989L;
    private final ConnectionSpec failedRoute;

    public ConnectFailure() {
        this.failedRoute = null;
    }

    public ConnectFailure(String str) {
        super(str);
        this.failedRoute = null;
    }

    public ConnectFailure(IOException iOException, ConnectionSpec connectionSpec, InetAddress... inetAddressArr) {
        super(buildMessage(iOException, connectionSpec, inetAddressArr));
        this.failedRoute = connectionSpec;
        initCause(iOException);
    }

    private static String buildMessage(IOException iOException, ConnectionSpec connectionSpec, InetAddress[] inetAddressArr) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decodePair("", (short) (KeyProvider.key() ^ 0x73f9), (short) (KeyProvider.key() ^ 0x427e)));
        String routeText;
        if (connectionSpec != null) {
            routeText = connectionSpec.describe();
        } else {
            short s1 = (short) (KeySourceD.key() ^ 0xffffdf65);
            short s2 = (short) (KeySourceD.key() ^ 0xffffa435);
            int[] codes = new int["".length()];
            CodePointScanner scanner = new CodePointScanner("");
            int i = 0;
            while (scanner.hasNext()) {
                int codePoint = scanner.next();
                GlyphMapper mapper = GlyphMapper.forCodePoint(codePoint);
                codes[i] = mapper.encode(s1 + i + mapper.decode(codePoint) + s2);
                i++;
            }
            routeText = new String(codes, 0, i);
        }
        stringBuilder.append(routeText);
        stringBuilder.append((inetAddressArr != null && inetAddressArr.length > 0) ? StringDecoder.decodeShifted("", (short) (SeedKeys.key() ^ 0x23e)) + Arrays.asList(inetAddressArr) : "");
        stringBuilder.append((iOException == null || iOException.getMessage() == null) ? StringDecoder.decodeMasked("", (short) (SeedKeys.key() ^ 0x3701)) : StringDecoder.decodeMixed("", (short) (KeyProvider.key() ^ 0x50fb), (short) (KeyProvider.key() ^ 0x2bf1)) + iOException.getMessage());
        return stringBuilder.toString();
    }

    public ConnectionSpec getFailedRoute() {
        return this.failedRoute;
    }
}
