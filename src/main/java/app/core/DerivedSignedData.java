/*
 * Builds signed data from either parsed key parameters or a raw signature, pairing each with a
 * CipherSetup made from digest info or from a signer name and options.
 */
package app.core;

import java.io.IOException;

public class DerivedSignedData extends SignedDataBase
{
    public DerivedSignedData(SecretKeyParams a_verificationSignerInfo)
            throws IOException
    {
        super(a_verificationSignerInfo, new CipherSetup(a_verificationSignerInfo.getDigestInfo().getAlgorithm(), a_verificationSignerInfo.getDigestInfo()));
    }

    public DerivedSignedData(byte[] a_signature, NamePattern a_signerName, EncodingOptions a_options)
    {
        super(a_signature, new CipherSetup(a_signerName, a_options));
    }
}
