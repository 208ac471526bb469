package app.core;

/**
 * Receives the answer of a media browser request ({@link MediaBrowserConnection}).
 */
public abstract class ItemLoadCallback {
}
