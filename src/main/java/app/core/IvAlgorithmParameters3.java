/*
 * Produces AlgorithmParameters holding a fresh random 8-byte IV, from a provider held in
 * ProviderHolder; the algorithm name is built from a stored string at run time. Initialising with
 * a parameter spec is always refused with InvalidAlgorithmParameterException.
 */
package app.core;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

public class IvAlgorithmParameters3 extends AlgorithmParamsSpi{
    @Override
    public AlgorithmParameters engineGenerateParameters(){
        byte[] iv = new byte[8];

        // random comes from AlgorithmParamsSpi. It is created only when unset, so an existing
        // source is reused.
        if( random == null ){
            random = new SecureRandom();
        }

        random.nextBytes( iv );

        // decode the algorithm name
        short key = (short) ( KeyMask.get() ^ 0xffff8f2f );
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader( "" );
        int count = 0;
        while( reader.hasNext() ){
            int ch = reader.next();
            CharMapper charMapper = CharMapper.of( ch );
            // Each code point is shifted up by twice key plus its position.
            codes[count] = charMapper.charFor( key + key + count + charMapper.codeOf( ch ) );
            count++;
        }
        String algorithm = new String( codes, 0, count );

        try{
            AlgorithmParameters params = AlgorithmParameters.
                    getInstance(
                            algorithm, ProviderHolder.provider );
            params.init( new IvParameterSpec( iv ) );
            return params;
        } catch( Exception e ){
            // Rethrown unchecked, with only the message of the failure carried over.
            throw new RuntimeException( e.getMessage() );
        }
    }

    @Override
    public void engineInit( AlgorithmParameterSpec paramSpec, SecureRandom random )
            throws InvalidAlgorithmParameterException{
        // Every spec, null included, is rejected, so parameters come only from
        // engineGenerateParameters.
        throw
            new InvalidAlgorithmParameterException(
                StringDecoder.decodeWithMask( "", (short) ( KeySeed.get() ^ 0x145d ) ) );
    }
}
