package com.cyvaren.mobile.sdk.capture.passport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cyvaren.mobile.sdk._internal.dagger.Injector;
import com.cyvaren.mobile.sdk.capture.parameter.IParameters;

/**
 * Runs a passport capture workflow: starts the passport capture and hands back its result (the captured
 * image's id) together with the workflow's parameters, for the extraction that follows; a cancelled
 * capture cancels the workflow.
 */
public class PassportWorkflowActivity extends Activity {

    public static final String EXTRA_PARAMETERS = "com.cyvaren.mobile.sdk.capture.PARAMETERS";
    private static final int REQUEST_CAPTURE = 1;

    IParameters _parameters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Injector.getInjector(this).inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, PassportCaptureActivity.class), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode, resultCode == RESULT_OK ? new Intent(data).putExtra(EXTRA_PARAMETERS, _parameters) : null);
            finish();
        }
    }
}
