package app.core;

import java.io.IOException;
import java.net.InetAddress;

public class ProxyAuthenticator2 implements Writeable {
    /** Adds the host entry to the request when it is missing. */
    @Override
    public void write(Context4 ctx, ErrorContext exchange)
        throws HttpException, IOException {
        Checks.requireNonNull(ctx, StringDecoder.decodeH("", (short) (SeedKeys.nextInt() ^ 0x76d7)));

        TypedBundle d = TypedBundle.wrap(exchange);

        Attributes attr = ctx.asKeyParams().getListeners();
        String name = ctx.asKeyParams().getServerName();

        short nameKey = (short) (KeyProviderD.nextLong() ^ 0xffff9abb);
        int[] nameChars = new int["".length()];
        CodePointReader nameReader = new CodePointReader("");
        int nameLength = 0;
        while (nameReader.hasNext()) {
            int codePoint = nameReader.next();
            CharShift shift = CharShift.of(codePoint);
            nameChars[nameLength] = shift.fromIndex(shift.toIndex(codePoint) - (nameKey + nameKey + nameLength));
            nameLength++;
        }

        if (!name.equalsIgnoreCase(new String(nameChars, 0, nameLength)) || !attr.contains(KnownAttributes.HOST_OPTIONAL)) {
            String key = StringDecoder.decodeJ("", (short) (SeedKeys.nextInt() ^ 0x3aa3), (short) (SeedKeys.nextInt() ^ 0x25c5));
            if (!ctx.hasItem(key)) {
                ConnectionSpec spec = d.getConnectionSpec();
                if (spec == null) {
                    Route rt = d.getRoute();
                    if (rt instanceof Connection) {
                        Connection conn = (Connection) rt;
                        InetAddress proxyAddr = conn.getAddress();
                        int port = conn.getPort();

                        if (proxyAddr != null) {
                            spec = new ConnectionSpec(proxyAddr.getHostName(), port);
                        }
                    }

                    if (spec == null) {
                        if (attr.contains(KnownAttributes.HOST_OPTIONAL)) {
                            return;
                        } else {
                            short errorKey = (short) (SeedKeys.nextInt() ^ 0x4326);
                            short errorOffset = (short) (SeedKeys.nextInt() ^ 0x6ea5);
                            int[] errorChars = new int["".length()];
                            CodePointReader errorReader = new CodePointReader("");
                            int errorLength = 0;
                            while (errorReader.hasNext()) {
                                int codePoint = errorReader.next();
                                CharShift shift = CharShift.of(codePoint);
                                errorChars[errorLength] = shift.fromIndex(errorKey + errorLength + shift.toIndex(codePoint) + errorOffset);
                                errorLength++;
                            }
                            throw new FilterException(new String(errorChars, 0, errorLength));
                        }
                    }
                }

                ctx.putValue(key, spec.getKey());
            }
        }
    }
}
