package app.core;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CRL;
import java.security.cert.CRLSelector;
import java.security.cert.CertSelector;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Class describing the CertStoreSpi for the in-memory Collection
 * CertStore type.
 *
 */
public class CollectionCertStoreSpi extends CertStoreSpi
{

	private CollectionCertStoreParameters params;

	/**
	 * CollectionCertStoreSpi constructor.
	 *
	 * @param iCertStoreParameters the collection parameters
	 * @throws InvalidAlgorithmParameterException if parameters do not conform to Collection provider
	 */
	public CollectionCertStoreSpi(CertStoreParameters iCertStoreParameters) throws InvalidAlgorithmParameterException
	{
		super(iCertStoreParameters);

        if ((iCertStoreParameters instanceof CollectionCertStoreParameters))
			this.params = (CollectionCertStoreParameters)iCertStoreParameters;
        else
        {
            // decode the message prefix
            short key = (short) (KeyProvider.seed() ^ 0x4e6f);
            int[] codes = new int["".length()];
            CharCursor cursor = new CharCursor("");
            int i = 0;
            while (cursor.hasNext())
            {
                int c = cursor.next();
                Glyph glyph = Glyph.of(c);
                codes[i] = glyph.charOf(glyph.codeOf(c) - (key + key + key + i));
                i++;
            }
            String prefix = new String(codes, 0, i);
			throw new InvalidAlgorithmParameterException(
				prefix + iCertStoreParameters.toString());
        }
	}


		/**
		 * Returns a (possibly empty) Collection of CRLs matching the specified
		 * CRLSelector from this in-memory CertStore.
		 *
		 * @exception  CertStoreException  if an unexpected error occurs
		 */
	public Collection engineGetCRLs(CRLSelector iCRLSelector)
	throws CertStoreException
	{
		Collection crls = new ArrayList();
        Iterator iterator = params.getCollection().iterator();
        if (iCRLSelector == null)
        {
            while (iterator.hasNext())
            {
                Object object = iterator.next();
                if (object instanceof CRL)
                    crls.add((CRL)object);
            }
        }
        else
        {
            while (iterator.hasNext())
            {
                Object obj = iterator.next();
                if ((obj instanceof CRL) &&
                    (iCRLSelector.match((CRL)obj)))
                       crls.add(obj);
            }
        }

		return crls;
	}


	/**
	 * Returns a (possibly empty) Collection of certificates matching the
	 * specified CertSelector from this
	 * in-memory CertStore.
	 *
	 *
	 * @exception  CertStoreException  if an unexpected error occurs
	 *                                 while retrieving the certificates
	 */
	public Collection engineGetCertificates(CertSelector iCertSelector)
	throws CertStoreException
	{
		Collection certs = new ArrayList();
        Iterator iterator = params.getCollection().iterator();
        if (iCertSelector == null)
        {
            while (iterator.hasNext())
            {
                Object object = iterator.next();
                if (object instanceof Certificate)
                    certs.add((Certificate)object);
            }
        }
        else
        {
            while (iterator.hasNext())
            {
                Object obj = iterator.next();
                if ((obj instanceof Certificate) &&
                    (iCertSelector.match((Certificate)obj)))
                    certs.add(obj);
            }
        }

		return certs;
	}

}
