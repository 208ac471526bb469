/*
 * Receives notice of count items inserted or removed, starting at index.
 */
package app.core;

public interface RangeListener {
	void onItemRangeInserted(int index, int count);
	void onItemRangeRemoved(int index, int count);
}
