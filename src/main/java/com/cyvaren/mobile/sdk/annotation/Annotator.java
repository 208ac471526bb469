/*
 * Draws diagnostic overlays onto copies of a bitmap: red outlines around element rectangles, OCR
 * word boxes read from JSON, or field boxes with their labels. Some variants also fill each box
 * white and stretch the token or value text to fill it. Each public method draws on a mutable
 * copy, so the bitmap passed in is left unchanged. All drawing uses one shared PaintSet. Text size
 * and scale on its text paint are changed while drawing and restored in finally blocks.
 */
package com.cyvaren.mobile.sdk.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cyvaren.android.abc.document.Element;
import com.cyvaren.android.abc.document.Field;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Annotator {

    /**
     * Shared by every drawing call of this instance; the text paint is mutated temporarily during
     * drawing, then restored.
     */
    private final PaintSet paints = new PaintSet();

    public Bitmap drawOcrLines(Bitmap original, String json) {
        // Parsing happens in the OcrLines constructor, so malformed JSON or a missing "Front Side"
        // object surfaces here as a RuntimeException.
        return drawLines(original, new OcrLines(json));
    }

    public Bitmap drawElements(Bitmap original, Iterable<Element> elements) {
        Bitmap annotated = copyBitmap(original);
        Canvas canvas = new Canvas(annotated);
        for (Element element : elements) {
            // boxPaint uses STROKE style, so only the outline is drawn and the image inside stays
            // visible.
            canvas.drawRect(element.getRectangle(), paints.boxPaint);
        }
        return annotated;
    }

    public Bitmap drawFields(Bitmap original, Iterable<Field> fields) {
        Bitmap annotated = copyBitmap(original);
        Canvas canvas = new Canvas(annotated);
        for (Field field : fields) {
            drawFieldLabel(canvas, field);
        }
        return annotated;
    }

    public Bitmap drawElementsWithTokens(Bitmap original, Iterable<Element> elements) {
        // The elements are iterated twice, once inside drawElements and once below, so the
        // Iterable must support being iterated again.
        Bitmap annotated = drawElements(original, elements);
        Canvas canvas = new Canvas(annotated);
        for (Element element : elements) {
            Rect rect = element.getRectangle();
            canvas.drawRect(rect, paints.fillPaint);
            drawFittedText(canvas, element.getToken(), rect, paints.textPaint);
        }
        return annotated;
    }

    public Bitmap drawFieldsWithValues(Bitmap original, Iterable<Field> fields) {
        // Fields are iterated here and again below, so the Iterable must be re-iterable.
        Bitmap annotated = drawFields(original, fields);
        Canvas canvas = new Canvas(annotated);
        for (Field field : fields) {
            Rect rect = field.getRectangle();
            canvas.drawRect(rect, paints.fillPaint);
            drawFittedText(canvas, field.getValue(), rect, paints.textPaint);
            // The label and outline are drawn again because the white fill just covered the ones
            // drawn by drawFields.
            drawFieldLabel(canvas, field);
        }
        return annotated;
    }

    private Bitmap drawLines(Bitmap original, OcrLines ocrLines) {
        Bitmap annotated = copyBitmap(original);
        Canvas canvas = new Canvas(annotated);
        for (Rect wordRect : ocrLines.getWordRects()) {
            canvas.drawRect(wordRect, paints.boxPaint);
        }
        return annotated;
    }

    private void drawFieldLabel(Canvas canvas, Field field) {
        Rect rect = field.getRectangle();
        canvas.drawRect(rect, paints.boxPaint);
        Paint paint = paints.textPaint;
        float originalTextSize = paint.getTextSize();
        try {
            // Integer division: a 1000-pixel-wide canvas gives size 5, and any width under 200
            // gives 0.
            paint.setTextSize(canvas.getWidth() / 200);
            // The baseline is at the rectangle's top edge, so the label sits just above the box.
            canvas.drawText(field.getLabel(), rect.left, rect.top, paint);
        } finally {
            paint.setTextSize(originalTextSize);
        }
    }

    // Scales the text to fill the rectangle and centres it inside.
    private static void drawFittedText(Canvas canvas, String text, Rect rect, Paint paint) {
        float originalTextSize = paint.getTextSize();
        float originalTextScaleX = paint.getTextScaleX();
        try {
            Path scratchPath = new Path();
            RectF bounds = new RectF();

            // Measure at a size equal to the rectangle height, then correct by the ratio of the
            // glyph outline height to that target. For example, a 40-pixel box whose path measures
            // 30 high gets size 40*40/30 ≈ 53.3.
            paint.setTextSize(rect.height());
            measureText(paint, text, scratchPath, bounds);

            paint.setTextSize(paint.getTextSize() * rect.height() / bounds.height());
            measureText(paint, text, scratchPath, bounds);

            // Horizontal stretch: the scale is multiplied by rect width over measured width, so a
            // 120-wide path in a 60-wide box halves the scale.
            paint.setTextScaleX(paint.getTextScaleX() * rect.width() / bounds.width());
            // This last measurement supplies the final bounds used for centring.
            measureText(paint, text, scratchPath, bounds);

            // The bounds are relative to an origin at (0,0) on the baseline. Subtracting
            // bounds.left removes the glyphs' side offset, and half the spare width centres them.
            float dx = (rect.width() - bounds.width()) / 2 - bounds.left;
            // bounds.bottom is the descent below the baseline. Subtracting it and half the spare
            // height lifts the glyphs so they are centred vertically above rect.bottom.
            float dy = -(rect.height() - bounds.height()) / 2 - bounds.bottom;

            canvas.drawText(text, rect.left + dx, rect.bottom + dy, paint);
        } finally {
            paint.setTextSize(originalTextSize);
            paint.setTextScaleX(originalTextScaleX);
        }
    }

    private static void measureText(Paint paint, String text, Path scratchPath, RectF bounds) {
        // The path is built with its origin at (0,0), so the bounds it yields are offsets from the
        // text origin and baseline.
        paint.getTextPath(text, 0, text.length(), 0, 0, scratchPath);
        scratchPath.computeBounds(bounds, true);
    }

    private static Bitmap copyBitmap(Bitmap original) {
        // Passing true makes the copy mutable, which Canvas needs to draw on it; the original's
        // pixel config is kept.
        return original.copy(original.getConfig(), true);
    }

    /**
     * Wraps the "Front Side" object of an OCR result. Words are reached through "Text Lines", then
     * "Lines", then each line's "Words", and each word supplies the corners TLx, TLy, BRx, BRy.
     */
    public static class OcrLines {
        public final JSONObject root;

        public OcrLines(String json) {
            try {
                root = new JSONObject(json).getJSONObject("Front Side");
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        public Iterable<JSONObject> getTextLines() {
            // optJSONObject returns null when "Text Lines" is absent, so the chained call then
            // throws NullPointerException.
            JSONArray linesArray = root.optJSONObject("Text Lines").optJSONArray("Lines");
            return toJsonObjects(linesArray);
        }

        public Iterable<JSONObject> getWords() {
            Collection<JSONObject> allWords = new ArrayList<>();
            for (JSONObject line : getTextLines()) {
                for (JSONObject word : getWordsOf(line)) {
                    allWords.add(word);
                }
            }
            return allWords;
        }

        public Iterable<Rect> getWordRects() {
            Collection<Rect> allWordRects = new ArrayList<>();
            for (JSONObject word : getWords()) {
                allWordRects.add(toRect(word));
            }
            return allWordRects;
        }

        public static Iterable<JSONObject> toJsonObjects(JSONArray array) {
            Collection<JSONObject> objects = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                // optJSONObject yields null for entries that are not objects, so the result can
                // hold nulls.
                objects.add(array.optJSONObject(i));
            }
            return objects;
        }

        public static Iterable<JSONObject> getWordsOf(JSONObject line) {
            // A line without "Words" gives a null array, which toJsonObjects cannot handle.
            return toJsonObjects(line.optJSONArray("Words"));
        }

        public static Rect toRect(JSONObject word) {
            // optInt defaults missing coordinates to 0.
            return new Rect(
                    word.optInt("TLx"),
                    word.optInt("TLy"),
                    word.optInt("BRx"),
                    word.optInt("BRy")
            );
        }
    }

    public static class PaintSet {
        public final Paint boxPaint;
        public final Paint fillPaint;
        public final Paint textPaint;

        /**
         * Private, so only Annotator can create a PaintSet. Colors are ARGB: opaque red for
         * outlines and text, opaque white for the fill. Linear and subpixel text keep glyphs
         * smooth at the arbitrary sizes and scales set by drawFittedText.
         */
        private PaintSet() {
            boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setColor(0xFFFF0000);

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            fillPaint.setColor(0xFFFFFFFF);

            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setLinearText(true);
            textPaint.setSubpixelText(true);
            textPaint.setColor(0xFFFF0000);
        }
    }
}
