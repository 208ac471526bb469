/*
 * Supplies a CertificateFactory for the given type through the standard JCA lookup, which throws
 * CertificateException when no installed provider supports that type.
 */
package app.core;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class CertificateFactoryProvider extends CertificateFactoryBase {

	@Override
	public CertificateFactory createCertificateFactory(String model) throws CertificateException {
		return CertificateFactory.getInstance(model);
	}

}
