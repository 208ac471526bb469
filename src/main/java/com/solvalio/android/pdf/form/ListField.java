package com.solvalio.android.pdf.form;

/**
 * A list box: a choice field showing its options as a scrolling list, one or more selected.
 */
public interface ListField extends ChoiceField {
}
