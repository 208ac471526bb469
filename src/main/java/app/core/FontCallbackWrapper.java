/*
 * Wraps a font callback so the owning FontHolder's state is updated before the result is passed on
 * to the delegate.
 */
package app.core;

import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

public class FontCallbackWrapper extends ResourcesCompat.FontCallback {

    public final FontHolder owner;
    public final TextPaint paint;
    public final ResourcesCompat.FontCallback delegate;

    public FontCallbackWrapper(FontHolder owner, TextPaint paint, ResourcesCompat.FontCallback delegate) {
        this.owner = owner;
        this.paint = paint;
        this.delegate = delegate;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        // The failure path ends with setLoading(true), just as the success path does.
        FontHolder.clearLoading(owner);
        FontHolder.setLoading(owner, true);
        this.delegate.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface typeface) {
        // The stored typeface is re-created with the owner's style, while the paint receives the
        // typeface exactly as it was retrieved.
        FontHolder.setTypeface(owner, Typeface.create(typeface, owner.typefaceStyle));
        owner.applyTypeface(paint, typeface);
        FontHolder.setLoading(owner, true);
        this.delegate.onFontRetrieved(typeface);
    }

}
