/*
 * Schedules page-tile rendering on a single worker thread and owns the caches the render tasks
 * share: a static tile cache and bitmap cache used by every instance, and a per-instance pending
 * cache of recent page pictures. Tiles reach the executor through submitTile as
 * OverlapRenderTasks. The invalidate and refresh methods resubmit cached tiles with refresh set,
 * so they are redrawn even though they already hold a bitmap slot. initBitmapCache picks a native
 * bitmap cache when one initializes and otherwise falls back to a heap cache.
 */
package com.solvalio.viewer.helpers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;

import com.solvalio.android.pdf.nativ.NativeBitmapCache21;
import com.solvalio.android.pdf.nativ.NativeBitmapCache22;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.viewer.controller.ViewerController;
import com.solvalio.viewer.listeners.DocumentListener;
import com.solvalio.viewer.views.PDFPageView;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TileRenderer implements DocumentListener {
	public ThreadPoolExecutor executor;
	public RecentObjectCache pendingCache;
	public static TileCache tileCache;
	public static BitmapCache bitmapCache;
	public static int maxPending = 10;
	public ViewerController viewer;
	/**
	 * Overwritten by initBitmapCache on every construction; also sizes the slot table in
	 * RenderTask.findFreeSlot.
	 */
	public static int cacheSize = 16; //max cache size
	public static int tileWidth = 512;
	public static int tileHeight = 512;
	/**
	 * Static, so a native cache initialized once is not initialized again by later renderers.
	 */
	private static boolean nativeCacheReady = false;
	
	public TileRenderer(ViewerController viewer) {
		// One core and one maximum thread with an unbounded queue: tasks run one at a time in
		// submission order.
		executor = new ThreadPoolExecutor(1, 1, 250, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		initBitmapCache();
		// The tile cache is created once, sized by the cacheSize computed for the first renderer.
		if (tileCache == null) {
			tileCache = new TileCache(cacheSize);
		}
		pendingCache = new RecentObjectCache(maxPending);
		this.viewer = viewer;
	}
	
	
	private void initBitmapCache() {
		long heapSize = Runtime.getRuntime().maxMemory();
		
		// A known heap under 32 MB gets one slot per MB, e.g. a 24 MB heap gives 24; otherwise 32
		// slots.
		if (heapSize != Long.MAX_VALUE && heapSize < 33554432 /* 32MB */) {
			cacheSize = (int)(heapSize / 1048576);
		} else {
			cacheSize = 32;
		}
		
		if (Build.VERSION.SDK_INT >= 8 && NativeBitmapCache22.isNativeAvailable()) {
			if (bitmapCache == null) bitmapCache = new NativeBitmapCache22();
			if (!nativeCacheReady) {
				// init returning -1 discards this cache so the next option is tried.
				if (bitmapCache.init(cacheSize, tileHeight,  tileWidth) == -1) {
					bitmapCache = null;
				} else {
					nativeCacheReady = true;
				}
			}
		} 
		
		if (bitmapCache == null && NativeBitmapCache21.isNativeAvailable()) {
			if (bitmapCache == null) bitmapCache = new NativeBitmapCache21();
			if (!nativeCacheReady) {
				if (bitmapCache.init(cacheSize, tileHeight,  tileWidth) == -1) {
					bitmapCache = null;
				} else {
					nativeCacheReady = true;
				}
			}
		}
		
		if (bitmapCache == null) {

			// The heap-backed fallback is sized by heap tiers, e.g. a 40 MB heap gives 16 slots
			// and a 20 MB heap gives 6.
			int heapInMB = (int)(heapSize / 1048576);
			if (heapInMB >= 48) cacheSize = 32;
			else if (heapInMB >= 32) cacheSize = 16;
			else if (heapInMB >= 24) cacheSize = 8;
			else {
				cacheSize = 6;
			}
			
			if (bitmapCache == null) {
				bitmapCache = new HeapBitmapCache();
				bitmapCache.init(cacheSize, tileHeight, tileWidth);
			}
		}
	}


	public void resetPending() {
		synchronized (pendingCache) {
			pendingCache = new RecentObjectCache(maxPending);
		}
	}
	
	public void renderToCanvas(Canvas canvas, int ptr, float srcLeft,
			int srcTop, int srcSize, Paint p) {
		// Locks bitmapCache so drawing from it does not interleave with RenderTask storing a
		// bitmap under the same lock.
		synchronized (bitmapCache) {
			bitmapCache.render(canvas, ptr, srcLeft, srcTop, srcSize, p);
		}
	}

	public void renderToCanvasInt(Canvas canvas, int ptr, int srcLeft,
			int srcTop, Paint p) {
		synchronized (bitmapCache) {
			bitmapCache.render(canvas, ptr, srcLeft, srcTop, p);
		}
	}

	public void invalidateRect(Rect rect, PDFPageView pageView) {
		Object[] tiles = getTiles();
		for (int i = 0; i < tiles.length; ++i) {
			PageTile o = (PageTile)tiles[i];
			if (o == null || o.getPage() != pageView.getPage()) continue;
			Rect tileRect = new Rect(o.bounds);
			
			// Shifts tile bounds by the page view's position, so rect must be in the coordinates
			// of the view's parent.
			tileRect.offset(pageView.getLeft(), pageView.getTop());
			
			if (Rect.intersects(tileRect, rect)) {
				submitTile(o, pageView, true);
			}
		}
	}

	public void reset(PDFDocument doc) {
		// Clears only queued tasks; one already running still finishes.
		synchronized (executor) {
			executor.getQueue().clear();
		}
		
		synchronized (tileCache) {
			tileCache.removeDocument(doc);
		}
		
		synchronized (pendingCache) {
			pendingCache = new RecentObjectCache(maxPending);
		}
	}

	public void removeTile(PageTile tile) {
		synchronized (tileCache) {
			tileCache.removeTile(tile);
		}
	}

	public void submitTile(PageTile tile, PDFPageView pageView, boolean refresh) {
		executor.submit((new OverlapRenderTask(tile, pageView, this, refresh)));
	}

	public void invalidatePage(PDFPageView pageView) {
		// Replacing the pending cache drops every page's cached picture, so the resubmitted tasks
		// load this page's picture again; refreshPage keeps them.
		synchronized (pendingCache) {
			pendingCache = new RecentObjectCache(maxPending);
		}
		
		Object[] tiles = getTiles();
		
		for (int i = 0; i < tiles.length; ++i) {
			PageTile o = (PageTile)tiles[i];
			if (o == null || o.getPage() != pageView.getPage()) continue;
			
			if (pageView != null) {
				submitTile(o, pageView, true);
			}
		}
	}

	public void refreshPage(PDFPageView pageView) {
		Object[] tiles = getTiles();
		
		for (int i = 0; i < tiles.length; ++i) {
			PageTile o = (PageTile)tiles[i];
			if (o == null || o.getPage() != pageView.getPage()) continue;
			submitTile(o, pageView, true);
		}
	}

	public void refreshAllTiles() {
		Object[] tiles = getTiles();
		
		for (int i = 0; i < tiles.length; ++i) {
			PageTile o = (PageTile)tiles[i];
			if (o == null) continue;
			
			PDFPageView pageView = viewer.getPageHost().getPageView(o.getPage());
			if (pageView != null) {
				submitTile(o, pageView, true);
			}
		}		
	}

	@Override
	public void zoomChanged(float zoom) {
		// Drops queued render tasks; a task already running still completes.
		executor.getQueue().clear();
	}

	@Override
	public void documentSaved(String path) {
	}


	@Override
	public void documentOpened() {
	}


	public void refreshTiles() {
		synchronized (pendingCache) {
			pendingCache = new RecentObjectCache(maxPending);
		}
		
		Object[] tiles = getTiles();
		
		for (int i = 0; i < tiles.length; ++i) {
			PageTile o = (PageTile)tiles[i];
			if (o != null) {
				PDFPageView pageView = viewer.getPageHost().getPageView(o.getPage());
				if (pageView != null) {
					submitTile(o, pageView, true);
				}
			}
		}
	}
	
	public Object[] getTiles() {
		return tileCache.snapshot();
	}
	
	public ViewerController getViewer() {
		return viewer;
	}
}
