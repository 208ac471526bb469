/*
 * Subclass of BaseKeyFactory with no members of its own, so it behaves exactly as its parent.
 */
package app.core;

public class ExceptionAdapter extends BaseKeyFactory {
}
