/*
 * On click, sends a keyboard copy through the host fragment's web view, then posts a
 * ReleaseRunnable to run 200 ms later.
 */
package app.core;

import android.os.Handler;
import android.view.View;

public class CutClickListener implements View.OnClickListener {
  public final ResearchFragment host;

  public CutClickListener(ResearchFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    ResearchFragment.getWebView(host).sendKeyBoardCopy();
    new Handler().postDelayed(new ReleaseRunnable(this), 200L);
  }
}
