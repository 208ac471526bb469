/*
 * Supplies CharsetConverter instances. responseBodyConverter passes on the charset given at
 * construction, which is null with the no-argument constructor. apply builds a converter that uses
 * neither the resolver nor that charset.
 */
package app.core;

import java.nio.charset.Charset;

public class CharsetConverterFactory implements Mapper, ConverterFactory {
    private final Charset charset;

    public CharsetConverterFactory() {
        this(null);
    }

    public CharsetConverterFactory(Charset charset) {
        this.charset = charset;
    }

    @Override
    public KeyAlgorithm responseBodyConverter(ErrorContext errorContext) {
        return new CharsetConverter(this.charset);
    }

    @Override
    public KeyAlgorithm apply(Resolver resolver) {
        return new CharsetConverter();
    }
}
