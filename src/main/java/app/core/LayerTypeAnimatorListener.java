/*
 * Gives the view a hardware layer when an animation starts and switches it back to no layer when
 * the animation ends.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class LayerTypeAnimatorListener extends AnimatorListenerAdapter {
	public final ViewOwner owner;
	public final View view;

	public LayerTypeAnimatorListener(ViewOwner owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		this.view.setLayerType(View.LAYER_TYPE_NONE, null);
	}

	@Override
	public void onAnimationStart(Animator animator) {
		this.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
	}
}
