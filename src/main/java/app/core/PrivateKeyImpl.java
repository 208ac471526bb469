/*
 * Diffie-Hellman private key holding a private value and DhParams with the prime P and generator
 * G. It can be built from JCE keys and specs, from the library's own key types, or from a decoded
 * key-info structure. getEncoded wraps the parameters and value into a RequestConfig2 and encodes
 * it, and the RequestConfig2 constructor reads that same layout back. The serialization helpers
 * write and read the value, P and G in a fixed order, and the bag-attribute methods delegate to a
 * separate BagAttributes store.
 */
package app.core;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.util.Enumeration;

import javax.crypto.interfaces.DHPrivateKey;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.DHPrivateKeySpec;

public class PrivateKeyImpl
    implements PrivateKeyType, DHPrivateKey, AttributeCarrier
{
    /**
     * Created by the field initializer, so the store exists whichever constructor is used.
     */
    private BagAttributes attributes = new BagAttributes();

    public static final long SERIAL_VERSION = 4819350091141529678L;
    public DhParams params;
    public BigInteger privateValue;

    public PrivateKeyImpl()
    {
    }

    public PrivateKeyImpl(DHPrivateKey privKey)
    {
        this.privateValue = privKey.getX();
        this.params = new DhParams(privKey.getParams().getP(), privKey.getParams().getG());
    }

    public PrivateKeyImpl(DHPrivateKeySpec privSpec)
    {
        this.privateValue = privSpec.getX();
        this.params = new DhParams(privSpec.getP(), privSpec.getG());
    }

    public PrivateKeyImpl(DhPublicKeyParameters pubKey)
    {
        this.privateValue = pubKey.getY();
        this.params = new DhParams(pubKey.getParams().getP(), pubKey.getParams().getG());
    }

    public PrivateKeyImpl(RequestConfig2 info)
    {
        // The algorithm options must be an Asn1Sequence and the private key a PrivateValueWrapper;
        // any other type fails with ClassCastException.
        DhDomainAsn params = new DhDomainAsn((Asn1Sequence) info.getAlgorithm().getOptions());

        PrivateValueWrapper     derV = (PrivateValueWrapper) info.getPrivateKey();

        this.privateValue = derV.getValue();
        this.params = new DhParams(params.getP(), params.getG());
    }

    public PrivateKeyImpl(PrivateKeySpecImpl keySpec)
    {
        privateValue = keySpec.getPrivateValue();
        params = new DhParams(keySpec.getParams().getP(), keySpec.getParams().getG());
    }

    public PrivateKeyImpl(PrivateKeyType privKey)
    {
        privateValue = privKey.getX();
        // Shares the source key's DhParams object instead of building a new one.
        params = privKey.getDHParams();
    }

    private void writeState(
        ObjectOutputStream out)
        throws IOException
    {
        // The order is X, P, G, and readState must read in exactly this order.
        out.writeObject(this.getX());
        out.writeObject(this.params.getP());
        out.writeObject(this.params.getG());
    }

    private void readState(
        ObjectInputStream in)
        throws IOException, ClassNotFoundException 
    {
        this.privateValue = (BigInteger)in.readObject();
        // Java evaluates arguments left to right, so the first read is P and the second G,
        // matching writeState.
        this.params = new DhParams((BigInteger)in.readObject(),(BigInteger)in.readObject());
    }

    @Override
    public void setBagAttribute(AlgorithmIdentifier oid, AlgorithmParams3 attribute)
    {
        attributes.setBagAttribute(oid, attribute);
    }

    @Override
    public DhParams getDHParams()
    {
        return params;
    }

    @Override
    public String getFormat()
    {
        short seed = (short) (KeySeed.value() ^ 0x60f4);
        int[] codes = new int["".length()];
        CharIterator chars = new CharIterator("");
        int count = 0;
        // decode the stored text one code point at a time
        while (chars.hasNext()) {
            int codePoint = chars.nextCodePoint();
            CharCodec codec = CharCodec.of(codePoint);
            codes[count] = codec.fromIndex(codec.toIndex(codePoint) - (seed + seed + count));
            count++;
        }
        return new String(codes, 0, count);
    }

    @Override
    public Enumeration getBagAttributeKeys() {
        return attributes.getBagAttributeKeys();
    }

    @Override
    public AlgorithmParams3 getBagAttribute(AlgorithmIdentifier oid) {
        return attributes.getBagAttribute(oid);
    }

    @Override
    public String getAlgorithm()
    {
        return StringDecoder.decode("", (short) (KeySourceD.next() ^ 0xffff8b7a));
    }

    @Override
    public byte[] getEncoded()
    {
        // The encoding pairs an algorithm identifier built from Keys.twelfth and the encoded P and
        // G domain with the private value, which is the shape the RequestConfig2 constructor
        // parses.
        return new RequestConfig2(new NamePattern(Keys.twelfth, new DhDomainAsn(params.getP(), params.getG()).getEncoding()), new PrivateValueWrapper(getX()))
            .encodeSafe();
    }

    @Override
    public DHParameterSpec getParams()
    {
        // A new DHParameterSpec is built from the stored P and G on each call.
        return new DHParameterSpec(params.getP(), params.getG());
    }

    @Override
    public BigInteger getX()
    {
        return privateValue;
    }
}
