/*
 * Pairs a signer built from an X.500 principal's encoded name bytes with a date, and passes both
 * to the base class.
 */
package app.core;

import java.util.Date;

import javax.security.auth.x500.X500Principal;

public class PrincipalWithDate extends PrincipalBase {
    public PrincipalWithDate(X500Principal x500Principal, Date date) {
        super(Signer.fromEncoded(x500Principal.getEncoded()), date);
    }
}
