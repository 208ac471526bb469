/*
 * A full-size RelativeLayout that holds one large-style progress bar centred in it and serves as a
 * busy overlay. The constructor builds the layout and leaves it GONE. showWithBackground makes the
 * whole layout visible over a solid background colour, and hideProgressBar sets the whole layout,
 * not just the bar, back to GONE.
 */
package com.cyvaren.mobile.sdk._internal.impl.view;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.cyvaren.mobile.sdk._internal.view.ProgressOverlay;

import javax.inject.Inject;

public class ProgressOverlayView extends RelativeLayout implements ProgressOverlay
{
	public ProgressBar progressBar;

	@Override
	public void showWithBackground(int backgroundColor)
	{
		setVisibility(VISIBLE);
		setBackgroundColor(backgroundColor);
	}

	@Override
	public void hideProgressBar()
	{
		setVisibility(GONE);
	}

	@Override
	public View getView()
	{
		return this;
	}

	@Inject
	public ProgressOverlayView(Context context)
	{
		super(context);

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, which switches the centring rule on.
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleLarge);
		progressBar.setLayoutParams(layoutParams);
		addView(progressBar);

		setVisibility(GONE);
	}
}
