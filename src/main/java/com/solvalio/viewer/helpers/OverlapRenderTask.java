/*
 * Renders one page tile, then drops cached tiles of the same page at other scales whose bounds the
 * current-scale tiles fully cover, and posts a repaint of the tile's area. RenderTask.run calls
 * onRendered from its finally block, so this cleanup runs even after a failed draw.
 */
package com.solvalio.viewer.helpers;

import android.graphics.Rect;
import android.graphics.Region;

import com.solvalio.viewer.views.PDFPageView;

import java.util.Vector;

public class OverlapRenderTask extends RenderTask implements Runnable {
	public OverlapRenderTask(PageTile o, PDFPageView pageView, TileRenderer tileRenderer, boolean refresh) {
		super(o, pageView, tileRenderer, refresh);
	}

	// drops cached tiles of other zoom levels that are fully covered by tiles at the current zoom
	private void removeOverlappedTiles() {
		Object[] tiles = TileRenderer.tileCache.snapshot();
		Region reg = new Region();
		Vector<Object> objs = new Vector<Object>();
		Rect bounds = new Rect();
		
		for (int i = 0; i < tiles.length; ++i) {
			if (tiles[i] == null || ((PageTile)tiles[i]).getPage() != tile.getPage() || ((PageTile)tiles[i]).scale == tile.scale) continue;
			reg.set(((PageTile)tiles[i]).bounds);
			
			for (int j = 0; j < tiles.length; ++j) {
				if (tiles[j] != null && ((PageTile)tiles[j]).getPage() == tile.getPage() && ((PageTile)tiles[j]).scale == tile.scale) {
					reg.op(((PageTile)tiles[j]).bounds, Region.Op.DIFFERENCE);
				}
				
				reg.getBounds(bounds);
				// Stops subtracting as soon as nothing of the candidate remains; an empty or
				// zero-sized bounding box counts as covered.
				if (reg.isEmpty() || bounds.width() == 0 || bounds.height() == 0) break;
			}
			
			if (reg.isEmpty() || bounds.width() == 0 || bounds.height() == 0) {
				((PageTile)tiles[i]).setCacheIndex(-1);
				objs.add((PageTile)tiles[i]);
			}
		}
		
		if (objs.size() > 0) {
			TileRenderer.tileCache.removeAll(objs);
		}
	}

	@Override
	public boolean isVisible() {
		return manager.getViewer().getPageHost().isTileVisible(pageView, tile);
	}

	@Override
	public void onRendered() {
		removeOverlappedTiles();
		pageView.postInvalidate(tile.bounds.left, tile.bounds.top, tile.bounds.right, tile.bounds.bottom);
	}
}
