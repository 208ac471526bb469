/*
 * Holds a Diffie-Hellman public value y together with its group parameters p and g, exposed
 * through both DHPublicKey and PublicKeyType. Every constructor reduces its input to y plus a
 * DhParameterSet of p and g, so any private-value length in a source DHParameterSpec is not kept.
 * getEncoded rebuilds the encoding from these fields on each call. writeState and readState save
 * and restore the same three numbers in the order y, p, g.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPublicKeySpec;

public class PublicKeyImpl
        implements PublicKeyType, DHPublicKey {
    public static final long SERIAL_ID = 8712728417091216948L;

    private BigInteger y;
    private DhParameterSet params;

    /**
     * Both arguments are stored as given, with no null or range checks.
     */
    public PublicKeyImpl(BigInteger y, DhParameterSet params) {
        this.y = y;
        this.params = params;
    }

    public PublicKeyImpl(DHPublicKey key) {
        this.y = key.getY();
        this.params = new DhParameterSet(key.getParams().getP(), key.getParams().getG());
    }

    public PublicKeyImpl(DHPublicKeySpec spec) {
        this.y = spec.getY();
        this.params = new DhParameterSet(spec.getP(), spec.getG());
    }

    public PublicKeyImpl(PublicKeySpecImpl spec) {
        this.y = spec.getValue();
        this.params = new DhParameterSet(spec.getParams().getP(), spec.getParams().getG());
    }

    /**
     * Reuses the other key's DhParameterSet instance instead of building a new one.
     */
    public PublicKeyImpl(PublicKeyType publicKey) {
        this.y = publicKey.getY();
        this.params = publicKey.getParameters();
    }

    public PublicKeyImpl(PublicKeyParameters spec) {
        this.y = spec.getY();
        this.params = new DhParameterSet(spec.getParameters().getP(), spec.getParameters().getG());
    }


    public PublicKeyImpl(EncodedSource info) {
        // The parameters are parsed before y, so an options field that is not a sequence fails
        // with a cast error before the key value is read.
        ParameterSequence dhSpec = new ParameterSequence((Asn1Sequence)info.getAlgorithm().getOptions());

        try {
            y = ((IntValue)info.getParsedPublicKey()).getValue();
        } catch (IOException e) {
            short key = (short) (KeyProvider.key() ^ 0x3e29);
            int[] chars = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int i = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.nextCodePoint();
                CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
                chars[i] = decoder.transform(key + key + i + decoder.shiftFor(codePoint));
                i++;
            }
            String message = new String(chars, 0, i);
            throw new IllegalArgumentException(message);
        }
        this.params = new DhParameterSet(dhSpec.getP(), dhSpec.getG());
    }

    /**
     * The write order here must match readState: y first, then p, then g.
     */
    private void writeState(ObjectOutputStream out)
            throws IOException {
        out.writeObject(getY());
        out.writeObject(params.getP());
        out.writeObject(params.getG());
    }

    private void readState(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        // Values are read back in write order; swapping the two reads below would silently
        // exchange p and g.
        y = (BigInteger) in.readObject();
        params = new DhParameterSet(
                (BigInteger) in.readObject(), (BigInteger) in.readObject());
    }

    /**
     * @return the parameters associated with this public key.
     */
    @Override
    public DhParameterSet getParameters() {
        return this.params;
    }

    @Override
    public String getAlgorithm() {
        return StringDecoder.decodeText("", (short) (KeyProvider4.key() ^ 0xffffffb8));
    }

    /**
     * Returns the encoded form of this key.
     */
    @Override
    public byte[] getEncoded() {
        // Encodes an algorithm identifier carrying the DH key OID and a sequence of p and g,
        // followed by y as an integer.
        return new EncodedSource(new AlgorithmId(AlgorithmOids.dhKeyAlgorithm, new ParameterSequence(params.getP(), params.getG()).toPrimitive()), new IntValue(y)).getEncodedBytes();
    }

    @Override
    public String getFormat() {
        short key = (short) (KeyProvider2.key() ^ 0xffffc165);
        short offset = (short) (KeyProvider2.key() ^ 0xffff9c60);
        int[] chars = new int["".length()];
        CodePointIterator iterator = new CodePointIterator("");
        int i = 0;
        while (iterator.hasNext()) {
            int codePoint = iterator.nextCodePoint();
            CharDecoder decoder = CharDecoder.forCodePoint(codePoint);
            chars[i] = decoder.transform(key + i + decoder.shiftFor(codePoint) - offset);
            i++;
        }
        return new String(chars, 0, i);
    }

    /**
     * @return the public key parameters
     */
    @Override
    public DHParameterSpec getParams() {
        // Builds a new DHParameterSpec from the stored p and g on each call.
        return new DHParameterSpec(params.getP(), params.getG());
    }

    /**
     * @return the public key, y
     */
    @Override
    public BigInteger getY() {
        return this.y;
    }
}
