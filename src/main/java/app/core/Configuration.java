/*
 * Copies thirty-six named settings from a ConfigBuilder, through its static getters, into an
 * insertion-ordered map at construction, then wraps the map read-only. get just looks a name up
 * there. Nothing is read from the builder after the constructor returns.
 */
package app.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The settings a {@link ConfigBuilder} was given, by name (alias, subject, issuer, ...), fixed once built. */
public final class Configuration {

    private final Map<String, String> values;

    /**
     * The second argument is never read.
     */
    public Configuration(ConfigBuilder builder, Object unused) {
        // A LinkedHashMap keeps the keys in the order they are put below.
        Map<String, String> map = new LinkedHashMap<>();
        // Every key is put even when its getter returns null, so get cannot tell a null setting
        // from a name that is not among these keys; both give null.
        map.put("subject", ConfigBuilder.getSubject(builder));
        map.put("issuer", ConfigBuilder.getIssuer(builder));
        map.put("certificate", ConfigBuilder.getCertificate(builder));
        map.put("domain", ConfigBuilder.getDomain(builder));
        map.put("alias", ConfigBuilder.getAlias(builder));
        map.put("kid", ConfigBuilder.getKid(builder));
        map.put("serial", ConfigBuilder.getSerial(builder));
        map.put("pin", ConfigBuilder.getPin(builder));
        map.put("hash", ConfigBuilder.getHash(builder));
        map.put("ticket", ConfigBuilder.getTicket(builder));
        map.put("pubKey", ConfigBuilder.getPubKey(builder));
        map.put("algorithm", ConfigBuilder.getAlgorithm(builder));
        map.put("chain", ConfigBuilder.getChain(builder));
        map.put("signature", ConfigBuilder.getSignature(builder));
        map.put("curve", ConfigBuilder.getCurve(builder));
        map.put("scope", ConfigBuilder.getScope(builder));
        map.put("mode", ConfigBuilder.getMode(builder));
        map.put("nonce", ConfigBuilder.getNonce(builder));
        map.put("context", ConfigBuilder.getContext(builder));
        map.put("tag", ConfigBuilder.getTag(builder));
        map.put("digest", ConfigBuilder.getDigest(builder));
        map.put("rounds", ConfigBuilder.getRounds(builder));
        map.put("cipher", ConfigBuilder.getCipher(builder));
        map.put("proof", ConfigBuilder.getProof(builder));
        map.put("padding", ConfigBuilder.getPadding(builder));
        map.put("iv", ConfigBuilder.getIv(builder));
        map.put("count", ConfigBuilder.getCount(builder));
        map.put("secret", ConfigBuilder.getSecret(builder));
        map.put("token", ConfigBuilder.getToken(builder));
        map.put("mac", ConfigBuilder.getMac(builder));
        map.put("target", ConfigBuilder.getTarget(builder));
        map.put("label", ConfigBuilder.getLabel(builder));
        map.put("salt", ConfigBuilder.getSalt(builder));
        map.put("key", ConfigBuilder.getKey(builder));
        map.put("aad", ConfigBuilder.getAad(builder));
        map.put("email", ConfigBuilder.getEmail(builder));
        // The map is reachable only through this read-only wrapper, so the settings cannot change
        // after construction.
        this.values = Collections.unmodifiableMap(map);
    }

    /** The setting called {@code name}, or null when it was not set. */
    public String get(String name) {
        // Keys are case-sensitive: get("pubKey") finds the setting while get("pubkey") returns
        // null.
        return values.get(name);
    }
}
