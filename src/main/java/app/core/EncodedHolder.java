/*
 * Holds a ContentWrapper, built directly or parsed from DER bytes, and exposes its encoding,
 * version and algorithm parameters. Parsing failures from the wrapper's factory surface as
 * IOExceptions that carry a fixed prefix. getDecoded converts parameters into a DecodedParameters
 * object only for the CipherMode identifier. Equality and hashing delegate entirely to the wrapped
 * content.
 */
package app.core;

import java.io.IOException;

public class EncodedHolder
{
    private ContentWrapper content;


    public EncodedHolder(ContentWrapper contentInfo) {
        this.content = contentInfo;
    }

    private EncodedHolder(DerStream input) throws IOException {
        // decode the error message prefix
        short _k1 = (short) (XorBase.value() ^ 0xffff9756);
        short _k2 = (short) (XorBase.value() ^ 0xffffc482);
        final String _t = "";
        int[] _s = new int[_t.length()];
        CodePointIterator _it = new CodePointIterator(_t);
        int _l = 0;
        int _c;
        while (_it.hasNext())
        {
            _c = _it.nextCodePoint();
            CharDecoder _r = CharDecoder.forCodePoint(_c);
            _s[_l] = _r.transform(_k1 + _l + _r.shiftFor(_c) - _k2);
            _l++;
        }
        String _m = new String(_s, 0, _l);


        try {
            content =  ContentWrapper.getInstance(input.readObject());
        } catch (IllegalArgumentException e) {
            // Both IllegalArgumentException and ClassCastException become a WrappedIOException
            // with the prefix and the original message, so callers of the byte constructor handle
            // them as IOException.
            throw new WrappedIOException(_m + e.getMessage(), e);
        } catch (ClassCastException e) {
            throw new WrappedIOException(_m + e.getMessage(), e);
        }

    }

    public EncodedHolder(byte[] encodedKeyInfo) throws IOException {
        this(new DerStream(encodedKeyInfo));
    }

    public Object getDecoded() throws ChainedException2 {

        final AlgorithmIdentifier2 algorithmIdentifier = content.getAlgorithmIdentifier();

        // Content without an algorithm identifier yields null rather than an exception.
        if(algorithmIdentifier==null){
            return null;
        }

        if (algorithmIdentifier.getAlgorithm().equals(CipherMode.IDENTIFIER)) {
            try {
                // The parameters' raw contents are parsed again into an AsnObject2 before being
                // read as a ParameterStructure; any failure in these steps becomes a
                // ChainedException2 whose message appends the cause.
                AsnObject2 rOctets = AsnObject2.fromBytes(algorithmIdentifier.getParameters().getContents());
                return new DecodedParameters(ParameterStructure.getInstance(rOctets));
            } catch (Exception e) {
                throw new ChainedException2((new StringBuilder(StringDecoder.decodeText("",
                        (short) (XorKey.value() ^ 0x4bc3)))).append(e).toString(), e);

            }
        }

        // Any other algorithm returns the parameters object unconverted.
        return algorithmIdentifier.getParameters();

    }

    /**
     * Returns the encoded form of the wrapped content.
     *
     * @return a byte encoding.
     * @throws IOException in the case the encoding cannot be generated.
     */
    public byte[] getEncoded() throws IOException {
        return content.encodeDefault();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof EncodedHolder)) {
            return false;
        }

        EncodedHolder other = (EncodedHolder) obj;

        return this.content.equals(other.content);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    public int getVersion() {

        return this.content.getVersion().getValue().intValue();

    }
}
