/*
 * Wraps a CertificateSource and reads its extension set once, at construction. Extension and
 * critical-OID queries use that cached set. getNotAfter and getSerialNumber read the certificate
 * again on each call.
 */
package app.core;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class CertificateWrapper {
    private CertificateSource certificate;
    private ExtensionSet info;
    public CertificateWrapper(CertificateSource certificate) {
        this.certificate = certificate;
        // A null extension set is kept as is; hasInfo then reports false and getExtension returns
        // null.
        this.info = certificate.getExtensionSet();
    }
    public List getExtensions() {
        return CertificateHelper.extensions(info);
    }
    public Set getCriticalOids() {
        return CertificateHelper.criticalOids(info);
    }
    public ExtensionRecord getExtension(AttributeType id) {
        ExtensionSet info = this.info;
        if (info != null) {
            return info.find(id);
        }
        return null;
    }
    public Set getNonCriticalOids() {
        return CertificateHelper.nonCriticalOids(info);
    }
    public Date getNotAfter() {
        return certificate.getValidity().notAfter();
    }
    public BigInteger getSerialNumber() {
        return certificate.getSerialNumberHolder().toBigInteger();
    }
    public boolean hasInfo() {
        return info != null;
    }
}
