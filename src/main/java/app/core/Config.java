/*
 * Holds the parts of an outgoing request: url, host, path, query, method, body, credentials, user
 * agent and a header map with several values per name. Several setters log the class name and the
 * new value through Logger2 before storing it. All header additions made after construction go
 * through appendValues. appendValues stores a new key's list as given, or replaces an existing
 * key's list with a new merged copy. The header map is the one given to the constructor, and
 * addHeader, addHeaders and putAllHeaders create it on demand when it is null. The public
 * constructors take a ConstructorMarker and pass their arguments to the private ones.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Config {

    private String url;
    private String host;
    private String query;
    private String path;
    private String method;
    private String body;
    private ClientConfig credentials;
    /**
     * Maps a header name to every value sent under it; stays null until an instance method adds a
     * header, unless a map was passed in.
     */
    private ConcurrentHashMap<String,List<String>> headers;
    private String userAgent ;

    /**
     * Base constructor: logs the class name plus text built by the loop below, then stores each
     * argument as given; body stays null.
     */
    private Config(String url, String host, String path, String method, String query, ClientConfig credentials, ConcurrentHashMap<String, List<String>> headers, String userAgent){
        short seed = (short) (KeyProvider.nextInt() ^ 0x4f8e);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // Each code point is moved back by seed plus its index to build the text that is
            // logged.
            codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + length));
            length++;
        }
        Logger2.log(Config.class.getSimpleName() + new String(codePoints, 0, length));
        this.url         = url;
        this.host        = host;
        this.path        = path;
        this.method      = method;
        this.query       = query;
        this.credentials = credentials;
        // The caller's map is stored by reference, so later changes on either side are shared.
        this.headers     = headers;
        this.userAgent   = userAgent;
    }

    /**
     * Runs the base constructor first, then logs the body and stores it.
     */
    private Config(String url, String host, String path, String method, String query, ClientConfig credentials, ConcurrentHashMap<String, List<String>> headers,  String userAgent, String body) {
        this(url, host, path, method, query, credentials, headers, userAgent);
        Logger2.log(Config.class.getSimpleName() + TextCodec.decodeKeyed("", (short) (KeyProvider4.nextInt() ^ 0xffffa94cL), (short) (KeyProvider4.nextInt() ^ 0xffffd0dbL)) + body);
        this.body = body;
    }

    /**
     * The marker only picks this overload; the raw map is passed on as the typed header map
     * without a check.
     */
    public Config(String url, String host, String path, String method, String query, ClientConfig credentials, ConcurrentHashMap headers, String userAgent, String body, ConstructorMarker marker) {
        this(url, host, path, method, query, credentials, headers, userAgent, body);
    }

    public Config(String url, String host, String path, String method, String query, ClientConfig credentials, ConcurrentHashMap headers, String userAgent, ConstructorMarker marker) {
        this(url, host, path, method, query, credentials, headers, userAgent);
    }

    /**
     * Appends one value to a map the caller supplies; a null map is ignored.
     */
    public static void putHeader(ConcurrentHashMap headers, String key, String value) {
        putSingleHeader(headers, key, value);
    }

    /**
     * For a new key the given list object itself is stored. For an existing key, a new ArrayList
     * with the old values followed by the new ones replaces the entry, e.g. [a] plus [b] gives [a,
     * b]. Because of this, a fixed-size list stored by putSingleHeader is never added to in place.
     */
    private static void appendValues(ConcurrentHashMap<String, List<String>> headers, String key, List<String> values){

        if (headers == null){
            return;
        }

        if (!headers.containsKey(key)){
            headers.put(key, values);
        } else {
            List<String > existing = headers.get(key);
            List<String> newHeaders = new ArrayList<>();
            newHeaders.addAll(existing);
            newHeaders.addAll(values);
            headers.put(key, newHeaders);
        }

    }

    private static void putSingleHeader(ConcurrentHashMap<String, List<String>> headers, String key, String valaue){
        // Wraps the single value in a fixed-size one-element list.
        appendValues(headers, key, Arrays.asList(new String[]{valaue}));
    }

    public void setMethod(String method){
        Logger2.log(Config.class.getSimpleName() + TextCodec.decodePair("", (short) (KeyProvider3.nextInt() ^ 0x5432L), (short) (KeyProvider3.nextInt() ^ 0x1f02L)) + method);
        this.method = method;
    }

    /**
     * A null map throws IllegalArgumentException before anything is logged. Each entry is logged
     * and then appended, so a key that is already present gets the new value after its existing
     * ones.
     */
    public void addHeaders(Map<String,String> entries){

        if (entries == null){
            throw new IllegalArgumentException(TextCodec.decodeString("", (short) (KeyTable.nextInt() ^ 0xffffac0cL)));
        }

        short seed = (short) (KeyProvider4.nextInt() ^ 0xffffddb2);
        short shift = (short) (KeyProvider4.nextInt() ^ 0xffffeb8a);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + length) - shift);
            length++;
        }
        // Logs the class name, built text and the number of entries.
        Logger2.log(Config.class.getSimpleName() + new String(codePoints, 0, length) + entries.size());

        // Creates the map on demand so adding works even if the constructor was given null.
        if (headers == null){
            headers = new ConcurrentHashMap<>();
        }

        for (Map.Entry<String, String> header : entries.entrySet()) {
            // Formats with Locale.ENGLISH, passing the class name, header name and value.
            Logger2.log(String.format(Locale.ENGLISH, TextCodec.decodeLiteral("", (short) (KeyTable.nextInt() ^ 0xffffd678L)), Config.class.getSimpleName(),  header.getKey(), header.getValue()));
            putSingleHeader(headers, header.getKey(), header.getValue());
        }

    }

    public String getQuery(){
        return query;
    }

    public String getHost(){
        return host;
    }

    public void setUrl(String url){
        short seed = (short) (KeyProvider4.nextInt() ^ 0xffffd9d9);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + seed + length));
            length++;
        }
        Logger2.log(Config.class.getSimpleName() + new String(codePoints, 0, length) + url);
        this.url = url;
    }

    /**
     * config.toString() runs before storing, so a null config throws NullPointerException and
     * leaves the field unchanged.
     */
    public void setCredentials(ClientConfig config){
        Logger2.log(Config.class.getSimpleName() + TextCodec.decodeMessage("", (short) (KeyProvider3.nextInt() ^ 0x2555L)) + config.toString());
        this.credentials = config;
    }

    public void setUserAgent(String userAgent){
        this.userAgent = userAgent;
    }

    public void setHost(String host){
        this.host = host;
    }

    public String getMethod(){
        return method;
    }

    public String getUrl(){
        return url;
    }

    public void setQuery(String query){
        Logger2.log(Config.class.getSimpleName() + TextCodec.decodeKeyed("", (short) (KeyProvider.nextInt() ^ 0x11e4L), (short) (KeyProvider.nextInt() ^ 0xcfbL)) + query);
        this.query = query;
    }

    /**
     * Returns the live map, not a copy, and it may be null.
     */
    public  ConcurrentHashMap<String,List<String>> getHeaders(){
        return headers;
    }

    /**
     * Appends each given list under its key, with existing values first. For a key that is not yet
     * present the caller's list object is stored, so later changes to that list show up here.
     */
    public void putAllHeaders(Map<String,List<String>> headers){

        if (headers == null){
            throw new IllegalArgumentException(TextCodec.decodePair("", (short) (KeyProvider4.nextInt() ^ 0xffffa73aL), (short) (KeyProvider4.nextInt() ^ 0xffffeb25L)));
        }

        // Logs the class name and the number of entries.
        Logger2.log(String.format(Locale.ENGLISH, TextCodec.decodeMessage("", (short) (KeyTable.nextInt() ^ 0xffff8ef6L)), Config.class.getSimpleName(), headers.size()));

        if (this.headers == null){
            this.headers = new ConcurrentHashMap<>();
        }

        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            // A fresh format string is built for each entry.
            short seed = (short) (KeyTable.nextInt() ^ 0xffff8866);
            int[] codePoints = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int length = 0;
            while (reader.hasNext()) {
                int codePoint = reader.next();
                CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
                codePoints[length] = mapper.fromOffset(mapper.toOffset(codePoint) - (seed + seed + length));
                length++;
            }
            // header.getValue().toString() throws NullPointerException for a null list, before
            // anything is appended for that key.
            Logger2.log(String.format(Locale.ENGLISH, new String(codePoints, 0, length), Config.class.getSimpleName(),  header.getKey(), header.getValue().toString()));
            appendValues(this.headers, header.getKey(), header.getValue());
        }

    }

    public void setBody(String body){
        this.body = body;
    }

    /**
     * Both arguments must be non-null, or IllegalArgumentException is thrown and nothing changes.
     */
    public void addHeader(String key, String value) {
        if (key == null || value == null){
            throw new IllegalArgumentException(TextCodec.decodeText("", (short) (KeyTable.nextInt() ^ 0xffffd9f1L)));
        }
        short seed = (short) (KeyProvider.nextInt() ^ 0x3d0b);
        short shift = (short) (KeyProvider.nextInt() ^ 0x4246);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int length = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CodePointMapper mapper = CodePointMapper.forCodePoint(codePoint);
            // The shift here adds seed, index and shift to each offset.
            codePoints[length] = mapper.fromOffset(seed + length + mapper.toOffset(codePoint) + shift);
            length++;
        }
        Logger2.log(String.format(Locale.ENGLISH, new String(codePoints, 0, length), Config.class.getSimpleName(),  key, value));
        if (headers == null){
            headers = new ConcurrentHashMap<>();
        }
        putSingleHeader(headers, key, value);
    }

    public ClientConfig getCredentials(){
        return credentials;
    }

    /**
     * A null key is rejected here; ConcurrentHashMap.get would also reject it. If no header map
     * exists yet this throws NullPointerException. Otherwise it returns the stored list, or null
     * for an unknown key.
     */
    public List<String> getHeaderValues(String key){
        if (key == null){
            throw new IllegalArgumentException(TextCodec.decodeValue("", (short) (KeyTable.nextInt() ^ 0xffffd66bL)));
        }
        return headers.get(key);
    }

    public String getUserAgent(){
        return userAgent;
    }

    public String getBody(){
        return body;
    }

    public void setPath(String path){
        this.path = path;
    }

    public String getPath(){
        return path;
    }
}
