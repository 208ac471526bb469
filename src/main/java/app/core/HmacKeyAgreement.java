package app.core;

import java.security.Key;

import javax.crypto.Mac;

public class HmacKeyAgreement extends PasswordRecipient {

    public HmacKeyAgreement(char[] owner) {
        super(owner);
    }

    @Override
    public RecipientResult createOperator(AlgorithmSpec playerA, AlgorithmSpec playerB, byte[] context, byte[] labelInfo) throws RecipientException {
        Key key = extractKey(playerA, playerB, context, labelInfo);
        Mac mac = helper.createMac(key, playerB);
        return new RecipientResult(new PasswordMacCalculator(this, playerB, key, mac));
    }
}
