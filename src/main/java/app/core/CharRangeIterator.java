package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class CharRangeIterator implements Iterator<Character> {

	private final CharSpan range;

	private char current;

	private boolean hasMore;

	private CharRangeIterator(CharSpan r) {
		this.range = r;
		this.hasMore = true;
		if (CharSpan.isNegated(range)) {
			if (CharSpan.startOf(range) == 0) {
				if (CharSpan.endOf(range) == '\uFFFF') {
					hasMore = false;
				}
				else {
					current = (char) (CharSpan.endOf(range)+ 1);
				}
			}
			else {
				current = 0;
			}
		}
		else {
			current = CharSpan.startOf(range);
		}

	}

	public CharRangeIterator(CharSpan r, IteratorMarker marker) {
		this(r);
	}

	private void advance() {
		if (CharSpan.isNegated(range)) {
			if (current == '\uFFFF') {
				hasMore = false;
			}
			else if (current + 1 == CharSpan.startOf(range)) {
				if (CharSpan.endOf(range) == '\uFFFF') {
					hasMore = false;
				}
				else {
					current = (char) (CharSpan.endOf(range)+1);
				}
			}
			else {
				current++;
			}
		}
		else {
			if (current < CharSpan.endOf(range)) {
				current++;
			}
			else {
				hasMore = false;
			}
		}
	}

	@Override
	public Character next() {
		if (!hasMore) {
			throw new NoSuchElementException();
		}
		// The value is saved before advance, so the last char is still returned when hasMore turns
		// false.
		char value = current;
		advance();
		return value;
	}

	@Override
	public boolean hasNext() {
		return hasMore;
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

}
