/*
 * Image button that loads its bitmap once at construction through ViewUtils from a resource name,
 * and can serialize its drawing on a shared lock.
 */
package com.solvalio.viewer.views.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ImageButton;

import com.solvalio.viewer.helpers.ViewUtils;

public class IconButton extends ImageButton{

	public IconButton(Context context, String resource) {
		super(context);
		Bitmap image = ViewUtils.loadImageForDensity(resource, context, IconButton.class);
		setImageBitmap(image);
	}
	
	@Override
	public void draw(Canvas canvas) {
		// Drawing takes the ViewUtils.one lock only when the ViewUtils device check is true, so
		// any other holder of that lock blocks this draw.
		if(ViewUtils.isSamsungDevice()){
			synchronized (ViewUtils.one) {
				super.draw(canvas);	
			}
		}else {
			super.draw(canvas);
		}
	}
}
