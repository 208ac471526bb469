package com.solvalio.android.pdf.form;

/**
 * A combo box: a choice field shown as a drop-down, optionally with an editable text.
 */
public interface ComboField extends ChoiceField {
}
