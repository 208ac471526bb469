/*
 * Fills in accessibility data for an InputFieldLayout from its EditText, hint, error and secondary
 * error. Node info gets the typed text, or the hint when nothing is typed, plus hint text and an
 * error state when one applies. Populated events get the same choice of text or hint. A missing
 * EditText counts as having no text.
 */
package app.core;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {
    private final InputFieldLayout layout;

    public TextInputAccessibilityDelegate(InputFieldLayout layout) {
        this.layout = layout;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        EditText editText = this.layout.getEditText();
        Editable text = editText != null ? editText.getText() : null;
        CharSequence hint = this.layout.getHint();
        CharSequence error = this.layout.getError();
        CharSequence secondaryError = this.layout.getSecondaryError();
        boolean showingText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean hasError = !TextUtils.isEmpty(error);
        boolean contentInvalid = hasError || !TextUtils.isEmpty(secondaryError);
        // Typed text wins over the hint for the node's text. For example, empty text with the hint
        // Name gives Name.
        if (showingText) {
            accessibilityNodeInfoCompat.setText(text);
        } else if (hasHint) {
            accessibilityNodeInfoCompat.setText(hint);
        }
        if (hasHint) {
            accessibilityNodeInfoCompat.setHintText(hint);
            // The hint is marked as showing only when there is no typed text, since hasHint is
            // always true inside this branch.
            accessibilityNodeInfoCompat.setShowingHintText(!showingText && hasHint);
        }
        if (contentInvalid) {
            // The main error takes precedence, and the secondary error is used only when the main
            // one is empty. Either error marks the content invalid.
            if (!hasError) {
                error = secondaryError;
            }
            accessibilityNodeInfoCompat.setError(error);
            accessibilityNodeInfoCompat.setContentInvalid(true);
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        CharSequence text;
        super.onPopulateAccessibilityEvent(view, accessibilityEvent);
        EditText editText = this.layout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        // Falls back to the hint when there is no text, and adds nothing to the event when both
        // are empty.
        if (TextUtils.isEmpty(text)) {
            text = this.layout.getHint();
        }
        if (!TextUtils.isEmpty(text)) {
            accessibilityEvent.getText().add(text);
        }
    }
}
