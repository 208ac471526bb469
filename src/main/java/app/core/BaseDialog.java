package app.core;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cyterex.barclaysnow.R;

public abstract class BaseDialog extends BaseDialog2{
    private static int dialogTheme = R.style.MessageDialogTheme;

    public BaseDialog(Context context){
        super(context, dialogTheme);
        initView();
    }


    public BaseDialog(Context context, int primaryTextId, String secondaryText){
        super(context, dialogTheme);
        initView();
        setTextResource(getPrimaryTextId(), primaryTextId);
        setTextOrHide(getSecondaryTextId(), secondaryText);
    }

    public BaseDialog(Context context, String primaryText, int secondaryTextId){
        super(context, dialogTheme);
        initView();
        setTextOrHide(getPrimaryTextId(), primaryText);
        setTextResource(getSecondaryTextId(), secondaryTextId);
    }

    public BaseDialog(Context context, String primaryText, String secondaryText){
        super(context, dialogTheme);
        initView();
        setTextOrHide(getPrimaryTextId(), primaryText);
        setTextOrHide(getSecondaryTextId(), secondaryText);
    }

    public BaseDialog(Context context, int primaryTextId){
        super(context, dialogTheme);
        initView();
        setTextResource(getPrimaryTextId(), primaryTextId);
    }


    public BaseDialog(Context context, int primaryTextId, int secondaryTextId){
        super(context, dialogTheme);
        initView();
        setTextResource(getPrimaryTextId(), primaryTextId);
        setTextResource(getSecondaryTextId(), secondaryTextId);
    }

    private void setTextResource(int id,int stringId){
        ((TextView)findViewById(id)).setText(stringId);
    }

    private void setFormattedText(int id, int stringId, int param){
        ((TextView)findViewById(id)).setText(String.format(getContext().getResources().getString(stringId), param));
    }

    private void setTextOrHide(int id, String str){
        if (str == null || str.isEmpty()){
            ((TextView) findViewById(id)).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(id)).setText(str);
        }
    }

    public abstract int getLayoutId();
    public abstract int getContainerId();
    public abstract int getPrimaryTextId();
    public abstract int getSecondaryTextId();


    private void initView(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        findViewById(getContainerId()).setBackground(getContext().getResources().getDrawable(R.drawable.message_dialog_box));
    }
    @Override
    public void dismiss() {
        super.dismiss();
        DialogRegistry.getInstance().onDialogDismissed(this);
    }

    @Override
    public void show() {
        super.show();
        DialogRegistry.getInstance().onDialogShown(this);
    }
}
