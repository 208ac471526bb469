/*
 * Holds a name, label, description and a map of string lists, all filled from a JSON object by
 * parseFrom when the constructor runs. The JSON keys are built at run time by shifting code points
 * with keys taken from KeyProvider, KeyProviderD, KeySourceD and SeedKeys. Name, label and
 * description are tried as alternatives, so at most one of them is set per parse. Groups are read
 * on their own and default to an immutable empty map.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginManifest {

    private static final String DECODED_TEXT;
    private static final String DECODED_SHIFTED;
    private static final String DECODED_SUBTRACTED;
    private static final String DECODED_COMBINED;

    static {
        DECODED_TEXT = app.core.StringDecoder.Text("", (short) (app.core.KeyProvider.nextInt() ^ 0x3bed));
        DECODED_SHIFTED = app.core.StringDecoder.shifted("", (short) (app.core.KeyProviderD.get() ^ 0xffffe996));
        short key = (short) (KeySourceD.get() ^ 0xffffed18);
        // The array is sized by the count of UTF-16 units, which is never smaller than the count
        // of code points. Only the first length entries are later turned into the string.
        int[] codes = new int["".length()];
        CodePointIterator chars = new CodePointIterator("");
        int length = 0;
        while (chars.hasNext()) {
            int codePoint = chars.next();
            CharCodec codec = CharCodec.of(codePoint);
            // Each code point's index is lowered by the key plus its position. With key k, the
            // third code point moves down by k+2. CharCodec then maps the new index back to a code
            // point.
            codes[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + length));
            length++;
        }
        DECODED_SUBTRACTED = new String(codes, 0, length);
        short base = (short) (SeedKeys.current() ^ 0x5136);
        short shift = (short) (SeedKeys.current() ^ 0x7165);
        int[] combinedCodes = new int["".length()];
        CodePointIterator combinedChars = new CodePointIterator("");
        int combinedLength = 0;
        while (combinedChars.hasNext()) {
            int codePoint = combinedChars.next();
            CharCodec codec = CharCodec.of(codePoint);
            // The combined form adds base and position to the index and then subtracts shift.
            combinedCodes[combinedLength] = codec.toCodePoint(base + combinedLength + codec.toIndex(codePoint) - shift);
            combinedLength++;
        }
        DECODED_COMBINED = new String(combinedCodes, 0, combinedLength);
    }

    private String name;
    private String description;
    private String label;
    /**
     * Keeps the empty default until a groups object is parsed or setGroups is called.
     */
    private Map<String, List<String>> groups = Collections.emptyMap();

    /**
     * Propagates any failure from parsing, for example a groups value that is not a JSON object.
     */
    public PluginManifest(JSONObject manifest) throws Exception {
        parseFrom(manifest);
    }

    /**
     * Builds a fresh HashMap from every key of the object. Each value must be an array, and each
     * element is read as a string; org.json throws on other types.
     */
    private void parseGroups(JSONObject groupsJson) throws Exception {
        Map<String, List<String>> groups = new HashMap<>();

        Iterator<String> it = groupsJson.keys();
        while (it.hasNext()) {
            String key = it.next();
            JSONArray arr = groupsJson.getJSONArray(key);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
            groups.put(key, list);
        }
        // Replaces the whole map, so groups from an earlier parse are dropped.
        setGroups(groups);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroups(Map<String, List<String>> groups) {
        this.groups = groups;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Returns the stored map itself, so changes made by a caller change this object's state.
     */
    public Map<String, List<String>> getGroups() {
        return this.groups;
    }

    public String getLabel() {
        return this.label;
    }

    public String getDescription() {
        return this.description;
    }

    public void parseFrom(JSONObject manifest) throws Exception {
        String nameKey = app.core.StringDecoder.offset("", (short) (app.core.KeyProviderD.get() ^ 0xffffd66a));
        // The name, label and description keys form an else-if chain. Once one key is found, the
        // others are never read, and fields left from earlier calls stay as they were.
        if (manifest.has(nameKey)) {
            setName(manifest.getString(nameKey));
        } else {
            short key = (short) (app.core.KeySourceD.get() ^ 0xffffb870);
            int[] codes = new int["".length()];
            CodePointIterator chars = new CodePointIterator("");
            int length = 0;
            while (chars.hasNext()) {
                int codePoint = chars.next();
                CharCodec codec = CharCodec.of(codePoint);
                // Each index is lowered by twice the key plus its position.
                codes[length] = codec.toCodePoint(codec.toIndex(codePoint) - (key + key + length));
                length++;
            }
            String labelKey = new String(codes, 0, length);
            if (manifest.has(labelKey)) {
                setLabel(manifest.getString(labelKey));
            } else {
                String descriptionKey = app.core.StringDecoder.keyed("", (short) (app.core.KeySourceD.get() ^ 0xffff9e4b), (short) (app.core.KeySourceD.get() ^ 0xffffebd6));
                if (manifest.has(descriptionKey)) {
                    setDescription(manifest.getString(descriptionKey));
                }
            }
        }

        // The groups key is checked whatever happened in the chain above.
        String groupsKey = app.core.StringDecoder.doubleKeyed("", (short) (app.core.SeedKeys.current() ^ 0x7f19), (short) (app.core.SeedKeys.current() ^ 0x6210));
        if (manifest.has(groupsKey)) {
            parseGroups(manifest.getJSONObject(groupsKey));
        }
    }
}
