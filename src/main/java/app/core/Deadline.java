package app.core;

import java.util.concurrent.TimeUnit;

/**
 * A start time and an end time in milliseconds; a non-positive amount leaves the end unbounded.
 */
public class Deadline {
	private final long startMillis;
	private final long endMillis;

	public Deadline(long start, long amount, TimeUnit unit) {
		this.startMillis = start;
		if (amount > 0) {
			this.endMillis = start + unit.toMillis(amount);
		} else {
			this.endMillis = Long.MAX_VALUE;
		}
	}

	public static long startOf(Deadline deadline){
		return deadline.startMillis;
	}

	public static long endOf(Deadline deadline){
		return deadline.endMillis;
	}


}
