/*
 * Builds one request when it is created and runs it through a pipeline for each fetch. The request
 * is made with Algorithms.DEFAULT from the bytes of a Fetcher built from the config and IP
 * address. fetch runs it through the Pipeline with the given Encryptor. It takes the encoded
 * result and wraps it in a ContextTag, then a TaggedValue, then a ContentInfoWrapper. withFilter
 * adds filters to the same pipeline and returns this for chaining.
 */
package app.core;

import java.io.IOException;

public class ResponseFetcher {
    private Pipeline pipeline;
    private Request4 request;
    public ResponseFetcher(RequestConfig2 config, IpAddress ipAddress) {
        Fetcher fetcher = new Fetcher(config, ipAddress);

        try {
            request = new Request4(Algorithms.DEFAULT, fetcher.toBytes());
        } catch (IOException e) {
            // An IOException from serializing the fetcher becomes an unchecked
            // IllegalStateException with a decoded message, so construction fails outright.
            short key = (short) (KeyProviderD.key() ^ 0xffffd012);
            short offset = (short) (KeyProviderD.key() ^ 0xffff8d4e);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int index = 0;
            while (reader.hasNext()) {
                int code = reader.next();
                CharMapper mapper = CharMapper.of(code);
                codes[index] = mapper.fromCode(key + index + mapper.toCode(code) - offset);
                index++;
            }
            String message = new String(codes, 0, index);
            throw new IllegalStateException(message);
        }

        pipeline = new Pipeline();
    }

    public ContentInfoWrapper fetch(Encryptor encryptor) throws CryptoException{

        // The same request object is reused on every call; only the encryptor changes.
        Bytes bytes = Bytes.of(pipeline.execute(request, encryptor).getResult().getEncoded());

        return new ContentInfoWrapper(new TaggedValue(new ContextTag(bytes)));
    }

    public ResponseFetcher withFilter(Filter2 filter) {
        pipeline.addFilter(filter);
        return this;
    }
}
