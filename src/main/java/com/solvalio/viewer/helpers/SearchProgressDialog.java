/*
 * Shows a progress dialog while the inherited search runs and dismisses it on the first result or
 * a no-match report. The dialog exists only after search(), so the other overrides assume search()
 * ran first.
 */
package com.solvalio.viewer.helpers;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.LinearLayout;

import com.solvalio.android.common.Localizer;
import com.solvalio.viewer.controller.ViewerController;

import java.util.Vector;

/**
 * This variation of SearchController displays a progress dialog while searching is underway.
 */
public class SearchProgressDialog extends SearchController {
	public ProgressDialog mDialog;

	public SearchProgressDialog(ViewerController viewer, String query,
			SearchDirection direction, View obscuredArea) {
		super(viewer, query, direction);
		// Copies the view's hit rectangle, in parent coordinates, into the inherited
		// mObscuredArea.
		if (obscuredArea != null) {
			((LinearLayout) obscuredArea).getHitRect(mObscuredArea);
		}
	}

	@Override
	public void pageFinishedSearch(Vector<SearchHit> hits, int pageIndex) {
		super.pageFinishedSearch(hits, pageIndex);
		// Dismisses once any result has accumulated; isShowing stops later pages dismissing again.
		if (mSearchResults.size() != 0 && mDialog.isShowing())
			mDialog.dismiss();
	}

	@Override
	public void search() {
		super.search();

		mDialog = new ProgressDialog(mViewer.getActivity());
		// Cancelling the dialog calls back into this controller.
		mDialog.setOnCancelListener(this);
		mDialog.setMessage(Localizer.getString("searching"));
		mDialog.show();
	}

	@Override
	public void showNoMatchMessage() {
		super.showNoMatchMessage();

		if (mDialog.isShowing())
			mDialog.dismiss();
	}
}
