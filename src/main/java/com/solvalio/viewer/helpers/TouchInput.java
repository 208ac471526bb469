/*
 * Forwards pointer queries to the wrapped MotionEvent.
 */
package com.solvalio.viewer.helpers;

import android.view.MotionEvent;

public class TouchInput extends MotionWrapper {

	public TouchInput(MotionEvent e) {
		super(e);
	}

	@Override
	public int getPointerCount() {
		return event.getPointerCount();
	}

	@Override
	public float getYAt(int ind) {
		// If reading the coordinate throws, for example for a bad pointer index, 1 is returned
		// instead.
		try {
			return event.getY(ind);
		} catch (Exception e) {
			
		}
		return 1;
	}

	@Override
	public float getXAt(int ind) {
		try {
			return event.getX(ind);
		} catch (Exception e) {
			
		}
		return 1;
	}

	@Override
	public int getPointerIdAt(int ptrIndex) {
		return event.getPointerId(ptrIndex);
	}
	
}
