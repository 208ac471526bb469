/*
 * Handles a successful SafetyNet attestation. It logs the returned JWS result, or fallback text
 * when that result is null, under the log tag of the integrity checker. It then hands the raw
 * result to the listener.
 */
package app.core;

import com.google.android.gms.safetynet.SafetyNetApi;

public class SafetyNetAttestationListener implements SuccessCallback<SafetyNetApi.AttestationResponse> {
    public final DeviceIntegrityChecker owner;
    public final ResultListener3 verifier;

    public SafetyNetAttestationListener(DeviceIntegrityChecker deviceChecker, ResultListener3 listener) {
        this.owner = deviceChecker;
        this.verifier = listener;
    }

    @Override
    public void onSuccess(SafetyNetApi.AttestationResponse attestationResponse) {
        String jwsResult = attestationResponse.getJwsResult();

        StringBuilder builder = new StringBuilder().append(DeviceIntegrityChecker.logTag())
                .append(StringDecoder.decodeWithKeyPair("", (short) (SeedKeys.seed() ^ 0x5f95), (short) (SeedKeys.seed() ^ 0x1af1)));
        String result;
        // The fallback affects only the log line; the listener below still receives the original
        // value, null included.
        if (jwsResult != null) {
            result = jwsResult;
        } else {
            short key = (short) (KeyProviderD.key() ^ 0xffffffcf);
            int[] codes = new int["".length()];
            CodePointIterator iterator = new CodePointIterator("");
            int index = 0;
            while (iterator.hasNext()) {
                int codePoint = iterator.next();
                CharDecoder decoder = CharDecoder.of(codePoint);
                // Each code point of the fallback literal is shifted by the key plus its position.
                codes[index] = decoder.fromIndex(key + index + decoder.toIndex(codePoint));
                index++;
            }
            result = new String(codes, 0, index);
        }
        Logger2.log(builder.append(result).toString());

        // This call comes after logging, so the log entry exists even if the listener throws.
        this.verifier.onSuccess(jwsResult);
    }

}
