/*
 * Collects title, message, hint, footer and a cancelable flag for a PromptParams. The Res setters
 * resolve a string resource at once through the Fragment or FragmentActivity given at
 * construction, and a later setter for the same field overwrites an earlier one of either kind.
 * build passes what is set: null for unset texts and false for cancelable by default.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class StringResourceBuilder {

    private final Object context;
    private String title;
    private String message;
    private String hint;
    private String footer;
    private boolean cancelable = false;

    public StringResourceBuilder(Fragment fragment) {
        this.context = fragment;
    }

    public StringResourceBuilder(FragmentActivity activity) {
        this.context = activity;
    }

    private String resolveString(int resId) {
        // For a Fragment, getString needs it attached to a context; a null context passed to
        // either constructor fails both tests and gets the decoded fallback.
        if (context instanceof Fragment) {
            return ((Fragment) context).getString(resId);
        } else if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getString(resId);
        }
        return StringDecoder.decodeRotated("", (short) (KeyProvider3.getKey() ^ 0x5d42), (short) (KeyProvider3.getKey() ^ 0x2b4d));
    }

    public StringResourceBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public StringResourceBuilder setTitleRes(int resId) {
        this.title = resolveString(resId);
        return this;
    }

    public StringResourceBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public StringResourceBuilder setMessageRes(int resId) {
        this.message = resolveString(resId);
        return this;
    }

    public StringResourceBuilder setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public StringResourceBuilder setHintRes(int resId) {
        this.hint = resolveString(resId);
        return this;
    }

    public StringResourceBuilder setFooter(String footer) {
        this.footer = footer;
        return this;
    }

    public StringResourceBuilder setFooterRes(int resId) {
        this.footer = resolveString(resId);
        return this;
    }

    public StringResourceBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public PromptParams build() {
        // Argument order is footer, hint, title, message, then the flag and a null last argument;
        // reordering would swap fields in the result.
        return new PromptParams(context, footer, hint, title, message, cancelable, null);
    }


}
