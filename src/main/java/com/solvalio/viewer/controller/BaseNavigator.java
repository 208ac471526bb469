/*
 * Keeps the state every page navigator shares: the list of page views, the current page number and
 * the viewer controller taken from the config. Subclasses build their page views in loadPageViews,
 * which documentOpened calls as soon as a document is opened. setCurrentPageNumber writes the
 * toolbar page label and tells the controller about a page change. The zoom limits live here too,
 * and the minimum is half the controller's fit scale until one is set.
 */
package com.solvalio.viewer.controller;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.solvalio.android.common.Destination;
import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdfProcess.PDFPage;
import com.solvalio.viewer.helpers.PageTile;
import com.solvalio.viewer.listeners.DocumentListener;
import com.solvalio.viewer.views.PDFPageView;
import com.solvalio.viewer.views.layout.ZoomScrollView;

import java.util.Vector;

public abstract class BaseNavigator implements DocumentListener{

	public Vector<PDFPageView> m_PageViews;

	public int m_CurrentPage;
	public ViewerController m_View;
	
	/**
	 * Upper zoom limit. The setter ignores values of zero or less, so this stays at 64 until a
	 * positive value is given.
	 */
	private float maximumScale = 64;
	/**
	 * -1 marks "not set", and getMinimumScale then derives the limit instead. A positive value
	 * can't be cleared back to -1 because the setter ignores non-positive input.
	 */
	private float minimumScale = -1;
	
	public BaseNavigator(NavigatorConfig config) {
		this.m_View = config.controller;
		m_PageViews = new Vector<PDFPageView>();
	}

	@Override
	public void documentOpened() {
		loadPageViews();
	}

	public void documentSaved(String fileName) {
	}

	public abstract void goToPage(int page);

	public abstract void goToPage(int pageNumber, int x, int y);

	public abstract View getViewAt(float x, float y);

	public abstract PDFPageView getPageView(PDFPage page);

	public abstract PDFPageView getPageView(int pageNumber);

	public abstract void loadPageView(int idx);

	public abstract void loadPageViews();

	public abstract void scrollToPDFRectVisible(int pageIndex, RectF boundsToHighlight, Rect rectVisible);

	public abstract void redrawPDFRect(int pageIndex, RectF boundsToHighlight);
	
	public abstract ViewGroup getCurrScrollWrapper();
	
	public abstract ZoomScrollView getCurrScrollView();

	public abstract boolean isTileVisible(PDFPageView pageView, PageTile tile);

	public abstract void pageViewDeleted(int delPage);

	public abstract void clearDoc();
	
	/**
	 * The label uses the string from getSavedPath as a format pattern taking page and count when
	 * it is non-null, and "page of count" otherwise. With no document the count shows 0 and
	 * m_CurrentPage is forced to 0 whatever pageIdx is. The controller is notified, with the old
	 * page, only when the stored number actually changes.
	 */
	public void setCurrentPageNumber(int pageIdx) {
		String pageText = m_View.getSavedPath();
		int oldPage = m_CurrentPage;
		if (m_View.getDocument2() == null) {
			if (pageText == null) {
				m_View.getToolbarController().getTvPages().setText(pageIdx + " " + Localizer.getString("of") + " " + 0);
			}
			else {
				m_View.getToolbarController().getTvPages().setText(String.format(pageText, pageIdx, 0));
			}
			m_CurrentPage = 0;
		}
		else {
			if (pageText == null) {
				m_View.getToolbarController().getTvPages().setText(pageIdx + " " + Localizer.getString("of") + " " + m_View.getDocument2().getPageCount());
			}
			else {
				m_View.getToolbarController().getTvPages().setText(String.format(pageText, pageIdx, m_View.getDocument2().getPageCount()));
			}
	
			m_CurrentPage = pageIdx;
		}
		
		if (oldPage != m_CurrentPage) {
			m_View.notifyPageChanged(oldPage);
		}
	}

	public abstract Destination getCurrentDest(float visibleArea);

	public abstract void updatePageNumber(boolean checkAnnots);

	public abstract void validate();

	public int getCurrentPage() {
		return m_CurrentPage;
	}

	/**
	 * Counts the loaded page views, not the document's pages, so it is 0 until loadPageViews has
	 * filled the list.
	 */
	public int getPageCount() {
		return m_PageViews.size();
	}

	public void setMaximumScale(float scale) {
		if (scale > 0f) {
			this.maximumScale = scale;
		}
	}
	
	public float getMaximumScale() {
		return this.maximumScale;
	}
	
	public void setMinimumScale(float scale) {
		if (scale > 0f) {
			this.minimumScale = scale;
		}
	}
	
	public float getMinimumScale() {
		// When no minimum was set, it follows the current fit scale, for example a fit scale of
		// 1.2 gives a minimum of 0.6.
		return minimumScale == -1 ? m_View.getFitScale() * 0.5f : minimumScale;
	}
	
	public Vector<PDFPageView> getPageViews() {
		return m_PageViews;
	}
}
