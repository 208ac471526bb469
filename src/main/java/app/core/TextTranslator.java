package app.core;

/** A text translator (unescaper) that works piece by piece, as {@link SequenceTranslator}. */
public abstract class TextTranslator extends SequenceTranslator {
}
