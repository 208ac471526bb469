/*
 * Records drawing into Android Picture segments, and starts a new segment each time a fill,
 * stroke, image or soft mask is added. Each added operation keeps a snapshot of the clip,
 * transform and save commands in effect, and the new segment replays those commands so recording
 * continues in the same state. draw plays segments and operations back in order. After a MaskLayer
 * that has a soft mask, drawing goes to an offscreen bitmap until the next layer or the end, and
 * then the mask is applied and the bitmap is composited. finish must run before draw so the last
 * segment is in recorded.
 */
package com.solvalio.android.pdf.content;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solvalio.android.pdf.blend.SoftMask;
import com.solvalio.android.pdfProcess.IPicture;
import com.solvalio.android.pdfViewer.images.ImageBase;
import com.solvalio.android.pdfViewer.shading.PaintStyle;
import com.solvalio.viewer.helpers.ViewUtils;

import java.util.Stack;
import java.util.Vector;

public class RecordedPicture implements IPicture {

	private static final String PUSH_MARKER = "push";
	private Picture picture;
	public Canvas recorder;
	/**
	 * State commands since recording began: Paths and Rects to clip, PointFs to translate,
	 * Matrices to concat, and PUSH_MARKER for saves. restore trims this list.
	 */
	private Vector<Object> commands;
	/**
	 * Holds the size of commands at each save, so restore can cut the list back to the point
	 * before that save's marker. For example, [M, push, R] with 1 on the stack becomes [M].
	 */
	private Stack<Integer> saveStack;
	/**
	 * Picture segments in drawing order, mixed with the operations and MaskLayers added between
	 * them.
	 */
	private Vector<Object> recorded;
	private Bitmap layerBitmap;
	/**
	 * Set only during draw while an offscreen layer is open.
	 */
	private MaskLayer activeLayer;
	private Canvas layerCanvas;
	private int width;
	private int height;
	private Matrix baseMatrix;

	public RecordedPicture(int width, int height, Matrix baseMatrix) {
		recorded = new Vector<Object>();
		commands = new Vector<Object>();
		saveStack = new Stack<Integer>();

		this.width = width;
		this.height = height;
		this.baseMatrix = baseMatrix;
		
		picture = new Picture();
		this.recorder = picture.beginRecording(width, height);
	}
	
	/**
	 * Replays the layer's recorded clip and transform onto the layer canvas. It then maps gr's
	 * clip bounds through that canvas matrix and applies the soft mask only where its bounds meet
	 * that area. Finally it draws the layer bitmap onto gr at the origin.
	 */
	private void compositeLayer(Canvas gr) {
		if (layerCanvas != null) {
		
			try {
				replay(layerCanvas, activeLayer.clips);
				Rect clipBounds = new Rect();
				gr.getClipBounds(clipBounds);
				RectF clip = new RectF(clipBounds.left, clipBounds.top, clipBounds.right, clipBounds.bottom);
				
				Matrix m = layerCanvas.getMatrix();
				m.mapRect(clip);
				
				if (RectF.intersects(activeLayer.softMask.getBounds(), clip)) {
					
					activeLayer.softMask.draw(layerCanvas, baseMatrix);
				}
				
				gr.save();
				gr.drawBitmap(layerBitmap, 0, 0, null);
				gr.restore();
			} catch (Throwable e) {
				ViewUtils.logDebugError(e);
			}
			
			// The layer is released even when compositing failed, so the next layer starts clean.
			layerCanvas = null;
			if (layerBitmap != null)
				layerBitmap.recycle();
			
			layerBitmap = null;
			activeLayer = null;
		}
	}

	public static void replay(Canvas g, Object[] path) {
		for (int i = 0; i < path.length; ++i) {
			if (path[i] instanceof Path) {
				g.clipPath((Path)path[i]);
			} else if (path[i] instanceof Rect) {
				g.clipRect((Rect)path[i]);
			}else if (path[i] instanceof PointF) {
				PointF po = (PointF)path[i];
				g.translate(po.x, po.y);
			} else if (path[i] instanceof Matrix) {
				g.concat((Matrix)path[i]);
			} else if (path[i] instanceof String && path[i].equals(PUSH_MARKER)) {
				g.save();
			}
		}
	}
   
	
	private void beginLayer(MaskLayer sMask, Canvas g) {
		// composite any pending layer before switching to a new one
		if (activeLayer != null)
			compositeLayer (g);
			
		// A MaskLayer without a soft mask ends masking, and later drawing goes straight to the
		// target canvas.
		if (sMask.softMask == null) {
			activeLayer = null;
		} else {
			
			activeLayer = sMask;
			
			// The offscreen layer covers the full recording size with an alpha channel so
			// unpainted areas stay transparent.
			layerBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			layerCanvas = new Canvas (layerBitmap);
		}
	}

	private Object[] flushRecording() {
		// All saves are closed before the segment ends. The new segment then rebuilds them from
		// commands.
		recorder.restoreToCount(1);
		picture.endRecording();
		recorded.add(picture);
		picture = null;
		picture = new Picture();
		
		recorder = picture.beginRecording(width, height);
		
		for (Object ele : commands) {
			if (ele instanceof Path) {
				recorder.clipPath((Path)ele);
			} else if (ele instanceof Rect) {
				recorder.clipRect((Rect)ele);
			} else if (ele instanceof PointF) {
				PointF pt = (PointF)ele;
				recorder.translate(pt.x, pt.y);
			} else if (ele instanceof Matrix) {
				recorder.concat((Matrix)ele);
			} else if (ele == PUSH_MARKER) {
				recorder.save();
			}
		}
		
		// The snapshot array is separate from commands, so later restores do not change it.
		return commands.toArray();
	}

	public void save() {
			recorder.save();
			// The size is taken before the marker is added, so the matching restore removes the
			// marker as well.
			saveStack.push(commands.size());
			commands.add(PUSH_MARKER);
	}

	public void translate(float tx, float ty) {
		recorder.translate(tx, ty);
		commands.add(new PointF(tx, ty));

	}

	public void clipRect(int dx, int dy, int dw, int dh) {
		// Rect takes left, top, right and bottom, so dw and dh act as the right and bottom edges,
		// not as sizes.
		Rect r = new Rect(dx, dy, dw, dh);
		recorder.clipRect(r);
		commands.add(r);
	}

	public void concat(Matrix matrix) {
		recorder.concat(matrix);
		commands.add(matrix);
	}

	public void clipPath(Path p) {
		recorder.clipPath(p);
		commands.add(p);
	}

	public void fillPath(Path p, PaintStyle style, Matrix matrix, Paint paint) {
		Object[] path = flushRecording();
		FillOp fp = new FillOp(p, style, path, matrix, paint);
		recorded.add(fp);
	}

	public void addMask(SoftMask sMask, Matrix m) {
		Object[] path = flushRecording();
		MaskLayer pm = new MaskLayer(sMask, m, path);
		recorded.add(pm);
	}

	public void drawImage(ImageBase img, Paint paint) {
		Object [] path = flushRecording();
		// The paint is copied so that turning off anti-aliasing does not change the caller's
		// Paint.
		paint = new Paint(paint);
		paint.setAntiAlias(false);
		ImageOp im = new ImageOp(img, path, paint);
		recorded.add(im);	
	}

	public void restore() {
		// A restore with no open save is ignored. This keeps saveStack and the recorder's save
		// count in step.
		if (recorder.getSaveCount() > 1) {
			recorder.restore();
			commands.setSize(saveStack.pop());
		}
	}

	public void strokePath(Path path, PaintStyle paintStyle,
			Matrix matrix, Paint paint) {
		Object[] p = flushRecording();
		StrokeOp sp = new StrokeOp (path, paintStyle, p, matrix, paint);
		recorded.add(sp);		
	}

	public Rect clipBounds;
	@Override
	public void draw(Canvas g) {
		
		clipBounds = new Rect();
		g.getClipBounds(clipBounds);
		
		for (Object obj : recorded) {
			
			// While a layer is open, segments and operations go to the layer canvas instead of g.
			if (obj instanceof Picture) {
				if (activeLayer == null)
					g.drawPicture((Picture)obj);
				else 
					layerCanvas.drawPicture((Picture)obj);
			} else if (obj instanceof DrawOp) {
					if (activeLayer == null)
						((DrawOp)obj).draw(g);
					else
						((DrawOp)obj).draw(layerCanvas);
			} else if (obj instanceof MaskLayer) {
				beginLayer((MaskLayer)obj, g);
			}
		}
		
		// A layer still open at the end is composited here, because no later MaskLayer will
		// trigger it.
		if (activeLayer != null) {
			compositeLayer (g);
			activeLayer = null;
		}
	}
	
	public void finish() {
		picture.endRecording();
		recorder.restoreToCount(1);
		recorded.add(picture);
		
		picture = null;
		// After this, the recording methods can no longer be used, because recorder and commands
		// are null.
		recorder = null;
		commands = null;
		saveStack = null;
	}
}
