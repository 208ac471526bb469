/*
 * Base task that renders one page tile into a slot of the shared bitmap cache. run loads the
 * page's non-tile annotations once, skips tiles already holding a slot unless refresh is set, and
 * takes the page's recorded picture from the renderer's pending cache or loads and pushes it. It
 * then picks a slot and draws the picture, optional night-mode inversion and tile-drawn
 * annotations. Last, it stores the bitmap, registers the tile and calls onRendered. Subclasses
 * decide visibility and the follow-up.
 */
package com.solvalio.viewer.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Picture;
import android.graphics.PixelXorXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.annotations.Annotation;
import com.solvalio.android.pdf.annotations.widgets.FormWidget;
import com.solvalio.android.pdf.annotations.widgets.PageDrawnAnnotation;
import com.solvalio.android.pdf.annotations.widgets.PageDrawnWidget;
import com.solvalio.android.pdf.annotations.widgets.UnknownWidget;
import com.solvalio.android.pdf.content.RecordedPicture;
import com.solvalio.android.pdf.util.PdfUtils;
import com.solvalio.viewer.views.PDFPageView;

import java.util.Vector;

public abstract class RenderTask implements Runnable {
	public PageTile tile;
	public TileRenderer manager;
	public PDFPageView pageView;
	private static Paint blankPaint;
	public Paint nightPaint;
	public boolean refresh;
	
	public RenderTask(PageTile tile, PDFPageView pageView, TileRenderer manager, boolean refresh) {
		this.tile = tile;
		this.pageView = pageView;
		this.manager = manager;
		this.refresh = refresh;
	}
	
	/**
	 * Built lazily per task; XOR-ing white into each pixel inverts its colour channels, which
	 * gives the night-mode look.
	 */
	private Paint getNightPaint() {
		if (nightPaint == null) {
			nightPaint = new Paint();
			nightPaint.setColor(Color.WHITE);
			nightPaint.setStyle(Style.FILL_AND_STROKE);
			nightPaint.setXfermode(new PixelXorXfermode(Color.BLACK));
		}
		
		return nightPaint;
	}
	
	/**
	 * Each annotation is painted with its rectangle's top-left as origin; save and restoreToCount
	 * undo that translation so offsets do not add up across annotations. A PDFException stops the
	 * remaining annotations and is only logged.
	 */
	private void drawAnnotations(Canvas pageCanvas) {
		try {
			pageCanvas.concat(PdfUtils.getRotationTransform(pageView.getPage()
					.getPageRotation(), 
					pageView.getPage().getCropBox().width(),
					pageView.getPage().getCropBox().height()).matrix);
			pageCanvas.translate(-pageView.getPage().getDisplayX(), -pageView.getPage().getDisplayY());
			
			for (Annotation annot : pageView.getPage().getAnnotations()) {
				if (isDrawnAnnotation(annot)) {
					int state = pageCanvas.save();
					RectF bbox = annot.getRectangle();
					pageCanvas.translate(bbox.left, bbox.top);
					annot.paint(pageCanvas, false);
					pageCanvas.restoreToCount(state);
				}
			}
		} catch (PDFException e) {
			Log.e("Exception", Log.getStackTraceString(e));
		}
	}

	private void drawBlank(Canvas cacheCanvas, int width, int height) {
		if (blankPaint == null) {
			blankPaint = new Paint();
			blankPaint.setColor(Color.WHITE);
			blankPaint.setStyle(Style.FILL);
		}
		
		cacheCanvas.drawRect(0, 0, width, height, blankPaint);
	}

	/**
	 * Annotations accepted here are painted into tiles; refreshAnnotations hands all others to the
	 * page view instead.
	 */
	public static boolean isDrawnAnnotation(Annotation annot) {
		return annot instanceof PageDrawnWidget || annot instanceof PageDrawnAnnotation || 
				(annot instanceof FormWidget && !(annot instanceof UnknownWidget));
	}

	// returns the first bitmap cache slot not used by any cached tile, or -1
	private int findFreeSlot() {
		Object[] tiles = manager.getTiles();
		int[] dif = new int[TileRenderer.cacheSize];
		
		for (int i = 0; i < tiles.length; ++i) {
			if (tiles[i] != null) dif[((PageTile)tiles[i]).getCacheIndex()] = 1;
		}
		
		// Slots in use are marked with 1; e.g. tiles at slots 0, 1 and 3 make this return 2.
		for (int i = 0; i < dif.length; ++i) {
			if (dif[i] != 1) return i;
		}
		
		return -1;
	}

	private PictureEntry loadPicture() {
		Picture pic = null;
		
		try {
			// Any Throwable, a failed cast included, yields a placeholder picture instead.
			RecordedPicture ip = (RecordedPicture) pageView.getPage().getIPicture();
			return new PictureEntry(ip, pageView.getPage());
		} catch (Throwable e) {
			Log.e("error", Log.getStackTraceString(e));
			int w = (int) pageView.getPage().getDisplayWidth();
			int h = (int) pageView.getPage().getDisplayHeight();
			pic = new Picture();
			Canvas c = pic.beginRecording(w, h);
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setStyle(Style.FILL);
			c.drawRect(0, 0, w, h, p);
			p.setColor(Color.RED);
			p.setTextSize(22);
			p.setAntiAlias(true);
			String msg = e.getMessage();
			if (msg == null) msg = e.toString();
			Rect prompt = new Rect();
			Rect error = new Rect();
			p.getTextBounds("Error Loading:", 0, 14, prompt);
			p.getTextBounds(msg, 0, msg.length(), error);
			
			int x = w / 2;
			int px = x - prompt.width() / 2;
			int ex = x - error.width() / 2;
			int y = h / 2;
			// Centres the two lines as a block: with both text boxes 20 px tall on an 800 px page,
			// py = 400 - 10 - 10 = 380 and ey = 380 + 20 = 400.
			int py = y - prompt.height() / 2 - error.height() / 2;
			int ey = py + prompt.height(); 
			
			c.drawText("Error Loading:", px, py, p);
			c.drawText(msg, ex, ey, p);
			
			pic.endRecording();

			return new PictureEntry(pic, pageView.getPage());
		}
		
		
	}

	@SuppressWarnings("unchecked")
	private void refreshAnnotations() {
		Vector<Annotation> annots = null;
		try {
			Vector<Annotation> pdfAnnots = pageView.getPage().getAnnotations();
			if (pdfAnnots != null && pdfAnnots.size() > 0) {
				Vector<Annotation> found = new Vector<Annotation>();
				for (int i = 0; i < pdfAnnots.size(); ++i) {
					if (!isDrawnAnnotation(pdfAnnots.get(i))) found.add(pdfAnnots.get(i));
				}
				
				annots = found;
			}
		} catch (Exception e) {
			Log.e("exception", Log.getStackTraceString(e));
		}
		
		// annots is null when the page has no annotations or reading them failed, and an empty
		// vector when every annotation is drawn into tiles.
		pageView.setAnnots(annots);
		pageView.postInvalidate();
	}

	public abstract boolean isVisible();
	
	public abstract void onRendered();
	
	@Override
	public boolean equals(Object o) {
		// True only when o is the very PageTile instance this task renders, never for another
		// RenderTask.
		return (o instanceof PageTile) && tile == o;
	}
	
	@Override
	public void run() {
		if (!pageView.isAnnotsInited()) refreshAnnotations();
		if (tile == null || (tile.getCacheIndex() != -1 && !refresh)) return;
		if (!isVisible() && !refresh) return;
		
		PictureEntry entry = null;
		
		// Lookup, load and push happen under one lock, so the check for an existing entry and the
		// push cannot interleave with another holder of this lock.
		synchronized (manager.pendingCache) {
			for (Object o : manager.pendingCache.snapshot()) {
				if (o != null && ((PictureEntry)o).page == tile.getPage()) {
					entry = (PictureEntry)o;
					break;
				}
			}
			
			if (entry == null) {
				entry = loadPicture();
				manager.pendingCache.push(entry);
			} else {
				manager.pendingCache.moveToFront(entry);
			}
		}
		
		int ind = tile.getCacheIndex();
		
		// A tile without a slot uses takeOldestSlot when the tile cache is full, otherwise the
		// lowest slot no cached tile uses.
		if (ind == -1) {
			synchronized (TileRenderer.tileCache) {
				if (TileRenderer.tileCache.isFull()) {
					ind = TileRenderer.tileCache.takeOldestSlot();
				} else {
					ind = findFreeSlot();
				}
			}
		}

		Bitmap outBmp = TileRenderer.bitmapCache.getCachingBitmap(ind);
		Canvas cacheCanvas = new Canvas(outBmp);
		// Maps page coordinates into the tile: a page x becomes x*scale - bounds.left; e.g. scale
		// 2 and left 512 put page x 300 at pixel 88.
		cacheCanvas.translate(-tile.bounds.left, -tile.bounds.top);
		cacheCanvas.scale(tile.scale, tile.scale);
		
		try {
			if (entry.picture instanceof Picture) {
				((Picture) entry.picture).draw(cacheCanvas);
			} else if (entry.picture instanceof RecordedPicture) {
				((RecordedPicture) entry.picture).draw(cacheCanvas);
				if (pageView.getViewer().isNightMode()) {
					// Undoes the scale and translation so the inverting rectangle covers the
					// tile's bitmap in pixel coordinates.
					cacheCanvas.scale(1.0f/tile.scale, 1.0f/tile.scale);
					cacheCanvas.translate(tile.bounds.left, tile.bounds.top);
					cacheCanvas.drawRect(0, 0, TileRenderer.tileHeight, TileRenderer.tileWidth, getNightPaint());
				}
			}

			drawAnnotations(cacheCanvas);
		} catch (Exception e) {
			// On failure the tile is filled white instead, and the finally block still stores and
			// registers it.
			ViewUtils.logDebugError(e);
			drawBlank(cacheCanvas, tile.bounds.width(), tile.bounds.height());
		} finally {
			synchronized (TileRenderer.bitmapCache) {
				TileRenderer.bitmapCache.cacheBitmap(outBmp, ind);
			}
			
			synchronized (TileRenderer.tileCache) {
				tile.setCacheIndex(ind);
				TileRenderer.tileCache.addTile(tile);
			}
	
			onRendered();
		}
	}
}
