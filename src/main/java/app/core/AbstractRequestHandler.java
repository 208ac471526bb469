/*
 * Assembles a response from three configured values: the provider plus the default entry form a
 * namespace pattern, and the key store is nested under that namespace. Subclasses build the
 * session sequence and an optional payload from the nested pattern. The header is derived from the
 * endpoint's algorithm and public key data.
 */
package app.core;

public abstract class AbstractRequestHandler implements Filter2 {
    private DecodingParams endpoint;
    private AttributeType keyStore;
    private AttributeType provider;

    public abstract AsnObject createPayload(NamePattern namePattern) throws CryptoException;

    public abstract Asn1Sequence createSession(NamePattern namePattern, NamePattern namePattern2, RequestContext requestContext) throws CryptoException;

    public AbstractRequestHandler(AttributeType keyStore, DecodingParams endpoint, AttributeType provider) {
        this.endpoint = endpoint;
        this.keyStore = keyStore;
        this.provider = provider;
    }

    @Override
    public Response respond(RequestContext context) throws CryptoException {
        ResponseHeader header = new ResponseHeader(buildRequestSpec(this.endpoint));
        AsnVector identifier = new AsnVector();
        identifier.add(this.provider);
        identifier.add(Defaults3.DEFAULT);
        NamePattern namespace = new NamePattern(this.provider, Defaults3.DEFAULT);
        NamePattern keyStoreId = new NamePattern(this.keyStore, namespace);
        // Order matters to subclasses: the session is built before the payload, and both receive
        // the same nested key-store pattern.
        Asn1Sequence session = createSession(keyStoreId, namespace, context);
        AsnObject payload = createPayload(keyStoreId);
        // A null payload is not an error; the body is simply built without a settings frame.
        if (payload != null) {
            return new Response(new ResponseBody(header, new SettingsFrame(payload), keyStoreId, session));
        }
        return new Response(new ResponseBody(header, null, keyStoreId, session));
    }

    public RequestSpec buildRequestSpec(DecodingParams keyPacket) {
        // Pairs the algorithm's pattern spec with the default entry and attaches the encoded
        // public key bytes.
        return new RequestSpec(new NamePattern(keyPacket.getAlgorithm().toPatternSpec(), Defaults3.DEFAULT), keyPacket.getPublicKeyData().encode());
    }
}
