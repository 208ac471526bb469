/*
 * Builds a soft mask from a PDF soft-mask dictionary. A Form in G becomes the group that is drawn,
 * and a TR dictionary becomes a function. For Luminosity masks that have a BC array and a group
 * color space, the BC color is converted to an RGB backdrop. draw renders the group into mask
 * pixels through renderMask and multiplies them onto a canvas.
 */
package com.solvalio.android.pdf.blend;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.solvalio.android.pdf.PDFException;
import com.solvalio.android.pdf.objects.PdfArray;
import com.solvalio.android.pdf.objects.PdfDictionary;
import com.solvalio.android.pdf.objects.PdfObject;
import com.solvalio.android.pdf.objects.PdfStream;
import com.solvalio.android.pdfViewer.function.PDFFunction;
import com.solvalio.android.pdfViewer.render.AppearanceStream;
import com.solvalio.android.pdfViewer.render.PageContext;
import com.solvalio.android.pdfViewer.render.RenderContext;
import com.solvalio.viewer.helpers.ViewUtils;

public class SoftMask 
{
	private AppearanceStream group;
	private PDFFunction transfer;
	/**
	 * Stays 0 unless every step of the Luminosity backdrop path in the constructor succeeds.
	 */
	private int backdrop;
	private RectF bounds;
	private Matrix matrix;
	
	public SoftMask(PdfDictionary sMask, RenderContext context, PageContext pageContext) throws PDFException 
	{
		PdfDictionary grp = (PdfDictionary)sMask.get("G");
		// An Image subtype is accepted without error but leaves group unset. Any subtype other
		// than Image or Form is rejected.
		if (!grp.get("Subtype").isName("Image"))
		{
			if (!grp.get("Subtype").isName("Form"))
				throw new PDFException("Invalid Soft Mask XObject.");
			
			group = context.getGroupFactory().createGroup((PdfStream)grp, context, pageContext, null);		
		}
		
		PdfObject tr = sMask.get("TR");
		if (tr != null && tr instanceof PdfDictionary)
			transfer = context.getFunctionFactory().createFunction(tr);
		
		PdfObject s = sMask.get("S");
		PdfObject bcObj = sMask.get("BC");
		
		// If the subtype is not luminocity, or we dont have a background color, then we're done!
		if (s == null || !s.isName("Luminosity") || bcObj == null || !(bcObj instanceof PdfArray))
			return;
		
		PdfArray bcArray = (PdfArray)bcObj;
		int[] bc = new int[bcArray.size()];
		for (int i = 0; i < bcArray.size(); ++i)
			bc[i] = (int)(bcArray.get(i).numberValue() * 255.0);
		
		// Get the groups color space
		PdfObject attrs = grp.get("Group");
		if (attrs == null || !(attrs instanceof PdfDictionary))
			return;
		PdfObject cs = ((PdfDictionary)attrs).get("CS");
		
		if (cs == null)
			return;
		
		// Convert the backdrop color through the group's color space
		backdrop = context.getColorSpaceFactory().createColorSpace(cs, pageContext, context).toRGB(bc);				
	}
	
	public RectF getBounds() {
		return group.getBBox();
	}

	public void draw(Canvas g, Matrix mtx) {
		try {
			// Render the mask group into pixels and multiply them onto the canvas
			RectF r = group.getBBox();
			// mapRect rewrites r in place into the space of mtx.
			mtx.mapRect(r);
			
			Paint p = new Paint();
			// MULTIPLY scales the content already on the canvas by the mask pixels. White leaves
			// it unchanged and black clears it.
			p.setXfermode(new PorterDuffXfermode (PorterDuff.Mode.MULTIPLY));
			int width = (int)r.width();
			int height = (int)r.height();
			
			Rect bb = g.getClipBounds();
			
			// renderMask receives the backdrop, the mapped bounds, the canvas matrix, the current
			// clip as a RectF, and mtx.
			int[] maskPixels = group.renderMask(backdrop, r, g.getMatrix(), new RectF(bb.left, bb.top, bb.right, bb.bottom), mtx);
			
			g.save();
			g.concat(mtx);
			
			// The pixels are drawn only when the group reports image bounds. They are placed at
			// that rectangle's top-left corner, and the row stride equals imageWidth.
			if (group.getImageBounds() != null)
			{
				g.translate(group.getImageBounds().left, group.getImageBounds().top);
				g.drawBitmap(
						maskPixels,
						0,
						group.imageWidth,
						0,
						0,
						group.imageWidth, 
						group.imageHeight,
						true, p);
			}
			
			g.restore();
		} catch (Exception e) {
			// Any failure while rendering is logged, and no mask is drawn.
			ViewUtils.logDebugError(e);
		}		
	}
	

	
	private int[] toMaskPixels(Bitmap bi, PDFFunction transfer) 
	{
		return null;
	}

}
