/*
 * Fixed-size array of references kept in age order, oldest at index 0 and newest at the last
 * index; entries match by identity, push and moveToFront reorder them, and removeAll leaves null
 * holes. RenderTask uses it as the pending cache of page pictures.
 */
package com.solvalio.viewer.helpers;

import java.util.Vector;

public class RecentObjectCache {
	public Object[] items;
	
	public RecentObjectCache(int cacheSize) {
		items = new Object[cacheSize];
	}
	
	// adds o as the newest entry unless it is already cached; returns the entry that was first in line
	public synchronized Object push(Object o) {
		synchronized (items) {
			if (!moveToFront(o)) {
				Object ret = items[0];
				int ins = 1;
				// Looks from the end down to index 2 for a null; e.g. [A,B,null,C] gives ins 3, C
				// shifts into the hole and the new item lands last, giving [A,B,C,new] while A is
				// still returned.
				for (int i = items.length - 1; i >= 2; --i) {
					if (items[i] == null) {
						ins = i + 1;
						break;
					}
				}
				
				for (int i = ins; i < items.length; ++i) {
					items[i-1] = items[i];
				}
				
				items[items.length - 1] = o;
				return ret;
			}
		}
		
		return null;
	}

	public synchronized void removeAll(Vector<Object> objs) {
		for (Object o : objs) {
			for (int i = 0; i < items.length; ++i) {
				if (items[i] == o) {
					items[i] = null;
					break;
				}
			}
		}
	}

	public synchronized boolean isFull() {
		for (int i = 0; i < items.length; ++i) {
			if (items[i] == null) return false;
		}
		
		return true;
	}

	public synchronized boolean moveToFront(Object o) {
		synchronized (items) {
			int pos = -1;
			for (int i = 0; i < items.length; ++i) {
				if (items[i] != null && items[i] == o) {
					pos = i;
					break;
				}
			}
			
			if (pos > -1) {
				for (int i = pos + 1; i < items.length; ++i) {
					items[i-1] = items[i];
				}
				
				items[items.length - 1] = o;
			}
			
			return (pos > -1);
		}
	}
	
	public synchronized Object[] snapshot() {
		return items.clone();
	}
}
