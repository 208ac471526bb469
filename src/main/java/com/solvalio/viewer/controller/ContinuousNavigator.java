/*
 * Navigator for a continuous vertical layout, where pages are stacked in the inherited scroll
 * view. Both goToPage variants turn a 1-based page number into an index into m_PageViews and
 * scroll to that view's position, then update the page label. updatePageNumber finds the page at
 * the vertical middle of the viewer. Tile views are scaled to the width of the page.
 */
package com.solvalio.viewer.controller;

import com.solvalio.viewer.views.PDFPageView;
import com.solvalio.viewer.views.layout.ScaledView;
import com.solvalio.viewer.views.layout.WidthScaledView;

public class ContinuousNavigator extends LayoutNavigator {

	public ContinuousNavigator(NavigatorConfig config) {
		super(config);
	}

	public void goToPage(int page) {
		// Page numbers are 1-based. Zero, negative values and numbers past the last page view are
		// ignored without scrolling.
		if (page <= 0) {
			return;
		}

		int idx = page - 1;
		if (idx < m_PageViews.size()) {
			int top = m_PageViews.get(idx).getTop();
			scrollView.scrollTo(scrollView.getScrollX(), top);
			setCurrentPageNumber(page);
		}
	}

	
	public void goToPage(int pageNumber, int x, int y) {
		if (pageNumber <= 0) {
			return;
		}

		int idx = pageNumber - 1;
		if (idx < m_PageViews.size()) {
			PDFPageView pv = m_PageViews.get(idx);
			// x and y are in the page's display units and become fractions of the page size, which
			// then scale to the view's pixel size. Example: x=300 on a page 600 wide whose view is
			// 1200 px wide gives left = 600.
			float fX = ((float)x)/pv.getPage().getDisplayWidth();
			float fY = ((float)y)/pv.getPage().getDisplayHeight();

			int top = (int) (pv.getTop() + fY * pv.getHeight());
			int left = (int) (fX * pv.getWidth());
			
			scrollView.scrollTo(left, top);
			setCurrentPageNumber(pageNumber);
		}
	}
	
	public void updatePageNumber(boolean b) {
		if(m_PageViews.size() == 0){
			setCurrentPageNumber(0);
		}
		// The probe point is the scroll offset plus half the viewer height. The first page view
		// whose bottom is at or below it is taken as current. If the probe lies below every page,
		// page stays 1.
		int height = scrollView.getScrollY() + m_View.getViewerView().getHeight() / 2;

		int page = 1;
		for (int i = 0; i < m_PageViews.size(); ++i) {
			PDFPageView bike = m_PageViews.get(i);
			if (height <= bike.getBottom()) {
				// Takes the number from the page's own index rather than from the loop position.
				page = 1 + bike.getPage().getPageIndex();
				break;
			}
		}

		setCurrentPageNumber(page);
	}

	@Override
	public ScaledView createTileView(PDFPageView podv) {
		// Picks the suspended bitmap id while layout is suspended. The new tile view gets the
		// current zoom and the page's display width.
		int bitmapId = NavigatorConfig.DEFAULT_BITMAP_ID;
		if (m_View.isLayoutSuspended()) {
			bitmapId = NavigatorConfig.SUSPENDED_BITMAP_ID;
		}
		return new WidthScaledView(m_View.getActivity(), m_View.getZoomScale(), podv.getPage().getDisplayWidth(), bitmapId);
	}
}
