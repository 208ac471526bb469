/*
 * Holds shared toolbar state and helpers. These are a static map of buttons keyed by integer, a
 * table of twenty decoded names built once when the class loads, parsing of a JSON array into
 * ToolbarCategory lists, checks over those lists, a URL filter, and helpers that post view
 * updates. parseEntries produces the category lists that containsCategory and
 * containsDefaultCategory scan. The posting helpers pass an updater object to View.post, which
 * runs it on the thread that owns the view. Every decoded string is rebuilt from a literal with
 * keys drawn from the key providers at the point where it is used.
 */
package app.core;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToolbarButtons {
    /**
     * Shared static map from integer ids to ToolbarButton values, created as a ToolbarButtonMap
     * when the class loads.
     */
    public static Map<Integer, ToolbarButton> listeners = new ToolbarButtonMap();
    /**
     * Filled once by the static initialiser with twenty strings at indexes 0 to 19, in decoding
     * order; only the reference is final, so the entries themselves can still be changed.
     */
    public static final String[] names;

    // Each entry is decoded from an obfuscated literal, in order.
    static {
        // Each key is drawn from a provider call made at its own step, so the entries are built
        // strictly in index order, and moving a block changes which provider values it receives.
        String[] values = new String[20];
        {
            // Entry 0: each code point is raised by key plus its index plus offset.
            short key = (short) (KeyProviderD.nextKey() ^ 0xffffc25c);
            short offset = (short) (KeyProviderD.nextKey() ^ 0xffffebd1);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) + offset);
                count++;
            }
            values[0] = new String(codes, 0, count);
        }
        // Entries 1 to 4 are decoded by StringDecoder helpers, each with one or two keys of its
        // own.
        values[1] = StringDecoder.decodeWithKey("", (short) (KeySourceD.nextKeySource() ^ 0xffffd2e2));
        values[2] = StringDecoder.decodeWithKeys("", (short) (SeedKeys.nextSeed() ^ 0x243b), (short) (SeedKeys.nextSeed() ^ 0x1d11));
        values[3] = StringDecoder.Text("", (short) (KeyProvider.nextInt() ^ 0x16d9));
        values[4] = StringDecoder.decodeTail("\f", (short) (SeedKeys.nextSeed() ^ 0x2a09));
        {
            // Entry 5: each code point is lowered by key plus its index.
            short key = (short) (SeedKeys.nextSeed() ^ 0x17ff);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + count));
                count++;
            }
            values[5] = new String(codes, 0, count);
        }
        {
            // Entry 6: each code point is raised by key plus its index and then lowered by offset.
            short key = (short) (KeySourceD.nextKeySource() ^ 0xffffbfb5);
            short offset = (short) (KeySourceD.nextKeySource() ^ 0xffffbf00);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) - offset);
                count++;
            }
            values[6] = new String(codes, 0, count);
        }
        {
            // Entry 7: each code point is raised by three times key plus its index.
            short key = (short) (KeySourceD.nextKeySource() ^ 0xffffcae8);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + key + key + count + transform.toValue(codePoint));
                count++;
            }
            values[7] = new String(codes, 0, count);
        }
        {
            // Entry 8: each code point is lowered by twice key plus its index.
            short key = (short) (KeyProvider.nextInt() ^ 0x680c);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + key + count));
                count++;
            }
            values[8] = new String(codes, 0, count);
        }
        // Entry 9 is decoded by decodeRange with two keys.
        values[9] = StringDecoder.decodeRange("", (short) (KeyProvider.nextInt() ^ 0x1902), (short) (KeyProvider.nextInt() ^ 0x27f));
        {
            // Entry 10 has the same form as entry 0, with its own key and offset.
            short key = (short) (KeyProvider.nextInt() ^ 0x78f9);
            short offset = (short) (KeyProvider.nextInt() ^ 0x1a16);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) + offset);
                count++;
            }
            values[10] = new String(codes, 0, count);
        }
        // Entry 11 is decoded by decodeWithKey with one key.
        values[11] = StringDecoder.decodeWithKey("", (short) (SeedKeys.nextSeed() ^ 0x4747));
        {
            // Entry 12: each code point is lowered by key plus its index and then by offset.
            short key = (short) (KeySourceD.nextKeySource() ^ 0xffffef5b);
            short offset = (short) (KeySourceD.nextKeySource() ^ 0xffffaf12);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) - offset);
                count++;
            }
            values[12] = new String(codes, 0, count);
        }
        {
            // Entry 13: each code point is lowered by three times key plus its index.
            short key = (short) (SeedKeys.nextSeed() ^ 0x6ae0);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + key + key + count));
                count++;
            }
            values[13] = new String(codes, 0, count);
        }
        // Entries 14 and 15 are decoded by decodeTail and decodeShifted, each with one key.
        values[14] = StringDecoder.decodeTail("", (short) (KeySourceD.nextKeySource() ^ 0xffffacd3));
        values[15] = StringDecoder.decodeShifted("", (short) (KeySourceD.nextKeySource() ^ 0xfffff595));
        {
            // Entry 16 has the same form as entry 6, with its own key and offset.
            short key = (short) (KeyProviderD.nextKey() ^ 0xffffb9f1);
            short offset = (short) (KeyProviderD.nextKey() ^ 0xfffff771);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) - offset);
                count++;
            }
            values[16] = new String(codes, 0, count);
        }
        {
            // Entry 17 has the same form as entry 7.
            short key = (short) (KeyProvider.nextInt() ^ 0x2f75);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + key + key + count + transform.toValue(codePoint));
                count++;
            }
            values[17] = new String(codes, 0, count);
        }
        {
            // Entry 18 has the same form as entry 8.
            short key = (short) (KeyProviderD.nextKey() ^ 0xffff85d4);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + key + count));
                count++;
            }
            values[18] = new String(codes, 0, count);
        }
        values[19] = StringDecoder.decodeRange("", (short) (KeySourceD.nextKeySource() ^ 0xffff99c5), (short) (KeySourceD.nextKeySource() ^ 0xffff96b3));
        // names is assigned only after all twenty entries are built, so an exception during
        // decoding fails class initialisation and names is never set.
        names = values;
    }

    public static boolean containsDefaultCategory(List<ToolbarCategory> categories) {
        // Shorthand for containsCategory with ToolbarButton.DEFAULT as the target.
        return containsCategory(categories, ToolbarButton.DEFAULT);
    }

    /**
     * Walks every setting of every category without stopping early and reports whether any of them
     * matches. For example, a single category holding a disabled setting A and an enabled setting
     * B gives true for target B and false for target A; an empty list gives false.
     */
    public static boolean containsCategory(List<ToolbarCategory> categories, ToolbarButton target) {
        Iterator<ToolbarCategory> it = categories.iterator();
        boolean found = false;
        while (it.hasNext()) {
            Iterator<Setting> itt = it.next().getSettings().iterator();
            while (itt.hasNext()) {
                Setting setting = itt.next();
                // Both conditions must hold: a setting whose source maps to the target but is
                // disabled leaves found unchanged.
                if (ToolbarButton.of(setting.getSource()) == target && setting.isEnabled()) {
                    found = true;
                }
            }
        }
        return found;
    }

    public static boolean isAllowed(String url) {
        // The four substrings are rebuilt on every call, so each call draws fresh keys from three
        // providers and StringDecoder.
        String[] disallowedArr = new String[4];
        {
            short key = (short) (KeyProvider.nextInt() ^ 0x3f4e);
            short offset = (short) (KeyProvider.nextInt() ^ 0x2d2d);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint) + offset);
                count++;
            }
            disallowedArr[0] = new String(codes, 0, count);
        }
        {
            short key = (short) (KeyProviderD.nextKey() ^ 0xffffa5a9);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(key + count + transform.toValue(codePoint));
                count++;
            }
            disallowedArr[1] = new String(codes, 0, count);
        }
        {
            short key = (short) (SeedKeys.nextSeed() ^ 0x2575);
            short offset = (short) (SeedKeys.nextSeed() ^ 0x431d);
            int[] codes = new int["".length()];
            CodePointReader reader = new CodePointReader("");
            int count = 0;
            while (reader.hasNext()) {
                int codePoint = reader.nextCodePoint();
                CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                codes[count] = transform.fromValue(transform.toValue(codePoint) - (key + count) - offset);
                count++;
            }
            disallowedArr[2] = new String(codes, 0, count);
        }
        disallowedArr[3] = StringDecoder.Text("", (short) (KeySourceD.nextKeySource() ^ 0xffffd7fa));
        // A null URL counts as allowed. The check comes after the decoding, so the keys are drawn
        // even in that case.
        if (url == null) {
            return true;
        }
        for (String str : disallowedArr) {
            // Only the URL is lower-cased; the decoded substrings are compared as they stand, so a
            // substring containing upper-case letters can never match. The first match returns
            // false.
            if (url.toLowerCase().contains(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Parses a JSON array of category objects. Each category holds its elements in an array under
     * a decoded key, and each element becomes a Setting made of a name, a description, a url and a
     * flag. The category's own name and description are read from the category object once its
     * elements are done. A JSONException stops all parsing and returns only the categories
     * completed so far: if the third category lacks a name, the first two are returned, and the
     * third, with its settings, is dropped.
     */
    public static List<ToolbarCategory> parseEntries(String json) {
        List<ToolbarCategory> categories = new ArrayList<>();
        try {
            JSONArray categoryArray = new JSONArray(json);
            for (int i = 0; i < categoryArray.length(); i++) {
                JSONObject categoryObject = categoryArray.getJSONObject(i);
                short elementsShift = (short) (KeyProvider.nextInt() ^ 0x6f5b);
                int[] elementsCodes = new int["".length()];
                CodePointReader elementsReader = new CodePointReader("");
                int elementsCount = 0;
                while (elementsReader.hasNext()) {
                    int codePoint = elementsReader.nextCodePoint();
                    CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                    // The elements key is rebuilt by adding twice elementsShift plus the index to
                    // each code point.
                    elementsCodes[elementsCount] = transform.fromValue(elementsShift + elementsShift + elementsCount + transform.toValue(codePoint));
                    elementsCount++;
                }
                String elementsKey = new String(elementsCodes, 0, elementsCount);
                // getJSONArray throws when the key is missing or does not hold an array, which
                // ends the whole parse.
                JSONArray categoryElements = categoryObject.getJSONArray(elementsKey);
                List<Setting> settings = new ArrayList<>();
                // The keys are decoded again on every pass, including the last one that closes the category.
                for (int j = 0; ; j++) {
                    int length = categoryElements.length();
                    short descriptionShift = (short) (KeyProvider.nextInt() ^ 0x4e3c);
                    int[] descriptionCodes = new int["".length()];
                    CodePointReader descriptionReader = new CodePointReader("");
                    int descriptionCount = 0;
                    while (descriptionReader.hasNext()) {
                        int codePoint = descriptionReader.nextCodePoint();
                        CodePointTransform transform = CodePointTransform.forCodePoint(codePoint);
                        descriptionCodes[descriptionCount] = transform.fromValue(transform.toValue(codePoint) - (descriptionShift + descriptionCount));
                        descriptionCount++;
                    }
                    String descriptionKey = new String(descriptionCodes, 0, descriptionCount);
                    String nameKey = StringDecoder.decodeMid("", (short) (KeySourceD.nextKeySource() ^ 0xffffa996), (short) (KeySourceD.nextKeySource() ^ 0xffffa513));
                    // The exit test follows the key decoding, so the last pass still has both keys
                    // for naming the category. An element array with no entries closes the
                    // category on the first pass with an empty settings list.
                    if (j >= length) {
                        // getString throws on a missing field, so a category without a name or
                        // description aborts the parse, unlike the optional lookups used for
                        // elements.
                        categories.add(new ToolbarCategory(categoryObject.getString(nameKey), categoryObject.getString(descriptionKey), settings));
                        break;
                    }
                    // getJSONObject throws if an element is not an object, which also ends the
                    // whole parse.
                    JSONObject elementObject = categoryElements.getJSONObject(j);
                    String name = elementObject.optString(nameKey);
                    String description = elementObject.optString(descriptionKey);
                    String url = elementObject.optString(StringDecoder.decodeOffset("", (short) (KeyProvider.nextInt() ^ 0x3b0c)));
                    // Missing element fields do not fail: optString gives an empty text and
                    // optBoolean gives false.
                    settings.add(new Setting(name, description, url, elementObject.optBoolean(StringDecoder.decodeTag("", (short) (KeyProvider.nextInt() ^ 0xf3c)))));
                }
            }
        } catch (JSONException e) {
            // The error is printed and swallowed, so callers always get a list back, possibly
            // empty or partial.
            e.printStackTrace();
        }
        return categories;
    }

    /**
     * Does nothing for a null view; otherwise a ToolbarViewUpdater built from the target, view and
     * flag is queued on the view.
     */
    public static void postToViewWithoutContext(View view, ToolbarButton target, boolean enable) {
        if (view != null) {
            view.post(new ToolbarViewUpdater(target, view, enable));
        }
    }

    /**
     * Like postToViewWithoutContext, but queues a ClickableStateUpdater that also receives the
     * context.
     */
    public static void postToView(View view, Context ctx, ToolbarButton target, boolean enable) {
        if (view != null) {
            view.post(new ClickableStateUpdater(target, view, enable, ctx));
        }
    }
}
