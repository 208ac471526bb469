/*
 * Writes one header whose value is fixed when the object is built. The value is either a default
 * text, or the given values joined in list order with a separator. write adds that header only
 * when the context lacks it and the client config is enabled.
 */
package app.core;

import java.io.IOException;
import java.util.List;

public class JoinedHeaderInterceptor implements Writeable {

    private final String value;

    /**
     * Constructs a new {@link JoinedHeaderInterceptor} without values.
     */
    public JoinedHeaderInterceptor() {
        this(null);
    }

    /**
     * Constructs a new {@link JoinedHeaderInterceptor} for the given
     * values.
     *
     * @param   values
     *          a list of values.
     */
    public JoinedHeaderInterceptor(final List<String> values) {
        // A null or empty list both fall back to the same decoded default text, so the no-argument
        // constructor and an empty list behave alike.
        if (values == null || values.isEmpty()) {
            value = StringDecoder.Text("", (short)(0xffffb0eb ^ KeyProviderD.key()));
        } else {
            final StringBuilder sb = new StringBuilder();

            for (int i = 0; i < values.size(); i++) {
                // The separator goes only between entries: for [a, b, c] this gives a, sep, b,
                // sep, c, with none at the start or end.
                if (i > 0) {
                    sb.append(StringDecoder.decodeWithKeys("", (short)(19245 ^ SeedKeys.seed()), (short)(3532 ^ SeedKeys.seed())));
                }

                sb.append(values.get(i));
            }

            value = sb.toString();
        }
    }

    @Override
    public void write(final Context4 context, final ErrorContext errorContext) throws HttpException, IOException {
        final ClientConfig clientConfig = ClientContext.adapt(errorContext).getConfig();
        final String headerName = StringDecoder.decode("", (short)(0xffffcb29 ^ KeyProviderD.key()));

        // An existing header of the same name is never overwritten, and a disabled config
        // suppresses the header entirely.
        if (!context.containsHeader(headerName) && clientConfig.isEnabled()) {
            context.addHeader(headerName, value);
        }
    }
}
