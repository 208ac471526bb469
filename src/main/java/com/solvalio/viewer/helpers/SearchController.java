/*
 * Runs a text search through a PDF document one page at a time, each page in its own AsyncTask.
 * The first task searches the current page, and each finished page schedules the next in the
 * chosen direction, wrapping around, until the next page would be the starting page again. Hits
 * accumulate in mSearchResults in search order; the first page with hits selects one
 * automatically, and nextResult and prevResult then cycle through them with wrap-around. The
 * cancelled flag is only checked when a page's task finishes, which stops the chain.
 */
package com.solvalio.viewer.helpers;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.solvalio.android.common.Localizer;
import com.solvalio.android.pdf.TextPosition;
import com.solvalio.android.pdfProcess.PDFDocument;
import com.solvalio.android.pdfProcess.PDFPage;
import com.solvalio.viewer.controller.ViewerController;
import com.solvalio.viewer.views.PDFPageView;

import java.util.List;
import java.util.Vector;

public abstract class SearchController implements DialogInterface.OnCancelListener {
    private String searchText;
    /**
     * Set by cancel, onCancel and clearSearch and never reset, so a controller does not resume
     * after it.
     */
    private boolean cancelled = false;
    public ViewerController mViewer;
    public Vector<SearchHit> mSearchResults = new Vector<SearchHit>();
    /**
     * Index into mSearchResults of the selected hit, -1 before any selection.
     */
    public int mCurrentlyHighlightedResult = -1;
    private PDFDocument doc;
    private SearchDirection dir;
    /**
     * Index of the page the search started on; reaching it again ends the chain.
     */
    private int lastPage;
    /**
     * Screen area passed to scrollToPDFRectVisible when selecting a hit; empty until something
     * outside this class sets it.
     */
    public Rect mObscuredArea;

    public class SearchTask extends AsyncTask<Void, Void, Void> {
        private Vector<TextPosition> occurrences;
        private int pageIndex;

        private Throwable error;

        @Override
        public void onPreExecute() {
        }

        public SearchTask(int pageIndex) {
            this.pageIndex = pageIndex;
            occurrences = new Vector<TextPosition>();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                // Runs on a background thread; any Throwable is kept for onPostExecute, which runs
                // on the UI thread.
                PDFDocument doc = mViewer.getDocument2();

                List<? extends TextPosition> occurrences = null;

                occurrences = findOccurances(doc.getPage(pageIndex), searchText);

                this.occurrences.addAll(occurrences);
            } catch (Throwable e) {
                error = e;
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
        	// A cancelled search drops this page's hits and schedules no further page.
        	if (cancelled) return;
        	
            // After an error, or an exception while building hits, pageFinishedSearch is not
            // called and the search stops at this page.
            if (error != null) {
                ViewUtils.showError(mViewer.getActivity(), error);
            }
            else {
                try {
                    Vector<SearchHit> receivedSearchResults = new Vector<SearchHit>();
                    for (TextPosition textPos : occurrences) {
                        receivedSearchResults.add(initTextResult(textPos, pageIndex));
                    }

                    pageFinishedSearch(receivedSearchResults, pageIndex);
                }
                catch (Exception e) {
                }
            }
        }
    }

    public enum SearchDirection {
        FORWARD,
        BACKWARD
    }

    public SearchController(ViewerController viewer, String searchText, SearchDirection dir) {
        mViewer = viewer;
        this.searchText = searchText;
        this.dir = dir;

        doc = mViewer.getDocument2();

        mObscuredArea = new Rect();
    }

    public List<? extends TextPosition> findOccurances(PDFPage page, String searchStr) {
        return page.findTextOccurrences(searchStr);
    }

    public PDFDocument getDocument() {
        return doc;
    }

    public String getTextSearchStr() {
        return searchText;
    }

    private int nextPageIndex(int prevPage) {
        // Wraps at both ends; e.g. with 5 pages, BACKWARD from 0 gives 4 and FORWARD from 4 gives
        // 0.
        if (prevPage == 0 && dir == SearchDirection.BACKWARD) {
            return mViewer.getDocument2().getPageCount() - 1;
        } else if (prevPage == mViewer.getDocument2().getPageCount() - 1 && dir == SearchDirection.FORWARD) {
            return 0;
        } else if (dir == SearchDirection.FORWARD) {
            return prevPage + 1;
        } else {
            return prevPage - 1;
        }
    }

    private void showSearchComplete() {
        ViewUtils.showShortToast(mViewer.getActivity(), Localizer.getString("searchcomplete"));
    }

    private void redrawResult(SearchHit result) {
        RectF repaintRect = new RectF();
        result.getHighlightPath().computeBounds(repaintRect, true);
        mViewer.getPageHost().redrawPDFRect(result.getPageIndex(), repaintRect);
    }

    private void deselectResult(SearchHit result) {
        result.setSelected(false);
        redrawResult(result);
    }

    public void cancel() {
    	cancelled = true;
    }
    
    public void clearSearch() {
    	cancelled = true;
    	
        PDFPageView pv = null;
        // Consecutive hits on one page share a page view, so its result list is cleared once per
        // run of such hits; each hit's area is still redrawn.
        for (SearchHit result : mSearchResults) {
            int curPageIndex = result.getPageIndex();
            if (pv == null || pv.getPage().getPageIndex() != curPageIndex) {
                pv = mViewer.getPageHost().getPageView(curPageIndex);
                pv.getTextSearchResults().clear();
            }

            redrawResult(result);
        }
    }

    public void nextResult() {
        try {
            if (mSearchResults.size() == 0) {
                showNoMatchMessage();
            } else if (mSearchResults.size() == 1 && mCurrentlyHighlightedResult == 0) {
                showSearchComplete();
            }
            else {
            	// Steps forward in search order, wrapping from the last hit to the first; from -1
            	// it selects hit 0.
            	int newSearchResultPage = mCurrentlyHighlightedResult + 1;
                if (newSearchResultPage == mSearchResults.size())
                	newSearchResultPage = 0;

                selectResult(mSearchResults.get(newSearchResultPage));

                mCurrentlyHighlightedResult = newSearchResultPage;
            }
        } catch (Exception e) {
            ViewUtils.showError(mViewer.getActivity(), e);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        cancel();
    }

    public void pageFinishedSearch(Vector<SearchHit> results, int pageIndex) {
        PDFPageView pageView = mViewer.getPageHost().getPageView(pageIndex);
        pageView.setTextSearchResults(results);
        int nextPageToSearch = nextPageIndex(pageIndex);

        RectF dirtyRect = new RectF();
        for (SearchHit result : results) {
            RectF curPageRect = new RectF();
            result.getHighlightPath().computeBounds(curPageRect, false);
            
            dirtyRect.union(curPageRect);
        }
        
        // Checked before adding, so only the first batch added to an empty list auto-selects a
        // hit.
        boolean first = mSearchResults.size() == 0;

        mSearchResults.addAll(results);
        
        if (!dirtyRect.isEmpty()) {
        	if (first) {
        		// With no hit selected yet (index -1), FORWARD selects this batch's first hit and
        		// BACKWARD its last, since prevResult wraps -1 to size - 1.
        		if (dir == SearchDirection.FORWARD) nextResult();
        		else prevResult();
        	}
        	
            mViewer.getPageHost().redrawPDFRect(pageIndex, dirtyRect);
        }

        // E.g. with 5 pages starting FORWARD on page index 2, pages run 2, 3, 4, 0, 1; after 1 the
        // next index is 2 again and the search completes.
        if (nextPageToSearch != lastPage) {
            new SearchTask(nextPageToSearch).execute();
        }
        else {
            if (mSearchResults.size() == 0) {
                showNoMatchMessage();
            }

        	searchComplete();
        }
    }

    public void prevResult() {
        try {
            if (mSearchResults.size() == 0) {
                showNoMatchMessage();
            } else if (mSearchResults.size() == 1 && mCurrentlyHighlightedResult == 0) {
                showSearchComplete();
            }
            else {
            	// Mirror of nextResult: steps back in search order and wraps from the first hit to
            	// the last.
            	int newSearchResultPage = mCurrentlyHighlightedResult - 1;
                if (newSearchResultPage < 0)
                	newSearchResultPage = mSearchResults.size() - 1;

                selectResult(mSearchResults.get(newSearchResultPage));

                mCurrentlyHighlightedResult = newSearchResultPage;
            }
        } catch (Exception e) {
            ViewUtils.showError(mViewer.getActivity(), e);
        }
    }

    public void search() {
        mSearchResults = new Vector<SearchHit>();

        // search from the currently visible page first
        lastPage = mViewer.getCurrentPageNumber() - 1;
        new SearchTask(lastPage).execute();
    }
    
    public void searchComplete() {}
    
    public void selectResult(SearchHit result) {
		int currentlyHighlighted = mCurrentlyHighlightedResult;
		// Deselects and redraws the previous hit first, so only one hit shows as selected.
		if (currentlyHighlighted != -1) {
			SearchHit currentlyHighlightedResultForPage = mSearchResults.get(currentlyHighlighted);
			deselectResult(currentlyHighlightedResultForPage);
		}
		
		result.setSelected(true);
		RectF repaintRect = new RectF();
        result.getHighlightPath().computeBounds(repaintRect, true);
		// Passes a copy, so repaintRect stays as computed for the redraw whatever the scroll call
		// does with its argument.
		mViewer.getPageHost().scrollToPDFRectVisible(result.getPageIndex(), new RectF(repaintRect), mObscuredArea);
		mViewer.getPageHost().redrawPDFRect(result.getPageIndex(), repaintRect);
    }

    public SearchHit initTextResult(TextPosition textPos, int pageIndex) {
        return new SearchHit(textPos, mViewer, pageIndex);
    }

    public void showNoMatchMessage() {
        ViewUtils.showShortToast(mViewer.getActivity(), Localizer.getString("nomatchesfound"));
    }
}
