package app.core;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Full-screen panel that is set as the activity's content view and can post
 * a message dialog.
 */
public class OverlayPanel {

    private boolean shown = false;

    private View rootView;
    private com.cyterex.android.apps.colleagueapp.MainActivity activity;
    private TaskController presenter;
    private MessageDialog dialog;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null;

    public OverlayPanel(com.cyterex.android.apps.colleagueapp.MainActivity mainActivity, TaskController webViewPresenter) {
        this.activity = mainActivity;
        this.rootView = this.activity.getLayoutInflater().inflate(com.cyterex.barclaysnow.R.layout.rlf, null, false);
        this.presenter = webViewPresenter;

        this.addLayoutListener();
    }

    public static boolean isShown(OverlayPanel panel) {
        return panel.shown;
    }

    public static View getMainLayout(OverlayPanel panel) {
        return panel.findRootView();
    }

    public static ViewTreeObserver.OnGlobalLayoutListener setLayoutListener(OverlayPanel panel,
            ViewTreeObserver.OnGlobalLayoutListener listener) {
        panel.layoutListener = listener;
        return listener;
    }

    public static TaskController getPresenter(OverlayPanel panel) {
        return panel.presenter;
    }

    public static MessageDialog setDialog(OverlayPanel panel, MessageDialog dialog) {
        panel.dialog = dialog;
        return dialog;
    }

    public static com.cyterex.android.apps.colleagueapp.MainActivity getActivity(OverlayPanel panel) {
        return panel.activity;
    }

    public static boolean setShown(OverlayPanel panel, boolean shown) {
        panel.shown = shown;
        return shown;
    }

    public static MessageDialog getDialog(OverlayPanel panel) {
        return panel.dialog;
    }

    public View getView() {
        return rootView;
    }

    public void addLayoutListener() {
        findRootView().getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new PanelLayoutListener(this)
                );
    }

    public void showMessage(String title, String message) {
        new Handler(Looper.getMainLooper()).post(
                new DialogShowTask(this, title, message)
        );
    }

    public void show() {
        shown = true;

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        activity.setContentView(rootView, lp);
    }

    public void dismiss(boolean isLoadIndicateHidden) {
        shown = false;
        if (isLoadIndicateHidden) {
            AppInfo2.dismissProgress();
        }

        if (Build.VERSION.SDK_INT < 16) {
            findRootView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            findRootView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private View findRootView() {
        return rootView.findViewById(com.cyterex.barclaysnow.R.id.main_layout);
    }

}
