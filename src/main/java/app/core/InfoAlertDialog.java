/*
 * Dialog that wires its OK button to a listener and counts open instances in a static counter.
 * show increments the counter, and a click handled by onClick decrements it before dismissing.
 * isAnyShowing reads the counter.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.cyterex.barclaysnow.R;

/**
 * Simple dialog for showing some information to the user. Has a Ok button, which closes the dialog
 *
 */

public class InfoAlertDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Shared by all instances; show raises it and onClick lowers it.
     */
    private static int visibleCount = 0;

    private DialogListener listener = null;
    private Button okButton = null;
    private Button actionButton = null;

    public InfoAlertDialog(Context context, int containerId) {
        super(context, containerId);
        // initView looks up btnOK in the inflated layout, so every layout used here must contain
        // that id.
        initView();
    }

    public InfoAlertDialog(Context context, int containerId, int layoutId) {
        super(context, containerId, layoutId);
        initView();
    }

    public InfoAlertDialog(Context context, int containerId, String message) {
        super(context, containerId, message);
        initView();
    }

    public static boolean isAnyShowing(){
        return (visibleCount > 0);
    }

    private void initView() {
        okButton = (Button) findViewById(R.id.btnOK);
        okButton.setOnClickListener(this);
        // Ignores touches while another window covers the button.
        okButton.setFilterTouchesWhenObscured(true);
    }

    public void setListener(DialogListener listener){
        this.listener = listener;
    }

    /**
     * The ids and layout below tell BaseDialog which views hold the heading and body text and
     * which layout to inflate.
     */
    @Override
    public int getPrimaryTextId() {
        return R.id.alertHeading;
    }

    @Override
    public int getSecondaryTextId() {
        return R.id.alertInfo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.alert_dialog;
    }

    @Override
    public int getContainerId() {
        return R.id.dialogFrame;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the dialog still closes; only a click on the OK id reports POSITIVE.
        if(listener != null) {
            if (v.getId() == R.id.btnOK) {
                listener.onResult(DialogResult.POSITIVE);
            }
        }
        InfoAlertDialog.visibleCount--;
        dismiss();
    }

    public void setButtonVisibility(int visibility){
        actionButton.setVisibility(visibility);
    }

    @Override
    public void show() {
        InfoAlertDialog.visibleCount++;
        super.show();
    }
}
