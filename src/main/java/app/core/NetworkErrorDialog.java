/*
 * Shows a network-error dialog from the network_error layout with a heading and optional info
 * text, and routes clicks on the OK and sign-out buttons to an ErrorCallback before dismissing. A
 * static showCount, raised in show and lowered in onClick, lets isAnyShowing report whether shows
 * outnumber clicks across all instances.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyterex.barclaysnow.R;

public class NetworkErrorDialog extends BaseDialog2 implements View.OnClickListener {
  /**
   * Shared by every instance; only show raises it and only onClick lowers it.
   */
  private static int showCount = 0;
  private ErrorCallback listener = null;
  private Button okButton = null;
  private Button signoutButton = null;
  public NetworkErrorDialog(Context context, int headingTextId) {
    super(context);
    // initLayout must come before the text calls, because findViewById finds the alert views only
    // once the content view is set.
    initLayout();
    setTextResource(R.id.alertHeading, headingTextId);
  }
  public NetworkErrorDialog(Context context, int headingTextId, int infoTextId) {
    super(context);
    initLayout();
    setTextResource(R.id.alertHeading, headingTextId);
    setTextResource(R.id.alertInfo, infoTextId);
  }
  public NetworkErrorDialog(Context context, int headingId, String infoString) {
    super(context);
    initLayout();
    setTextResource(R.id.alertHeading, headingId);
    setTextById(R.id.alertInfo, infoString);
  }
  private void setTextResource(int id, int textId) {
    ((TextView) findViewById(id)).setText(textId);
  }
  public static boolean isAnyShowing() {return 0 < showCount;}
  private void initLayout() {
    // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView.
    requestWindowFeature(1);
    setContentView(R.layout.network_error);
  }
  public void setListener(ErrorCallback listener) {this.listener = listener;}
  public void setTextById(int view, String text) {((TextView) findViewById(view)).setText(text);}
  /**
   * Fills the string resource templateId with count as its only argument, so a template with %d
   * and count 3 shows 3.
   */
  public void setFormattedText(int viewId, int templateId, int count) {((TextView) findViewById(viewId)).setText(String.format(getContext().getResources().getString(templateId), new Object[]{Integer.valueOf(count)}));}
  public void setSignoutVisibility(int visibility) {signoutButton.setVisibility(visibility);}
  @Override
  public void onClick(View view) {
    // With no listener the click still lowers showCount and dismisses; views other than the two
    // buttons send no action.
    if (this.listener != null) {
      switch (view.getId()) {
        case R.id.btnOK:
          this.listener.execute(ErrorAction.OK);
          break;
        case R.id.btnSignout:
          this.listener.execute(ErrorAction.SIGN_OUT);
          break;
      }
    }
    showCount--;
    dismiss();
  }
  @Override
  public void show() {
    showCount++;
    super.show();
  }
}
