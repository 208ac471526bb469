/*
 * Reads DER-encoded certificate structures from a stream one after another and turns each into a
 * CertificatePair. setInputStream must run first. readNext peeks one byte to detect the end of the
 * stream and then hands the rewound stream to the parser. readCertificates repeats readNext until
 * it returns null.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateParsingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class describing a CertificateReader.
 *
 */
public class CertificateReader extends CertificateReaderBase
{

    private InputStream iS = null;

    private CertificatePair parseCertificate(InputStream iI) throws IOException, CertificateParsingException
    {
        DerStream dI = new DerStream(iI, StreamLimits.forStream(iI));
        CertificatePairHolder crt = CertificatePairHolder.fromAsn1(
                                                (Asn1Sequence)dI.readObject());

        return new CertificatePair(crt);
    }

	/**
	 * Returns a Collection() of CertificatePair objects.
     *
     * @return certs Collection
	 */

    @Override
	public Collection readCertificates() throws CertificateReadException
	{
		Collection certs = new ArrayList();
        for (;;)
        {
          CertificatePair x = (CertificatePair)readNext();
          if (x == null)
              break;

          certs.add(x);
        }

		return certs;
	}

	/**
	 * Read the next CertificatePair object.
     *
     * @return CertificatePair
     *
	 */
    @Override
	public Object readNext() throws CertificateReadException
	{
        try
        {
            // Mark before peeking so that reset can rewind the tag byte for the parser. This is
            // why setInputStream insists on a stream that supports mark.
            iS.mark(10);
            int tag = iS.read();
            if (tag == -1)
                return null;

            iS.reset();

            return parseCertificate(iS);
        }
        catch (Exception e)
        {
            // Any failure surfaces as CertificateReadException, including a stream that was never
            // set or an object that is not a sequence, and any certificates already collected by
            // readCertificates are lost.
            throw new CertificateReadException(e.toString(), e);
        }
    }

    @Override
    public void setInputStream(InputStream inStream)
    {
        iS = inStream;
        if (!iS.markSupported())
            iS = new BufferedInputStream(iS);
    }

}
