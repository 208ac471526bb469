/*
 * A fluent builder that fills a Chain with two Signature2 parts, decoding parameters and a serial
 * number, then wraps the built chain in a Sink and a Response.
 */
package app.core;

import java.math.BigInteger;

public class RequestBuilder5 {

    private Chain builder;

    public RequestBuilder5() {
        this.builder = new Chain();
    }

    public RequestBuilder5 withFirst(Signature2 first) {
        // A null argument is ignored, so any earlier non-null setting for that slot is kept rather
        // than cleared.
        if (first != null) {
            builder.setFirst(first);
        }
        return this;
    }

    public RequestBuilder5 withSecond(DecodingParams second) {
        if (second != null) {
            builder.setSecond(second);
        }
        return this;
    }

    public RequestBuilder5 withThird(Signature2 third) {
        if (third != null) {
            builder.setThird(third);
        }
        return this;
    }

    public RequestBuilder5 withSerial(BigInteger serial) {
        if (serial != null) {
            // The BigInteger is stored wrapped in an ASN1Integer.
            builder.setSerial(new ASN1Integer(serial));
        }
        return this;
    }

    public Response build() {
        return new Response(new Sink(builder.build()));
    }
}
