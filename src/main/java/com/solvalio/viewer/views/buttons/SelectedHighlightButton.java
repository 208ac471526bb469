/*
 * Icon button that tints its background red while selected by setting a multiply color filter on
 * it, then passes the selection state on to the base button.
 */
package com.solvalio.viewer.views.buttons;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class SelectedHighlightButton extends IconButton {
	public SelectedHighlightButton(Context context, String resource) {
		super(context, resource);
	}
	
	@Override
	public void setSelected(boolean selected){
		// Precondition: the button must have a background drawable, because the filter is set on
		// it directly.
		Drawable drawable = getBackground();
		if(selected){
			drawable.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
		}else {
			drawable.setColorFilter(null);
		}
		
		super.setSelected(selected);
	}
}
