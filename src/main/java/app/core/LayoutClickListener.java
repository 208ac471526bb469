/*
 * Click listener that forwards any click to the fragment's onLayoutClicked. It passes the
 * LinearLayout bound at construction, not the view that was clicked.
 */
package app.core;

import android.view.View;
import android.widget.LinearLayout;

public class LayoutClickListener implements View.OnClickListener {

  public final SpellcheckFragment presenter;
  public final LinearLayout layout;

  public LayoutClickListener(SpellcheckFragment presenter, LinearLayout layout) {
    this.presenter = presenter;
    this.layout = layout;
  }

  @Override public void onClick(View view) {
    presenter.onLayoutClicked(layout);
  }
}
