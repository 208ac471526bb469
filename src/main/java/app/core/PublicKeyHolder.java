/*
 * Key object that holds one BigInteger value and a KeyParameterSet. It can be built from another
 * key, from a public value with explicit parameters, from an encoded key-info structure, or from
 * raw P, Q, A and X values. Bag attributes live in a BagAttributeTable delegate. getEncoded writes
 * the value as reversed, little-endian bytes inside a structure naming the algorithm, and the
 * key-info constructor undoes that reversal when reading.
 */
package app.core;

import java.math.BigInteger;
import java.util.Enumeration;

public class PublicKeyHolder
        implements RsaPrivateKey2, BagAttributeCarrier
{
    /**
     * The value that getPrivateExponent returns and getEncoded encodes.
     */
    public BigInteger publicValue;
    public KeyParameterSet params;
    
    /**
     * Each holder has its own table, and all bag attribute calls are forwarded to it.
     */
    private BagAttributeCarrier delegate = new BagAttributeTable();
    
    public PublicKeyHolder(){}
    
    public PublicKeyHolder( final RsaPrivateKey2 key )
    {
        this.publicValue = key.getPrivateExponent();
        this.params = key.getParameters();
    }
    
    public PublicKeyHolder( final PublicKeyParams params,
                            final ParamsSpecWrapper dhParams )
    {
        this.publicValue = params.getPublicValue();
        this.params = dhParams;
        // params.getPublicValue() runs before this check, so a null params throws
        // NullPointerException first; a null dhParams throws IllegalArgumentException here.
        if( dhParams == null ){
            throw new IllegalArgumentException(
                StringDecoder.decodeWithSeed( "", (short) ( KeySeed.get() ^ 0x5402 ) ) );
        }
    }
    
    public PublicKeyHolder( final RequestConfig2 info )
    {
        final KeyAlgParameters params = new KeyAlgParameters(
                (Asn1Sequence) info.getAlgorithmId().getOptions() );
        final SettingsFrame derV =
                (SettingsFrame) info.getKeyData();
        final byte[] keyP = derV.getOctets();
        // the key bytes are stored in reverse order
        final byte[] reversed = new byte[keyP.length];
        for( int i = 0; i != reversed.length; i++ ){
            reversed[i] = keyP[reversed.length - 1 - i];
        }
        this.publicValue = new BigInteger( 1, reversed );
        
        this.params = ParamsSpecWrapper.fromParameters( params );
    }
    
    public PublicKeyHolder( final KeySpecValues params )
    {
        this.publicValue = params.getX();
        // P, Q and A are wrapped in a ParamsSpecWrapper, so getEncoded takes its branch that
        // writes parameter set ids.
        this.params = new ParamsSpecWrapper(
                new ParamsSpec(
                        params.getP(),
                        params.getQ(),
                        params.getA() ) );
    }
    
    @Override
    public void setBagAttribute( final AlgorithmIdentifier f,
                                 final AlgorithmParams3 rto )
    {
        this.delegate.setBagAttribute( f, rto );
    }
    
    @Override
    public Enumeration getBagAttributeKeys()
    {
        return( this.delegate.getBagAttributeKeys() );
    }
    
    @Override
    public AlgorithmParams3 getBagAttribute( final AlgorithmIdentifier f )
    {
        return( this.delegate.getBagAttribute( f ) );
    }
    
    @Override
    public BigInteger getPrivateExponent()
    {
        return( this.publicValue );
    }
    
    @Override
    public String getAlgorithm(){
        // decode the embedded string
        short key = (short) ( KeyMask.get() ^ 0xfffff3a5 );
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader( "" );
        int count = 0;
        while( reader.hasNext() ){
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of( ch );
            // Each code point is shifted down by twice key plus its position.
            codes[count] = charMapper.charFor( charMapper.codeOf( ch ) - ( key + key + count ) );
            count++;
        }
        return( new String( codes, 0, count ) );
    }
    
    @Override
    public byte[] getEncoded(){
        // toByteArray gives big-endian two's complement bytes and may add a leading zero byte for
        // the sign.
        final byte[] keyP = getPrivateExponent().toByteArray();
        // drop a leading sign byte and reverse the order
        final byte[] reversed = new byte[( keyP[0] == 0 ? keyP.length - 1 : keyP.length )];
        
        for( int i = 0; i != reversed.length; i++ ){
            reversed[i] = keyP[keyP.length - 1 - i];
        }
        
        final RequestConfig2 info;
        // Only ParamsSpecWrapper parameters are written with key and digest parameter set ids. Any
        // other parameters get the bare algorithm identifier.
        if( this.params instanceof ParamsSpecWrapper ){
            info = new RequestConfig2(
                    new NamePattern(
                            ModeConstants.KEY_ALGORITHM, new KeyAlgParameters(
                            new AlgorithmIdentifier(
                                    this.params.getKeyParamSetId() ),
                            new AlgorithmIdentifier(
                                    this.params.getDigestParamSetId() ) ).toPrimitive() ),
                    new SettingsFrame( reversed ) );
        }
        else{
            info = new RequestConfig2(
                    new NamePattern( ModeConstants.KEY_ALGORITHM ),
                    new SettingsFrame( reversed ) );
        }
        return info.getEncoded();
    }
    
    @Override
    public String getFormat(){
        // decode the embedded string
        short key = (short) ( KeyOffset.get() ^ 0x7594 );
        short offset = (short) ( KeyOffset.get() ^ 0x461a );
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader( "" );
        int count = 0;
        while( reader.hasNext() ){
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of( ch );
            // Each code point is shifted down by key plus its position, then up by offset.
            codes[count] = charMapper.charFor( charMapper.codeOf( ch ) - ( key + count ) + offset );
            count++;
        }
        return( new String( codes, 0, count ) );
    }
    
    @Override
    public KeyParameterSet getParameters(){
        return( this.params );
    }
}
