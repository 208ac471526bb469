/*
 * Wraps a JSON object, reads a version number from it once at construction, and hands out nested
 * objects by key.
 */
package app.core;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonVersionHolder {
    private long version;
    private JSONObject json;
    public JsonVersionHolder(JSONObject json) throws JSONException {
        this.version = 0;
        this.json = json;
        // The field name is rebuilt from code points with a key; getLong throws JSONException if
        // that field is missing or not numeric.
        short key = (short) (SeedKeys.key() ^ 0x3b91);
        int[] codes = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int i = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            GlyphTable table = GlyphTable.of(codePoint);
            codes[i] = table.fromValue(table.toValue(codePoint) - (key + i));
            i++;
        }
        setVersion(json.getLong(new String(codes, 0, i)));
    }

    /*
     * getter & setter
     */
    public void setVersion(long v) {
        this.version = v;
    }
    public JSONObject getChild(String name) throws JSONException {
        // Returns null for an absent key; a present value that is not a JSONObject fails the cast.
        if(json.has(name)) {
            JSONObject child = (JSONObject) json.get(name);
            return child;
        } else {
            return null;
        }
    }

    public long getVersion() { return this.version; }
}
