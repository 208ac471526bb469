package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyterex.barclaysnow.R;

public class NotificationDialog extends BaseDialog2 {
    public final DualDialogHolder host;

    public NotificationDialog(DualDialogHolder host, Context context, int messageResId, int type) {
        super(context, type);
        this.host = host;
        requesetWindow();
        setView(R.id.alertInfo, messageResId);
    }

    private void setView(int viewId, int resId) {
        TextView textView = (TextView) this.findViewById(viewId);
        textView.setText(resId);
    }

    private void requesetWindow() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.new_notification);
    }

    public TextView findTextView(int viewId) {
        return (TextView) this.findViewById(viewId);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DialogTracker.getInstance().unregister(this);
    }

    public void setText2(int viewId, String text) {
        TextView lAlertText = (TextView) this.findViewById(viewId);
        lAlertText.setText(text);
    }

    @Override
    public void show() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.TOP);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        DialogTracker.getInstance().register(this);
    }
}
