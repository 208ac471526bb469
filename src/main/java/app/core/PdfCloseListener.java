/*
 * Single-method callback interface; onPdfClose takes no arguments and returns nothing.
 */
package app.core;

public interface PdfCloseListener {
	
	public void onPdfClose();

}
